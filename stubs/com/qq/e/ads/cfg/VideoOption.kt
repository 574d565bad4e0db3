// Stand-in for Tencent GDT's video options, com.qq.e.ads.cfg: VideoOption and DownAPPConfirmPolicy.
package com.qq.e.ads.cfg

class VideoOption private constructor(val autoPlayPolicy: Int, val autoPlayMuted: Boolean, val detailPageMuted: Boolean) {
    /**
     * Only ALWAYS is defined here; GDT's AutoPlayPolicy also has WIFI and NEVER.
     */
    object AutoPlayPolicy {
        const val ALWAYS = 1
    }

    class Builder {
        private var policy = AutoPlayPolicy.ALWAYS
        private var muted = true
        private var detailMuted = false
        fun setAutoPlayPolicy(policy: Int) = apply { this.policy = policy }
        fun setAutoPlayMuted(muted: Boolean) = apply { this.muted = muted }
        fun setDetailPageMuted(muted: Boolean) = apply { detailMuted = muted }
        fun build() = VideoOption(policy, muted, detailMuted)
    }
}

enum class DownAPPConfirmPolicy { NOConfirm }
