// Stand-in for Pangle GroMore's slot settings, com.bytedance.sdk.openadsdk.mediation.ad: MediationAdSlot and the listeners of mediated ads.
package com.bytedance.sdk.openadsdk.mediation.ad

/**
 * Only mute, volume, bid notify and extras are kept here; GroMore's slot carries more settings,
 * such as a scenario id.
 */
interface IMediationAdSlot {
    fun isMuted(): Boolean
    fun getVolume(): Float
    fun isBidNotify(): Boolean
    fun getExtraObject(): Map<String, Any>
}

class MediationAdSlot private constructor(
    private val muted: Boolean,
    private val volume: Float,
    private val bidNotify: Boolean,
    private val extras: Map<String, Any>,
) : IMediationAdSlot {
    override fun isMuted() = muted
    override fun getVolume() = volume
    override fun isBidNotify() = bidNotify
    override fun getExtraObject() = extras

    class Builder {
        private var muted = false
        private var volume = 1f
        private var bidNotify = false
        private val extras = HashMap<String, Any>()
        fun setMuted(muted: Boolean) = apply { this.muted = muted }
        fun setVolume(volume: Float) = apply { this.volume = volume }
        fun setBidNotify(notify: Boolean) = apply { bidNotify = notify }
        fun setExtraObject(key: String, value: Any) = apply { extras[key] = value }
        fun build() = MediationAdSlot(muted, volume, bidNotify, extras)
    }
}

interface MediationShakeViewListener {
    fun onDismissed()
}
