/*
 * Wraps an AnyThink native ad, with an ATNative loader and one ATNativeAdView container that are
 * both created lazily on first access. pause() attaches a status listener and sends the request.
 * onNativeAdLoaded takes the loaded NativeAd, hooks event and dislike listeners, renders it into
 * the container and reports the load. showAd2 then prepares the same container and moves it into
 * the caller's parent. Impression, click, close and failure callbacks go to the inherited report
 * methods.
 */
package Eeee5Ee947e

import ad.cache.AdEventListener
import ad.cache.AdMarkerTwo
import ad.cache.AdSlotConfig
import ads.baidu.bridge.ViewArgChecker
import app.startup.AdConfigSource
import app.util.StringDecoder as Strings
import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.b.w.core.detail.GatherEntry

class NativeAdAdapter(adInfo: AdSlotConfig) :
    AdSourceReporter(adInfo), AdMarkerTwo, ATNativeNetworkListener, ATNativeEventListener {

    /**
     * Set only in onNativeAdLoaded, so it stays null until a load succeeds, and prepare, destroy
     * and request-id lookups before then act on null.
     */
    private var nativeAd: NativeAd? = null

    /**
     * This adapter is passed as the network listener so that load results reach onNativeAdLoaded
     * and onNativeAdLoadFail.
     */
    private val atNativeLazy = lazy {
        ATNative(
            AdConfigSource.Instance.context,
            adInfo.platformAdId,
            this@NativeAdAdapter
        ).apply {
            // 宽度未配置时使用默认宽度
            val widthInt = if (adInfo.adWidth == 0) {
                AdConfigSource.Instance.getDefaultWidth()
            } else {
                adInfo.adWidth
            }
            val heightInt = adInfo.adHeight
            // Size goes to the SDK as local extras under keys from Strings.decode. Example:
            // adWidth 0 and adHeight 0 give the default width, height 0 and a third WRAP_CONTENT
            // entry.
            this.setLocalExtra(HashMap<String, Any>().apply {
                put(Strings.decode("", ""), widthInt)
                put(Strings.decode("", ""), heightInt)
                if (heightInt == 0) {
                    put(Strings.decode("", ""), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            })
        }
    }
    val atNative by atNativeLazy

    /**
     * The single container is reused for rendering and showing, so the same instance moves between
     * parents.
     */
    private val adViewLazy = lazy {
        ATNativeAdView(
            AdConfigSource.Instance.context
        )
    }
    val adView by adViewLazy

    override fun pause() {
        super.pause()
        // The listener is attached before the request is sent. First access here also creates the
        // loader.
        atNative?.setAdSourceStatusListener(listener)
        atNative.makeAdRequest()
    }

    override fun showAd2(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", parentView)
        // Binds the loaded ad to adView. Before a successful load, nativeAd is null and an empty
        // view is added.
        nativeAd?.prepare(adView, null)
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        parentView.addView(adView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun destroy() {
        super.destroy()
        // Only the loaded ad is destroyed; the loader and container stay held by their lazies.
        nativeAd?.destory()
    }

    override fun onAdImpressed(nativeAdView: ATNativeAdView, adInfo: ATAdInfo) {
        reportRequest(adInfo, GatherEntry.getRequestId(nativeAd))
    }

    override fun onAdClicked(nativeAdView: ATNativeAdView, adInfo: ATAdInfo) {
        reportSuccess(adInfo, GatherEntry.getRequestId(nativeAd))
    }

    override fun onAdVideoStart(nativeAdView: ATNativeAdView?) {
    }

    override fun onAdVideoProgress(nativeAdView: ATNativeAdView?, progress: Int) {
    }

    override fun onAdVideoEnd(nativeAdView: ATNativeAdView?) {
    }

    override fun onNativeAdLoaded() {
        // Each successful load replaces the reference with the loader's current ad.
        nativeAd = atNative.nativeAd
        nativeAd?.setNativeEventListener(this@NativeAdAdapter)
        // The ad's close button ends in onClosed, the same path as a banner close.
        nativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                onClosed()
            }
        })
        // Rendering happens at load time, before showAd2 prepares and attaches the view.
        nativeAd?.renderAdContainer(adView, null)
        val status = atNative.checkAdStatus()
        reportAdEvent(
            status?.getATTopAdInfo(),
            GatherEntry.gather(nativeAd),
            GatherEntry.getRequestId(nativeAd)
        )
    }

    override fun onNativeAdLoadFail(error: AdError) {
        val code = error.code
        // A non-numeric SDK code is reported as 0: "3003" gives 3003, "x" gives 0.
        reportLoadError(code.toIntOrNull() ?: 0, error.desc)
    }

    override fun getPrice(): Int {
        // Creates the loader if nothing has touched it yet, then reads the top cached ad's eCPM.
        val status = atNative.checkAdStatus()
        return getEcpmValue(status?.getATTopAdInfo()).toInt()
    }
}
