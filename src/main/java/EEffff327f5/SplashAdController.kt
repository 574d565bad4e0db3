/*
 * Loads a splash ad through the CSJ ad SDK with mediation and shows it in a container the caller
 * passes in. onReadyToLoad requests the ad with getAdSlot, and the SDK then calls this object back
 * on load, render, show, click and close; those callbacks report to FlyweightAd and the base
 * class. splashAd holds the current ad, and splashView keeps the view of an ad replaced by a later
 * load so showAd2 can detach it.
 */
package EEffff327f5

import ad.cache.AdEventListener
import ad.cache.AdMarkerFour
import ad.cache.AdSlotConfig
import ad.cache.FlyweightAd
import ads.baidu.bridge.ViewArgChecker
import app.startup.AdConfigSource
import startup.NumberUtils
import app.util.StringDecoder as Strings
import app.logging.Logger as Analytics2

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

class SplashAdController(adInfo: AdSlotConfig) : MediationSplashAdapter(adInfo), TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener, AdMarkerFour {
    @JvmField
    var splashAd: CSJSplashAd? = null
    @JvmField
    var splashView: View? = null



    /**
     * Detaches the replaced ad's view, then moves the current ad's view from any other parent into
     * parentView. If the view is already in parentView nothing is added, so repeated calls don't
     * add it twice.
     */
    override fun showAd2(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        ViewArgChecker.checkViewArgs("","",activity,"","",parentView)
        splashAd?.setSplashAdListener(this)

        splashView?.let {
            val vp = it.parent as ViewGroup?
            vp?.removeView(splashView)
        }

        val tempSplashView = splashAd?.splashView
        val parent = splashAd?.splashView?.parent
        if (parent !== parentView && tempSplashView != null) {
            (parent as? ViewGroup)?.removeView(tempSplashView)
            parentView.addView(tempSplashView)
        }
    }


    /**
     * A width or height of 0 means unset and falls back to the AdConfigSource default; for
     * example, 0 x 1920 uses the default width with a height of 1920.
     */
    override fun getAdSlot(): AdSlot {
        val width = adInfo.adWidth.takeIf { it != 0 } ?: AdConfigSource.Instance.getDefaultWidth()
        val height = adInfo.adHeight.takeIf { it != 0 } ?:  AdConfigSource.Instance.getDefaultHeight()
        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                .setExtraObject(Strings.decode("", ""),true)
                .setBidNotify(true)
                .build()
        )
            .build()
    }

    override fun onReadyToLoad() {
        // The load timeout is 3*10*1000 = 30000 ms.
        adNative.loadSplashAd(getAdSlot(), this, 3*10*1000)
    }

    override fun destroy() {
        super.destroy()
        splashAd?.mediationManager?.destroy()
        splashAd = null
    }

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {
        splashAd?.let {
            // The eCPM is parsed, scaled by 100 and formatted, and a missing eCPM counts as 0.0; a
            // parsed 12.5 becomes 1250.0 before formatting.
            FlyweightAd.reportClick(this, mapSdkNameToId(it.mediationManager?.showEcpm?.sdkName),it.mediationManager?.showEcpm?.slotId,  DecimalFormat(Strings.decode("", "")).format((it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> NumberUtils.parseDouble(ecpm) } ?: 0.0) * 100))
        }
        // A click starts a new load, and its success takes the else branch of onSplashLoadSuccess.
        onReadyToLoad()
    }

    override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, reason: Int) {
        onClosed()
    }

    override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
        Log.d(Strings.decode("", ""), Strings.decode("", "") + csjSplashAd?.mediationManager?.showEcpm?.ecpm)
        splashAd?.let {
            FlyweightAd.reportShow(this, mapSdkNameToId(it.mediationManager?.showEcpm?.sdkName),it.mediationManager?.showEcpm?.slotId,  DecimalFormat(Strings.decode("", "")).format((it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> NumberUtils.parseDouble(ecpm) } ?: 0.0) * 100))
        }
        reportEcpm(csjSplashAd?.mediationManager?.showEcpm)
    }


    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        // The failure is reported only while no ad is held, so a failed reload after an earlier
        // success stays silent.
        if (splashAd == null) {
            reportLoadError(csjAdError.code, csjAdError.msg)
        }
    }

    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
        if (splashAd == null) {
            splashAd = csjSplashAd
            reportMediationResult(GatherEntry.gatherTTValue(csjSplashAd), GatherEntry.gather(csjSplashAd), null, splashAd?.mediationManager)
        } else {
            splashView = splashAd?.splashView
            splashAd?.mediationManager?.destroy()
            splashAd = csjSplashAd
        }
    }

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError) {
        reportLoadError(csjAdError.code, csjAdError.msg)
    }

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
        Analytics2.Logger.tagged(Strings.decode("", "")).log("$this" + Strings.decode("", ""))
    }
}
