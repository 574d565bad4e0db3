/*
 * Wraps an ad SDK banner view as a FlyweightAd, and the SDK reports back to this object through
 * UnifiedBannerADListener. The constructor creates the view from the current activity and the
 * slot's platform id. Receipt reports success with data gathered from the view, a no-ad callback
 * reports the SDK's code and message, and exposure, click and close are passed to the base class.
 * showAd2 moves the view into the caller's container, and destroy releases it and clears the field
 * so later callbacks are ignored.
 */
package app.ads.gdt

import ad.cache.AdEventListener
import ad.cache.AdMarkerOne
import ad.cache.AdSlotConfig
import ads.baidu.bridge.ViewArgChecker
import android.app.Activity
import android.view.ViewGroup
import app.startup.AdConfigSource
import app.util.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class BannerAdAdapter(adInfo: AdSlotConfig) : BaseAdAdapter(adInfo), UnifiedBannerADListener, AdMarkerOne {

    var bannerView: UnifiedBannerView? = null

    init {
        // The activity comes from the app-wide config's activity provider, so the banner is bound
        // to whichever activity is current when the adapter is built, or to null if there is no
        // provider.
        val activity = AdConfigSource.Instance.getConfig().activityProvider?.currentActivity
        bannerView = UnifiedBannerView(activity, adInfo.platformAdId, this)
    }

    override fun onADReceive() {
        reportSuccess(StringDecoder.decode("", ""), GatherEntry.gather(bannerView))
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ViewArgChecker.checkDisplayContext("", "", activity, "", "", parentView)
        // Detach the banner from a previous container before adding it again
        if (bannerView?.parent != null) {
            (bannerView?.parent as ViewGroup).removeView(bannerView)
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner fills the container's width
        // and takes its content's height.
        parentView.addView(bannerView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun onADExposure() {
        // bannerView is null after destroy, so an exposure arriving after that is not reported.
        if (bannerView != null) {
            reportExposure()
        }
    }

    override fun onADClosed() {
        onClosed()
    }

    override fun onADClicked() {
        if (bannerView != null) {
            reportClick()
        }
    }

    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        // The null checks in onADExposure and onADClicked rely on this field being cleared.
        bannerView = null
    }

    override fun pause() {
        super.pause()
        bannerView?.loadAD()
    }

    override fun onNoAD(error: AdError?) {
        reportLoadError(error?.errorCode, error?.errorMsg)
    }

    override fun onADLeftApplication() {

    }
}
