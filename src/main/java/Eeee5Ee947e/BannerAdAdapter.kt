/*
 * Wraps an AnyThink banner view so that the shared ad-source base class can load, place, price and
 * report it. The constructor builds the ATBannerView and registers this adapter as its listener.
 * pause() starts the load, and the SDK then calls the onBanner methods, which pass load, failure,
 * show, click and close events to the inherited report methods. showAd2 moves the view into a
 * container, and destroy() releases it.
 */
package Eeee5Ee947e

import ad.cache.AdEventListener
import ad.cache.AdMarkerOne
import ad.cache.AdSlotConfig
import ads.baidu.bridge.ViewArgChecker
import app.startup.AdConfigSource
import android.app.Activity
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.b.w.core.detail.GatherEntry

/** Banner 横幅 SDK 广告入口。 */
class BannerAdAdapter(adInfo: AdSlotConfig) : AdSourceReporter(adInfo), AdMarkerOne,
    ATBannerListener {

    /**
     * Null only after destroy(). Every use goes through ?., so late callbacks and calls then act
     * on a null view.
     */
    private var bannerView: ATBannerView? = null

    init {
        // Prefers the foreground activity from the ad manager's provider and falls back to the app
        // context when there is no provider or activity.
        val activity =
            AdConfigSource.Instance.getAdManager().activityProvider?.getCurrentActivity() ?: AdConfigSource.Instance.getContext()
        bannerView = ATBannerView(activity).apply {
            setPlacementId(adInfo.platformAdId)
            setBannerAdListener(this@BannerAdAdapter)
        }
    }

    override fun pause() {
        super.pause()
        // The banner request is sent here, after the base pause() step, not in init.
        bannerView?.loadAd()
    }

    override fun showAd2(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", parentView)
        // A view can have only one parent, so it is detached from any earlier container before
        // addView, which would otherwise throw IllegalStateException.
        if (bannerView?.parent != null) {
            (bannerView?.parent as ViewGroup).removeView(bannerView)
        }
        parentView.addView(
            bannerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        bannerView = null
    }

    override fun onBannerLoaded() {
        val status =
            bannerView?.checkAdStatus()?.getATTopAdInfo()
        reportAdEvent(
            status,
            GatherEntry.gather(bannerView),
            GatherEntry.getRequestId(bannerView)
        )
    }

    override fun onBannerFailed(error: AdError) {
        val code = error.code
        // A non-numeric SDK code is reported as 0: "2001" gives 2001, "abc" gives 0.
        reportLoadError(code.toIntOrNull() ?: 0, error.desc)
    }

    override fun onBannerClicked(adInfo: ATAdInfo) {
        reportSuccess(adInfo, GatherEntry.getRequestId(bannerView))
    }

    override fun onBannerShow(adInfo: ATAdInfo) {
        reportRequest(adInfo, GatherEntry.getRequestId(bannerView))
    }

    override fun onBannerClose(adInfo: ATAdInfo) {
        onClosed()
    }

    /**
     * Auto-refresh results are deliberately not reported.
     */
    override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {
    }

    override fun onBannerAutoRefreshFail(error: AdError?) {
    }

    override fun getPrice(): Int {
        // Price is the eCPM of the top-ranked cached ad, converted with toInt().
        return getEcpmValue(bannerView?.checkAdStatus()?.getATTopAdInfo()).toInt()
    }
}
