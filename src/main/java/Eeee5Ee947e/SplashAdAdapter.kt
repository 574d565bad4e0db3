/*
 * Wraps an ATSplashAd for one ad slot and turns its listener callbacks into AdSourceReporter
 * reports. pause() creates the ad lazily with a 30000 ms timeout, sets size extras from the slot
 * or app defaults, and loads. A click reports success and, when no valid cached ads remain,
 * discards the ad and reloads by calling pause() again. Load success is reported at most once per
 * adapter, and the load-timeout callback goes to onLoadFailed instead.
 */
package Eeee5Ee947e

import ad.cache.AdEventListener
import ad.cache.AdMarkerFour as SplashAdSource
import ad.cache.AdSlotConfig
import ads.baidu.bridge.ViewArgChecker
import android.app.Activity
import android.view.ViewGroup
import app.error.codes.ErrorCode9003 as AdLoadTimeoutError
import app.logging.Logger
import app.startup.AdConfigSource
import app.util.StringDecoder.decode
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.b.w.core.detail.GatherEntry

class SplashAdAdapter(adInfo: AdSlotConfig): AdSourceReporter(adInfo), SplashAdSource, ATSplashAdListener {

    private var splashAd: ATSplashAd? = null
    /**
     * Set after the first reported load and never cleared, so reloads after clicks send no further
     * load reports.
     */
    private var adLoadReported = false

    override fun pause() {
        super.pause()
        if (splashAd == null) {
            // Prefer the current activity, fall back to the application context
            val activity = AdConfigSource.config.activityProvider?.currentActivity ?: AdConfigSource.context
            // Reused across calls; only recreated after onAdClick sets it to null.
            splashAd = ATSplashAd(activity, adInfo.platformAdId, this, 30000, "")
        }
        splashAd!!.setAdSourceStatusListener(listener)
        // A slot width or height of 0 is replaced by the app default: adWidth 0 sends
        // defaultAdWidth, adWidth 720 sends 720.
        val localExtra = hashMapOf<String, Any>(
            decode("", "") to if (adInfo.adWidth == 0) AdConfigSource.defaultAdWidth else adInfo.adWidth,
            decode("", "") to if (adInfo.adHeight == 0) AdConfigSource.defaultAdHeight else adInfo.adHeight
        )
        splashAd!!.setLocalExtra(localExtra)
        splashAd!!.loadAd()
    }

    override fun getPrice(): Int {
        return getEcpmValue(splashAd?.checkAdStatus()?.atTopAdInfo).toInt()
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", parentView)
        splashAd?.show(activity, parentView)
    }

    override fun onAdClick(atAdInfo: ATAdInfo) {
        reportSuccess(atAdInfo, requestId = GatherEntry.getRequestId(splashAd))
        // No cached ads left: recreate the splash ad and load again
        if (splashAd?.checkValidAdCaches().isNullOrEmpty()) {
            splashAd = null
            pause()
        }
        // Runs after a possible reload, so it logs the cache state of the new ad object.
        Logger.writerFor(decode("", "")).log("${decode("", "")}${splashAd?.checkValidAdCaches()}")
    }

    override fun onAdDismiss(atAdInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
        onClosed()
    }

    override fun onAdLoadTimeout() {
        onLoadFailed(AdLoadTimeoutError())
    }

    override fun onAdLoaded(isTimeout: Boolean) {
        // A load flagged as timed out is not reported here, and adLoadReported blocks repeated
        // reports.
        if (isTimeout || adLoadReported) {
            return
        }
        reportAdEvent(splashAd?.checkAdStatus()?.atTopAdInfo, GatherEntry.gather(splashAd), GatherEntry.getRequestId(splashAd))
        adLoadReported = true
    }

    override fun onNoAdError(adError: AdError) {
        reportLoadError(adError.code.toIntOrNull() ?: 0, adError.desc)
    }

    override fun onAdShow(atAdInfo: ATAdInfo) {
        reportRequest(atAdInfo, requestId = GatherEntry.getRequestId(splashAd))
    }
}
