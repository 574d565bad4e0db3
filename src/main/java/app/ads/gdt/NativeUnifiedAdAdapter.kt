/*
 * Adapts an ad SDK unified native ad to FlyweightAd. pause asks the loader for one item, and
 * onADLoaded keeps the first item, registers this adapter as its event listener and reports
 * success at once. Clicks, exposure and errors for that item then arrive through
 * NativeADEventListener. showAd2 has no SDK view to reuse, so it builds one through a renderer
 * that NativeAdRendererLoader picks by the configured custom model.
 */
package app.ads.gdt

import ad.cache.AdMarkerTwo
import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ads.baidu.bridge.ViewArgChecker
import android.app.Activity
import android.view.ViewGroup
import ad.nativeads.NativeAdRendererLoader
import app.error.codes.ErrorCode9003
import app.rewards.fromJson
import app.startup.AdConfigSource
import app.util.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class NativeUnifiedAdAdapter(adInfo: AdSlotConfig) : BaseAdAdapter(adInfo),
    NativeADUnifiedListener, NativeADEventListener, AdMarkerTwo {

    var nativeUnifiedAd: NativeUnifiedAD? = null
    var nativeAdData: NativeUnifiedADData? = null

    init {
        nativeUnifiedAd = NativeUnifiedAD(AdConfigSource.Instance.context,
            adInfo.platformAdId, this)
    }

    override fun onADLoaded(adList: MutableList<NativeUnifiedADData>?) {
        if (adList.isNullOrEmpty()) {
            onLoadFailed(ErrorCode9003())
            return
        }
        nativeAdData = adList[0]
        // This registration sends onADClicked, onADExposed and onADError for the item back to this
        // adapter.
        nativeAdData?.setNativeAdEventListener(this)
        reportSuccess(StringDecoder.decode("", ""), GatherEntry.gather(nativeAdData))
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ViewArgChecker.checkDisplayContext("", "", activity, "", "", parentView)
        // The configured custom model selects the renderer that builds the ad view
        val adConfig = fromJson(AdConfigSource.Instance.rewardConfigJson)
        val loader = NativeAdRendererLoader
        // The !! throws if showAd2 runs before onADLoaded has stored an item.
        val renderer = loader.createRenderer(adConfig?.customModel, nativeAdData!!)
        val view = renderer?.createView(activity)
        parentView.addView(view, ViewGroup.LayoutParams(-1, -2))
    }

    override fun onNoAD(error: AdError?) {
        reportLoadError(error?.errorCode, error?.errorMsg)
    }

    override fun onADClicked() {
        reportClick()
    }

    override fun onADError(error: AdError?) {
        // Errors raised after loading go through the same load-error report as onNoAD.
        reportLoadError(error?.errorCode, error?.errorMsg)
    }

    override fun onADExposed() {
        reportExposure()
    }

    override fun onADStatusChanged() {

    }

    override fun destroy() {
        super.destroy()
        // The item is destroyed but its reference is kept, so onActivityResume can still reach it.
        nativeAdData?.destroy()
        nativeUnifiedAd = null
    }

    override fun pause() {
        super.pause()
        nativeUnifiedAd?.loadData(1)
    }

    override fun onActivityResume() {
        // Passes the activity's resume on to the loaded item, if there is one.
        nativeAdData?.resume()
    }
}
