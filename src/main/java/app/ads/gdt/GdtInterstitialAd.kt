/*
 * Wraps a UnifiedInterstitialAD so the shared adapter base can load, show and close an
 * interstitial and receive its outcomes. The SDK object is built when the adapter is constructed,
 * using the tracker's current activity and the slot's platformAdId, and this class is registered
 * as both its ad listener and its media listener. pause() starts the load. onADReceive stores
 * gathered ad data in adPageView, which onRenderSuccess then sends with the load-success report.
 * onRenderFail and onNoAD report failure, and the exposure, click and close callbacks forward to
 * the base reports.
 */
package app.ads.gdt

import ad.cache.AdCloseable
import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ads.baidu.bridge.ViewArgChecker
import android.app.Activity
import android.view.ViewGroup
import app.error.codes.ErrorCode7005
import app.startup.AdConfigSource
import app.util.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError

/**
 * 广点通插屏
 */
class GdtInterstitialAd(
    adInfo: AdSlotConfig
) : BaseAdAdapter(adInfo), AdCloseable, UnifiedInterstitialADListener,
    UnifiedInterstitialMediaListener {

    /**
     * Stays null until onADReceive runs, so onRenderSuccess sends whatever has been gathered by
     * then, which may be null.
     */
    var adPageView: Map<*, *>? = null
    /**
     * Nullable so that destroy can drop it; if activityTracker is null, the safe call passes a
     * null activity to the constructor.
     */
    var ad: UnifiedInterstitialAD? = UnifiedInterstitialAD(
        AdConfigSource.Instance.getInstance().activityTracker?.getCurrentActivity(),
        adInfo.platformAdId,
        this
    ).apply { setMediaListener(this@GdtInterstitialAd) }

    override fun pause() {
        super.pause()
        // Video always autoplays with sound, both in the ad and on its detail page; the options
        // are set before loadAD is called.
        val builder = VideoOption.Builder()
            .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
            .setAutoPlayMuted(false)
            .setDetailPageMuted(false)
            .build()
        ad?.setVideoOption(builder)
        ad?.loadAD()
    }

    override fun showAd2(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", parentView)
        // Shows the ad over the given activity; parentView is only passed to the argument check
        // above.
        ad?.show(activity)
    }

    override fun close() {
        ad?.close()
    }

    override fun destroy() {
        // The base is destroyed first, then the SDK object is released and nulled, so later
        // exposure and click callbacks return early.
        super.destroy()
        ad?.destroy()
        ad = null
    }

    override fun onRenderFail() {
        onLoadFailed(ErrorCode7005())
    }

    override fun onRenderSuccess() {
        reportLoadSuccess(
            StringDecoder.decode("", ""), adPageView
        )
    }

    override fun onVideoInit() {

    }

    override fun onADReceive() {
        adPageView = GatherEntry.gather(ad)
    }

    override fun onVideoReady(videoDuration: Long) {

    }

    override fun onVideoLoading() {

    }

    override fun onVideoCached() {

    }

    override fun onVideoStart() {

    }

    override fun onVideoPause() {

    }

    override fun onVideoComplete() {

    }

    override fun onVideoError(error: AdError) {

    }

    override fun onADExposure() {
        if (ad == null) return
        reportExposure()
    }

    override fun onADClicked() {
        if (ad == null) return
        reportClick()
    }

    override fun onVideoPageOpen() {

    }

    override fun onVideoPageClose() {

    }

    override fun onADOpened() {

    }

    override fun onADLeftApplication() {

    }

    override fun onADClosed() {
        onClosed()
    }

    override fun onNoAD(p0: AdError?) {
        // When p0 is null, both the error code and the message passed on are null.
        reportLoadError(p0?.errorCode, p0?.errorMsg)
    }

}
