/*
 * Wraps a KsAdSDK splash ad. pause() starts a splash load for the slot's scene, and
 * onSplashScreenAdLoad stores the ad and reports success with its eCPM. showAd2 builds the ad's
 * view and places it full-size in the caller's container. Show start, clicks and show errors are
 * reported from the interaction callbacks, and both the end of the show and a skip count as a
 * close.
 */
package ad.adapter

import ad.cache.AdEventListener
import ad.cache.AdMarkerFour
import ad.cache.AdSlotConfig
import android.app.Activity
import android.view.ViewGroup
import app.error.codes.ErrorCode9003
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsSplashScreenAd
import ads.baidu.bridge.ViewArgChecker

class KsSplashAdAdapter(adInfo: AdSlotConfig) : BaseKsAdapter(adInfo),
    KsLoadManager.SplashScreenAdListener, AdMarkerFour, KsSplashScreenAd.SplashScreenAdInteractionListener {

    @JvmField
    var ksSplashScreenAd: KsSplashScreenAd? = null

    override fun onAdClicked() {
        reportClick(formatEcpm((ksSplashScreenAd?.ecpm ?: 0) * 100))
    }

    override fun onAdShowError(code: Int, extra: String?) {
        reportShowFailed(code, extra)
    }

    override fun onAdShowEnd() {
        onClosed()
    }

    override fun onAdShowStart() {
        reportShow(formatEcpm((ksSplashScreenAd?.ecpm ?: 0) * 100))
    }

    override fun onSkippedAd() {
        onClosed()
    }

    override fun onDownloadTipsDialogDismiss() {
    }

    override fun onDownloadTipsDialogShow() {
    }

    override fun onDownloadTipsDialogCancel() {
    }

    override fun onError(code: Int, msg: String?) {
        reportLoadError(code, msg)
    }

    override fun onRequestResult(adNumber: Int) {
    }

    override fun onSplashScreenAdLoad(splashScreenAd: KsSplashScreenAd?) {
        // The result is stored as given; a null ad reports an eCPM of 0.
        this.ksSplashScreenAd = splashScreenAd
        reportLoadSuccess(formatEcpm((splashScreenAd?.ecpm ?: 0) * 100))
    }

    override fun showAd2(activity: Activity, viewGroup: ViewGroup, showCallback: AdEventListener?) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", viewGroup)
        // Passing this adapter routes the splash's show, click, skip and error events to the
        // callbacks above; with no ad loaded, splashView is null.
        val splashView = ksSplashScreenAd?.getView(activity, this)
        // 防止重复添加
        if (splashView?.parent != null) {
            (splashView.parent as ViewGroup).removeView(splashView)
        }
        // An Android view can have only one parent, so the detach above lets a repeated showAd2
        // move the view into the new container, where it fills both dimensions.
        viewGroup.addView(
            splashView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun pause() {
        super.pause()
        // The load runs after the base pause, and its result arrives through onSplashScreenAdLoad
        // or onError.
        KsAdSDK.getLoadManager()?.loadSplashScreenAd(scene, this)
    }
}
