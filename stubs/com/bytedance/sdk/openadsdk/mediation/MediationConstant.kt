// Stand-in for Pangle GroMore's mediation constants and manager, com.bytedance.sdk.openadsdk.mediation.
package com.bytedance.sdk.openadsdk.mediation

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment

object MediationConstant {
    enum class AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY }
}

/** The mediation-wide settings; the user segment that waterfalls are chosen by. */
class IMediationManager internal constructor() {
    var userInfoForSegment: MediationConfigUserInfoForSegment? = null
        private set

    fun setUserInfoForSegment(info: MediationConfigUserInfoForSegment) { userInfoForSegment = info }
}
