/*
 * Gates a splash ad load on the TTAdSdk being ready and on PangleAdapter.initSuccess, then hands
 * loading to the subclass through onReadyToLoad. While neither condition settles, a main-thread
 * Handler keeps re-posting one lazily created RetryRunnable. Load errors whose message holds a
 * JSON array are split into AdErrorInfo entries and passed to reportAd, which resolves a network
 * id and may report a bid failure. Successful mediation results are translated with
 * mapNetworkToSdkId and passed to onBidSuccess, and every network's load info is also sent through
 * reportAd.
 */
package EEffff327f5

import ad.cache.AdSlotConfig
import ad.cache.FlyweightAd
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import app.error.codes.BaseError
import app.error.codes.ErrorCode9007
import app.logging.Logger as Analytics2
import org.json.JSONArray
import IxleDor.PlatformErrors
import app.startup.AdConfigSource
import app.startup.LogMessageBuilder
import startup.NumberUtils
import app.ad.feed.IntAppender as IntFieldAppender
import text.StringFieldAppender
import app.util.StringDecoder as Strings

/**
 * Subclasses supply getAdSlot and onReadyToLoad; state, adInfo and the bid and error reporting
 * calls come from FlyweightAd.
 */
abstract class MediationSplashAdapter(adInfo: AdSlotConfig) : FlyweightAd(adInfo) {

    @get:JvmName("adNativeValue")
    val adNative: TTAdNative by lazy {
        // Built on first access and then kept; the activity argument is null when no activity
        // provider is set.
        TTAdSdk.getAdManager().createAdNative(AdConfigSource.Instance.get().activityProvider?.currentActivity)
    }

    /**
     * The property getter is renamed to adNativeValue on the JVM so that this function can own the
     * getAdNative signature without a clash.
     */
    fun getAdNative(): TTAdNative = adNative

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The same object is posted on every retry, which lets its run method re-post itself.
     */
    private val retryRunnable by lazy { RetryRunnable() }

    abstract fun getAdSlot(): AdSlot

    // 等待 SDK 初始化完成后再加载广告，未完成时每 200 毫秒重试一次。
    @CallSuper
    override fun pause() {
        super.pause()
        // An initSuccess of true with a ready SDK loads. An explicit false fails at once with
        // ErrorCode9007 and stops retrying. A null value, or true while the SDK is not yet ready,
        // logs which condition is missing and retries.
        if (TTAdSdk.isSdkReady() && PangleAdapter.initSuccess == true) {
            onReadyToLoad()
        } else if (PangleAdapter.initSuccess == false) {
            onLoadFailed(ErrorCode9007())
        } else {
            Analytics2.Logger.getLogger(Strings.get("", "")).logLine(Strings.get("", "") +
                    "${if (TTAdSdk.isSdkReady() == false) Strings.get("", "") else ""}" +
                    "${if (PangleAdapter.initSuccess == null) Strings.get("", "") else ""}")
            mainHandler.postDelayed(retryRunnable, 200)
        }
    }

    abstract fun onReadyToLoad()

    /**
     * Exposes the inherited state under another name.
     */
    val ad_state: Int get() = state

    /**
     * These numeric overloads go straight to reportLoadError, so they skip the JSON parsing done
     * in onLoadFailed(BaseError).
     */
    fun onLoadFailed(code: Int, message: String?) = reportLoadError(code, message)

    fun handleAdError(code: Int, message: String?) = reportLoadError(code, message)

    fun onLoadError(adError: BaseError) = onLoadFailed(adError)

    /**
     * The parent handling runs first; everything after it is extra per-network reporting.
     */
    override fun onLoadFailed(adError: BaseError) {
        super.onLoadFailed(adError)
        Analytics2.Logger.getLogger(Strings.get("", "")).log(Strings.get("", "") + "${adError.errorMessage}")

        try {
            // A message that is not a JSON array throws here and the catch swallows it. An element
            // that is not an object makes optJSONObject return null, so the next call throws and
            // ends the whole loop at that entry.
            val jsonArray = JSONArray(adError.errorMessage)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    // Fields go in the same positional order as the load-info values in
                    // reportMediationResult: rit, network name, ad type, error code, message.
                    val tryErrorInfo = AdErrorInfo(
                        jsonObject.optString(Strings.get("", "")),
                        jsonObject.optString(Strings.get("", "")),
                        jsonObject.optString(Strings.get("", "")),
                        jsonObject.optInt(Strings.get("", "")),
                        jsonObject.optString(Strings.get("", ""))
                    )
                    reportAd(tryErrorInfo, false)
                }
            }
        } catch (ignore: Exception) {
        }
    }

    private fun reportAd(adInfo: AdErrorInfo, bidding: Boolean) {
        // A null or unrecognised network name resolves to 0.
        val adNetworkId = adInfo.adnName?.let { mapSdkNameToId(it) } ?: 0
        // Only entries that resolve to platform id 1 are reported; all others are dropped without
        // logging.
        if (adNetworkId == 1) {
            val errorMessage = StringBuilder().apply {
                append(Strings.get("", ""))
                StringFieldAppender.appendValue(this, adInfo.mediationRit, "", "")
                StringFieldAppender.appendValue(this, adInfo.adnName, "", "")
                StringFieldAppender.appendValue(this, adInfo.adType, "", "")
                IntFieldAppender.appendValue(this, adInfo.errCode, "", "")
                append(adInfo.errMsg)
            }.toString()

            val unitId = adInfo.mediationRit ?: ""
            val code = adInfo.errCode ?: 0
            // 从错误信息中解析出数字错误码，解析失败时为 0。
            val no: Int = adInfo.errMsg?.let { errMsg ->
                try {
                    // matchEntire needs the whole message to match. Group 1 is trimmed and parsed,
                    // and either no match or a non-numeric group yields 0.
                    Regex(Strings.get("", "")).matchEntire(errMsg)
                        ?.let { it.groupValues[1].trim().toInt() } ?: 0
                } catch (ignore: Exception) {
                    0
                }
            } ?: 0
            // The bidding path reports zero codes with a composed message. The other path reports
            // only when the code or the parsed number is non-zero, so an entry with code 0 whose
            // message parses to 0 is skipped.
            if (bidding) {
                reportBidFailure(adNetworkId, unitId, 0, 0, 0,
                    LogMessageBuilder.build("", "", StringBuilder(), errorMessage))
                Analytics2.Logger.getLogger(Strings.get("", "")).logLine(
                    LogMessageBuilder.build("", "",
                        StringBuilder()
                            .append(Strings.get("", "")).append(this@MediationSplashAdapter.adInfo.slotId)
                            .append(Strings.get("", "")).append(adNetworkId)
                            .append(Strings.get("", "")).append(unitId), errorMessage))
            } else if (code != 0 || no != 0) {
                reportBidFailure(adNetworkId, unitId, 0, code, no, errorMessage)
                Analytics2.Logger.getLogger(Strings.get("", "")).logLine(
                    Strings.get("", "") + "${this@MediationSplashAdapter.adInfo.slotId}" +
                            Strings.get("", "") + "${adNetworkId}" + Strings.get("", "") + "${unitId}" +
                            Strings.get("", "") + "${code}" + Strings.get("", "") + "${no}" +
                            Strings.get("", "") + "${errorMessage}")
            }
        }
    }

    open fun reportMediationResult(
        ttValueContentMap: Map<*, *>?,
        contentMap: Map<*, *>?,
        requestId: String? = null,
        mediationBaseManager: MediationBaseManager?
    ) {
        Analytics2.Logger.getLogger(Strings.get("", "")).log(Strings.get("", "") + "${ttValueContentMap}")
        Analytics2.Logger.getLogger(Strings.get("", "")).log(Strings.get("", "") + "${contentMap}")

        // A missing value gives 0, but a present value that is not an Int throws
        // ClassCastException from the cast.
        val adNetworkId = contentMap?.get(Strings.get("", "")) as Int? ?: 0
        // A missing unit id becomes the text "null", not an empty string.
        val unitId = contentMap?.get(Strings.get("", "")).toString()
        // The parsed value is scaled by 100 before being turned into text; for example 12.5
        // becomes 1250.0.
        val eCpm = (NumberUtils.parseNumber(contentMap?.get(Strings.get("", "")).toString()) *
                100).toString()
        // The mediation network id is translated before the base success call, so the parent sees
        // the platformId and not the raw id.
        super.onBidSuccess(mapNetworkToSdkId(adNetworkId), unitId, eCpm, contentMap, requestId)

        // This runs even after a success, so networks that failed in the same load still get
        // failure reports.
        mediationBaseManager?.adLoadInfo?.let { adLoadInfoList ->
            for (mediationAdLoadInfo in adLoadInfoList) {
                val tryErrorInfo = AdErrorInfo(
                    mediationAdLoadInfo.mediationRit, mediationAdLoadInfo.adnName,
                    mediationAdLoadInfo.adType, mediationAdLoadInfo.errCode, mediationAdLoadInfo.errMsg
                )
                reportAd(tryErrorInfo, false)
            }
        }
    }

    fun logEcpmInfo(item: MediationAdEcpmInfo?) {
        // Fields are appended in a fixed order. trimIndent then drops the trailing blank line
        // added by the final newline and spaces.
        Analytics2.Logger.getLogger(Strings.get("", "")).log(StringBuilder().apply {
            append(Strings.get("", ""))
            StringFieldAppender.appendValue(this, item?.sdkName, "", "")
            StringFieldAppender.appendValue(this, item?.customSdkName, "", "")
            StringFieldAppender.appendValue(this, item?.slotId, "", "")
            StringFieldAppender.appendValue(this, item?.ecpm, "", "")
            IntFieldAppender.appendValue(this, item?.reqBiddingType, "", "")
            StringFieldAppender.appendValue(this, item?.errorMsg, "", "")
            StringFieldAppender.appendValue(this, item?.requestId, "", "")
            StringFieldAppender.appendValue(this, item?.ritType, "", "")
            StringFieldAppender.appendValue(this, item?.abTestId, "", "")
            StringFieldAppender.appendValue(this, item?.scenarioId, "", "")
            StringFieldAppender.appendValue(this, item?.segmentId, "", "")
            StringFieldAppender.appendValue(this, item?.channel, "", "")
            StringFieldAppender.appendValue(this, item?.subChannel, "", "")
            append(item?.customData)
            append("\n     ")
        }.toString().trimIndent())
    }

    fun reportEcpm(item: MediationAdEcpmInfo?) = logEcpmInfo(item)

    /**
     * As a member extension this would compile to the same JVM signature as
     * mapSdkNameToId(String?), so it is renamed.
     */
    @JvmName("mapSdkNameToIdOf")
    fun String?.mapSdkNameToId(): Int = mapSdkNameToId(this)

    fun mapSdkNameToId(sdkName: String?): Int {
        // The numbers passed in are lookup keys, and the result is the platformId of the entry
        // found, which need not equal the key. An unknown name or a missing entry gives 0.
        val adInfo = when (sdkName) {
            Strings.get("", "") -> PlatformErrors.getErrorForPlatform(1)
            Strings.get("", "") -> PlatformErrors.getErrorForPlatform(7)
            Strings.get("", "") -> PlatformErrors.getErrorForPlatform(5)
            Strings.get("", "") -> PlatformErrors.getErrorForPlatform(2)
            Strings.get("", "") -> PlatformErrors.getErrorForPlatform(3)
            Strings.get("", "") -> PlatformErrors.getErrorForPlatform(6)
            else -> null
        }
        return adInfo?.platformId?:0
    }

    private fun mapNetworkToSdkId(networkId: Int): Int {
        // For example, networkId 3 looks up entry 2 and returns that entry's platformId, while 2,
        // 6 or any unlisted id returns 0.
        val adInfo = when (networkId) {
            1 -> PlatformErrors.getErrorForPlatform(1)
            3 -> PlatformErrors.getErrorForPlatform(2)
            4 -> PlatformErrors.getErrorForPlatform(6)
            5 -> PlatformErrors.getErrorForPlatform(3)
            7 -> PlatformErrors.getErrorForPlatform(5)
            8 -> PlatformErrors.getErrorForPlatform(7)
            else -> null
        }
        return adInfo?.platformId?:0
    }

    /**
     * Repeats the checks made in pause(). In the waiting case it posts itself again, so polling
     * has no attempt limit and continues until initSuccess becomes true with a ready SDK, or
     * becomes false.
     */
    inner class RetryRunnable : Runnable {
        override fun run() {
            if (TTAdSdk.isSdkReady() && PangleAdapter.initSuccess == true) {
                onReadyToLoad()
            } else if (PangleAdapter.initSuccess == false) {
                onLoadFailed(ErrorCode9007())
            } else {
                val logger = Analytics2.Logger.getLogger(Strings.get("", ""))
                val prefix = Strings.get("", "")
                val sdkStatus = if (TTAdSdk.isSdkReady() == false) Strings.get("", "") else ""
                val initStatus = if (PangleAdapter.initSuccess == null) Strings.get("", "") else ""
                logger.logLine(prefix + sdkStatus + initStatus)
                mainHandler.postDelayed(this, 200)
            }
        }
    }

}
