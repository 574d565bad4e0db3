/*
 * Loads, shows and tracks a full-screen video ad through the TTAdNative mediation SDK, acting as
 * both the load listener and the interaction listener for that ad. onReadyToLoad starts the load
 * with the slot from getAdSlot. When the SDK reports the video cached, the ad is stored in
 * fullScreenVideoAd and its mediation result is reported. showAd2 then plays that stored ad, and
 * the show and click callbacks report the winning network, slot and scaled eCPM. destroy releases
 * the mediation manager and clears the reference.
 */
package EEffff327f5

import startup.NumberUtils

import ad.cache.AdSlotConfig
import ad.cache.AdCloseable
import ad.cache.AdEventListener

import ads.baidu.bridge.ViewArgChecker

import app.util.StringDecoder

import app.logging.Logger

import android.app.Activity
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

class FullScreenVideoAdController(adInfo: AdSlotConfig): MediationSplashAdapter(adInfo),
    AdCloseable,
    TTAdNative.FullScreenVideoAdListener,
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Set only in onFullScreenVideoCached and cleared in destroy; while it is null, showing,
     * reporting and closing skip their work through safe calls.
     */
    @JvmField
    var fullScreenVideoAd: TTFullScreenVideoAd? = null


    /**
     * Registers this object as interaction listener before showing, so onAdShow, onAdVideoBarClick
     * and onAdClose arrive here; parentView only goes to the argument check, since the ad is shown
     * on the activity.
     */
    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ViewArgChecker.checkViewArgs("", "",
            activity, "", "", parentView)
        fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(this)
        fullScreenVideoAd?.showFullScreenVideoAd(activity)
    }

    /**
     * Builds a new request slot on each call: unmuted at volume 0.7, with bid notification enabled
     * and one extra object flag set to true.
     */
    override fun getAdSlot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(0.7f)
                    .setExtraObject(
                        StringDecoder.decode(
                            "",
                            ""
                        ), true
                    )
                    .setBidNotify(true)
                    .build())
            .build()
    }


    override fun onReadyToLoad() {
        // Passing this as listener routes the load result to onFullScreenVideoCached or onError.
        getAdNative().loadFullScreenVideoAd(getAdSlot(), this)
    }

    override fun onAdClose() {
        onClosed()
    }

    override fun onAdShow() {
        fullScreenVideoAd?.let {
            val sdkName = it.mediationManager?.showEcpm?.sdkName
            val platformId = sdkName.mapSdkNameToId()
            val slotId = it.mediationManager?.showEcpm?.slotId
            // A missing eCPM falls back to 0.0; otherwise the value from NumberUtils.decode is
            // multiplied by 100, so 1.5 becomes 150.0 before it is formatted with the decoded
            // pattern.
            val ecpm = DecimalFormat(StringDecoder.decode("", "")).format((it.mediationManager?.showEcpm?.ecpm?.let { eecpm -> NumberUtils.decode(eecpm) } ?: 0.0) * 100)
            reportShow(platformId = platformId, slotId = slotId, ecpm = ecpm)
        }
        // Runs even when no ad is stored, passing null in that case.
        logEcpmInfo(fullScreenVideoAd?.mediationManager?.showEcpm)
    }

    override fun onAdVideoBarClick() {
        fullScreenVideoAd?.let {
            val sdkName = it.mediationManager?.showEcpm?.sdkName
            val platformId = sdkName.mapSdkNameToId()
            val slotId = it.mediationManager?.showEcpm?.slotId
            // Uses the same eCPM scaling as onAdShow, so show and click reports carry matching
            // values.
            val ecpm = DecimalFormat(StringDecoder.decode("", "")).format((it.mediationManager?.showEcpm?.ecpm?.let { eecpm -> NumberUtils.decode(eecpm) } ?: 0.0) * 100)
            reportClick(platformId = platformId, slotId = slotId, ecpm = ecpm)
        }
    }

    override fun close() {
        // The hosting activity is finished only when ad_state equals 4 and the showing network's
        // name matches neither of the two decoded names; in every other case close does nothing.
        if (ad_state == 4){
            fullScreenVideoAd?.mediationManager?.showEcpm?.let {
                val sdkName = it.sdkName
                if (sdkName != StringDecoder.decode("",
                        "") && sdkName != StringDecoder.decode("",
                        "")){
                    reporter.activity?.finish()
                }
            }
        }
    }

    override fun onError(code: Int, message: String) {
        // The count is logged as null, and no per-attempt lines appear, unless an ad was cached
        // earlier, because the list comes from the stored ad rather than from this error.
        Logger.log(StringDecoder.decode("", "") +
                fullScreenVideoAd?.mediationManager?.adLoadInfo?.size)
        fullScreenVideoAd?.mediationManager?.adLoadInfo?.forEach {
            Logger.log(StringDecoder.decode("", "") + it.mediationRit + StringDecoder.decode("", "") + it.adnName + StringDecoder.decode(
                "",
                ""
            ) + it.adType + StringDecoder.decode(
                "",
                ""
            ) + it.errCode + StringDecoder.decode(
                "",
                ""
            ) + it.errMsg)
        }

        handleAdError(code, message)
    }

    /**
     * Left empty: the ad is kept only once its video is cached.
     */
    override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd) {
    }

    @Deprecated("Deprecated in Java")
    override fun onFullScreenVideoCached() {
    }

    override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd) {
        fullScreenVideoAd = ttFullScreenVideoAd
        Logger.log(StringDecoder.decode("", "") +
                fullScreenVideoAd?.mediationManager?.adLoadInfo?.size)
        fullScreenVideoAd?.mediationManager?.adLoadInfo?.forEach {
            Logger.log(StringDecoder.decode("", "") + it.mediationRit + StringDecoder.decode("", "") + it.adnName + StringDecoder.decode(
                "",
                ""
            ) + it.adType + StringDecoder.decode(
                "",
                ""
            ) + it.errCode + StringDecoder.decode(
                "",
                ""
            ) + it.errMsg)
        }

        // Reports the cached ad with values gathered from it and from its mediation manager,
        // passing null as the third argument.
        reportMediationResult(GatherEntry.gatherTTValue(ttFullScreenVideoAd), GatherEntry.gather(ttFullScreenVideoAd), null, ttFullScreenVideoAd.mediationManager)
    }

    override fun onSkippedVideo() {}

    override fun onVideoComplete() {}

    override fun destroy() {
        // Parent cleanup runs first; then the mediation manager is destroyed and the reference is
        // dropped, so later callbacks find no ad.
        super.destroy()
        fullScreenVideoAd?.mediationManager?.destroy()
        fullScreenVideoAd = null
    }

}
