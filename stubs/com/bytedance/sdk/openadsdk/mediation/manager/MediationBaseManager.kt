// Stand-in for Pangle GroMore's ad managers, com.bytedance.sdk.openadsdk.mediation.manager: which network served an ad, at what eCPM.
package com.bytedance.sdk.openadsdk.mediation.manager

import com.bytedance.sdk.openadsdk.mediation.ad.MediationShakeViewListener

/** The served ad's network, its slot id and eCPM (a decimal string). */
class MediationAdEcpmInfo internal constructor(val sdkName: String, val slotId: String, val ecpm: String) {
    val customSdkName: String? = null
    val reqBiddingType: Int = 0
    val errorMsg: String? = null
    val requestId: String? = null
    val ritType: String? = null
    val abTestId: String? = null
    val scenarioId: String? = null
    val segmentId: String? = null
    val channel: String? = null
    val subChannel: String? = null
    val customData: Map<String, String>? = null
}

/** One network tried in the waterfall, and its error. */
class MediationAdLoadInfo internal constructor(val mediationRit: String?, val adnName: String?, val adType: String?, val errCode: Int, val errMsg: String?)

open class MediationBaseManager internal constructor(val showEcpm: MediationAdEcpmInfo) {
    /** The networks that failed before the fill: none, as the stand-in fills from its own network. */
    val adLoadInfo: List<MediationAdLoadInfo> = emptyList()
    var isReady = true
        private set

    fun destroy() { isReady = false }
}

class MediationNativeManager internal constructor(showEcpm: MediationAdEcpmInfo, val isExpress: Boolean) : MediationBaseManager(showEcpm) {
    private var shakeListener: MediationShakeViewListener? = null

    fun setShakeViewListener(listener: MediationShakeViewListener?) { shakeListener = listener }
}
