/*
 * Adapts a SplashAD to the shared adapter base. It fetches the ad on pause() and shows it inside
 * the given parentView. The SDK object takes its duration from the slot's extra config, falling
 * back to 5000. Presentation is reported as exposure, and either a zero tick or a dismissal ends
 * the ad through onClosed. onNoAD uses the base state to decide between a show failure and a load
 * error.
 */
package app.ads.gdt

import ad.cache.AdEventListener
import ad.cache.AdMarkerFour
import ad.cache.AdSlotConfig
import ads.baidu.bridge.ViewArgChecker
import android.app.Activity
import android.view.ViewGroup
import app.rewards.parseAdConfig
import app.startup.AdConfigSource
import app.util.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * 广点通开屏
 */
class GdtSplashAd(
    adInfo: AdSlotConfig
) : BaseAdAdapter(adInfo), AdMarkerFour, SplashADListener {

    /**
     * Null when extra cannot be parsed into a config; the duration below then takes its default.
     */
    val adConfig = parseAdConfig(adInfo.extra)
    var ad: SplashAD? =
        SplashAD(
            AdConfigSource.Instance.context,
            adInfo.platformAdId,
            this,
            adConfig?.duration ?: 5000
        )

    override fun pause() {
        super.pause()
        // Fetches without displaying, so that showAd2 can place the ad later.
        ad?.fetchAdOnly()
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", parentView)
        ad?.showAd(parentView)
    }

    override fun destroy() {
        super.destroy()
        ad = null
    }

    override fun onADPresent() {
        if (ad == null) return
        reportExposure()
    }

    override fun onADExposure() {

    }

    override fun onADClicked() {
        if (ad == null) return
        reportClick()
    }

    override fun onADTick(p0: Long) {
        // A tick of 0 means the countdown has ended, so it closes the ad the same way
        // onADDismissed does.
        if (p0 == 0L) {
            onClosed()
        }
    }

    override fun onADDismissed() {
        onClosed()
    }

    override fun onNoAD(p0: AdError?) {
        // When state is 3 the error is reported as a show failure; any other state, for example 1,
        // is reported as a load error.
        if (state == 3) {
            reportShowFailed(p0?.errorCode, p0?.errorMsg)
        } else {
            reportLoadError(p0?.errorCode, p0?.errorMsg)
        }
    }

    override fun onADLoaded(p0: Long) {
        reportLoadSuccess(
            StringDecoder.decode("","")
        )
        GatherEntry.gather(ad)
    }
}
