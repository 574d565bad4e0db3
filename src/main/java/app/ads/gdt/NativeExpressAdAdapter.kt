/*
 * Adapts an ad SDK native express ad to FlyweightAd. The constructor builds the loader with a
 * full-width, content-height size and muted autoplay video, and pause asks it for one ad with
 * loadAD(1). onADLoaded keeps the first view, starts rendering it and gathers its data. Success is
 * reported only when onRenderSuccess fires, using that stored data. An empty result or a failed
 * render is reported as a load failure, and showAd2 moves the rendered view into the caller's
 * container.
 */
package app.ads.gdt

import ad.cache.AdMarkerTwo
import ad.cache.AdSlotConfig
import ad.cache.AdEventListener
import ads.baidu.bridge.ViewArgChecker
import android.app.Activity
import android.view.ViewGroup
import app.error.codes.ErrorCode7005
import app.error.codes.ErrorCode9003
import app.startup.AdConfigSource
import app.util.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class NativeExpressAdAdapter(adInfo: AdSlotConfig) : BaseAdAdapter(adInfo), NativeExpressAD.NativeExpressADListener, AdMarkerTwo {

    var nativeExpressAd: NativeExpressAD? = null
    var expressAdView: NativeExpressADView? = null
    var gatherData: MutableMap<String, Int>? = null

    init {
        // ADSize -1 and -2 request full width and automatic height, which match the layout params
        // used in showAd2.
        nativeExpressAd = NativeExpressAD(AdConfigSource.Instance.context, ADSize(-1, -2),
            adInfo.platformAdId, this)

        // Video plays muted when it autoplays, and the policy value 1 is passed to the SDK as is.
        val adVideoOption = VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true)
            .build()
        nativeExpressAd?.setVideoOption(adVideoOption)
    }

    override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
        // A null or empty list counts as a failure with ErrorCode9003, and only the first view is
        // used, so any further views are ignored.
        if (adList.isNullOrEmpty()) {
            onLoadFailed(ErrorCode9003())
            return
        }
        expressAdView = adList[0]
        expressAdView?.render()
        // The data is kept in a field because success is reported later, from onRenderSuccess, and
        // not here.
        gatherData = GatherEntry.gather(expressAdView)
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ViewArgChecker.checkDisplayContext("", "", activity, "", "", parentView)
        // Detach the ad view from a previous container before adding it again
        if (expressAdView?.parent != null) {
            (expressAdView?.parent as ViewGroup).removeView(expressAdView)
        }
        parentView.addView(expressAdView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun onADClicked(adView: NativeExpressADView?) {
        reportClick()
    }

    override fun onADExposure(adView: NativeExpressADView?) {
        reportExposure()
    }

    override fun onADClosed(adView: NativeExpressADView?) {
        onClosed()
    }

    override fun destroy() {
        super.destroy()
        // Only the loader reference is cleared, so expressAdView stays attached to any container
        // it was added to.
        nativeExpressAd = null
    }

    override fun pause() {
        super.pause()
        nativeExpressAd?.loadAD(1)
    }

    override fun onRenderFail(adView: NativeExpressADView?) {
        onLoadFailed(ErrorCode7005())
    }

    override fun onRenderSuccess(adView: NativeExpressADView?) {
        // gatherData is still null here if the view has not been gathered yet.
        reportSuccess(StringDecoder.decode("", ""), gatherData)
    }

    override fun onNoAD(error: AdError?) {
        reportLoadError(error?.errorCode, error?.errorMsg)
    }

    override fun onADLeftApplication(adView: NativeExpressADView?) {

    }
}
