// Stand-in for TopOn's (AnyThink) core API, com.anythink.core.api: SDK set-up, ad info and the load every format shares.
package com.anythink.core.api

import adstub.onMain
import android.content.Context
import android.provider.Settings
import android.util.Log
import org.json.JSONObject

object ATSDK {
    internal var appId: String? = null
    private var debug = false
    private var privacyConfig: ATPrivacyConfig? = null
    private var customMap: Map<String, String> = emptyMap()
    internal var forbiddenFirmIds: List<String> = emptyList()

    fun setNetworkLogDebug(debug: Boolean) { this.debug = debug }

    fun integrationChecking(context: Context) {
        if (debug) Log.i("anythink", "integration: ${context.packageName}, app id ${appId ?: "not set"}")
    }

    /** Answers the device identifiers that TopOn's test mode registers. */
    fun testModeDeviceInfo(context: Context, callback: DeviceInfoCallback) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        callback.deviceInfo(JSONObject().put("android_id", androidId).put("oaid", privacyConfig?.getDevOaid()).toString())
    }

    fun setATPrivacyConfig(config: ATPrivacyConfig) { privacyConfig = config }

    fun init(context: Context, appId: String?, appKey: String?) { this.appId = appId }

    fun initCustomMap(map: Map<String, String>) { customMap = HashMap(map) }

    fun setForbidNetworkFirmIdList(ids: List<String>) { forbiddenFirmIds = ids }
}

fun interface DeviceInfoCallback {
    fun deviceInfo(info: String)
}

interface ATPrivacyConfig {
    fun getDevImei(): String?
    fun getDevOaid(): String?
    fun getDevGaid(): String?
}

/** The filled ad of a placement; the stand-in serves it itself, so no mediated network (firm id 0) and no price. */
class ATAdInfo internal constructor(placementId: String) {
    val topOnPlacementId: String = placementId
    val networkFirmId: Int = 0
    val networkPlacementId: String? = placementId
    val ecpm: Double = 0.0
    val extInfoMap: Map<String, Any> = emptyMap()
    override fun toString() = "ATAdInfo(placement=$topOnPlacementId, firm=$networkFirmId, ecpm=$ecpm)"
}

interface ATAdSourceStatusListener {
    fun onAdSourceBiddingAttempt(adInfo: ATAdInfo)
    fun onAdSourceBiddingFilled(adInfo: ATAdInfo)
    fun onAdSourceBiddingFail(adInfo: ATAdInfo, adError: AdError)
    fun onAdSourceAttempt(adInfo: ATAdInfo)
    fun onAdSourceLoadFilled(adInfo: ATAdInfo)
    fun onAdSourceLoadFail(adInfo: ATAdInfo, adError: AdError)
}

class ATAdMixBidInfo private constructor() {
    var biddingInfo: XBiddingInfo? = null
        private set

    fun registerMixBiddingInfo(info: XBiddingInfo) { biddingInfo = info }

    abstract class XBiddingInfo {
        abstract fun getBiddingInfo(adInfo: ATAdInfo?): BidEntity?
    }

    class BidEntity(val requestId: String?, val timestamp: String?)

    companion object {
        private val instance = ATAdMixBidInfo()
        @JvmStatic fun getInstance() = instance
    }
}

/** One load as every format does it: on the main thread, the source attempt, then a fill for a non-empty placement id or TopOn's no-fill. */
internal fun atLoad(placementId: String?, status: ATAdSourceStatusListener?, filled: (ATAdInfo) -> Unit, failed: (AdError) -> Unit) =
    onMain {
        val info = ATAdInfo(placementId.orEmpty())
        status?.onAdSourceAttempt(info)
        if (placementId.isNullOrEmpty() || info.networkFirmId.toString() in ATSDK.forbiddenFirmIds) {
            val error = AdError(AdError.NO_FILL, "No fill", "code[${AdError.NO_FILL}],desc[No fill],placement[$placementId]")
            status?.onAdSourceLoadFail(info, error)
            failed(error)
        } else {
            status?.onAdSourceLoadFilled(info)
            filled(info)
        }
    }
