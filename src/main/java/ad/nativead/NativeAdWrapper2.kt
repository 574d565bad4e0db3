/*
 * Loads a single native ad through the ATNative SDK and hands it to a feed as a NativeAdWrapper.
 * loadAd starts the request, and the SDK reports back to this object because it is passed as the
 * network listener. On success, the ad gets the inner event listener and a no-op dislike listener,
 * is rendered into the shared adView, and is reported at the first listed feed position.
 * Impression and click events attach tracking info to the wrapper before forwarding to the
 * interaction listener. destroy releases the last loaded ad.
 */
package ad.nativead

import Eeee5Ee947e.getAdSourceName
import Eeee5Ee947e.resolveNetworkId
import IxleDor.PlatformErrors
import android.view.ViewGroup
import app.ad.feed.AdInfo
import app.ad.feed.AdLoader
import app.ad.feed.FeedInteractionListener
import app.ad.feed.FeedPositionListener
import app.logging.Logger
import app.startup.AdConfigSource
import app.util.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd

class NativeAdWrapper2(
    private val adPositionList: List<Int>,
    val onOtherAdRenderCallback: FeedPositionListener,
    private val onOtherAdEventListener: FeedInteractionListener
) : AdLoader, ATNativeNetworkListener {
    /**
     * Holds the most recently loaded ad, which is what destroy releases; it stays null until the
     * first successful load.
     */
    private var nativeAd: NativeAd? = null

    private val placementId = ""

    /**
     * Built on first access to atNative, normally from loadAd. Registers this instance as the
     * network listener and sets three local extras: the screen width less ctx.dp(28f), a zero, and
     * WRAP_CONTENT.
     */
    private val atNativeLazy = lazy {
        val ctx = AdConfigSource.Instance
        ATNative(ctx.context, placementId, this).apply {
            setLocalExtra(HashMap<String, Any>().apply {
                put(StringDecoder.decode("", ""),
                    ctx.screenWidth() - ctx.dp(28f))
                put(StringDecoder.decode("", ""), 0)
                put(StringDecoder.decode("", ""),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
    }

    /**
     * One view shared by every load, so a later load renders into the same view as an earlier one.
     */
    private val adViewLazy = lazy { ATNativeAdView(AdConfigSource.Instance.context) }

    val adView: ATNativeAdView
        get() = adViewLazy.value

    val atNative: ATNative
        get() = atNativeLazy.value

    override fun destroy() {
        nativeAd?.destory()
    }

    override fun loadAd() {
        atNative.makeAdRequest()
    }

    override fun onNativeAdLoadFail(p0: AdError) {
        // Failures are only logged, and no feed listener is called.
        Logger.Logger.log(StringDecoder.decode("", "") + p0)
    }

    override fun onNativeAdLoaded() {
        nativeAd = atNative.nativeAd

        // The wrapper is created first so the event listener can attach tracking info to the same
        // object the feed receives.
        val expressFeed = NativeAdWrapper(nativeAd, adView)
        nativeAd?.setNativeEventListener(NativeAdEventListener(expressFeed))
        nativeAd?.setDislikeCallbackListener(DislikeListener())
        nativeAd?.renderAdContainer(adView, null)
        nativeAd?.prepare(adView, null)

        // Only the first entry of adPositionList is used, so an empty list throws
        // IndexOutOfBoundsException here.
        onOtherAdRenderCallback.onFeedPositionReady(adPositionList[0], expressFeed)
    }

    inner class NativeAdEventListener(val expressFeed: NativeAdWrapper) :
        ATNativeEventListener {
        override fun onAdImpressed(atNativeAdView: ATNativeAdView?, adInfo: ATAdInfo) {
            Logger.Logger.log(StringDecoder.decode("", ""))
            Logger.Logger.log(StringDecoder.decode("", "") + adInfo.ecpm)

            // When networkFirmId is 46, the network id comes from getNetworkCode applied to a name
            // from extInfoMap; every other network goes through resolveNetworkId.
            val adUnitId = if (adInfo.networkFirmId == 46)
                getNetworkCode(adInfo.extInfoMap[StringDecoder.decode("", "")]
                    .toString()
                )
            else
                resolveNetworkId(adInfo)

            // The unit id follows the same split between the extInfoMap value and
            // networkPlacementId. A missing map entry becomes the text "null" through toString().
            val unitId = if (adInfo.networkFirmId == 46)
                adInfo.extInfoMap[StringDecoder.decode("",
                    "")].toString()
            else
                adInfo.networkPlacementId
            // The ecpm is logged above, but the tracking record always carries cpm 0 and an empty
            // precision.
            expressFeed.setTrackInfo(
                AdInfo(
                    networkID = adUnitId,
                    networkName = getAdSourceName(adInfo),
                    networkUnitID = unitId,
                    waterfallId = PlatformErrors.getErrorForPlatform(1002)?.platformId!!,
                    precision = "",
                    cpm = 0
                )
            )
            onOtherAdEventListener.onAdShow(expressFeed)
        }

        /**
         * Builds the same tracking record as onAdImpressed, then reports a click instead of a
         * show.
         */
        override fun onAdClicked(atNativeAdView: ATNativeAdView?, adInfo: ATAdInfo) {
            Logger.Logger.log(StringDecoder.decode("", ""))

            val adUnitId = if (adInfo.networkFirmId == 46) getNetworkCode(adInfo.extInfoMap[StringDecoder.decode("", "")].toString())
            else resolveNetworkId(adInfo)

            val unitId = if (adInfo.networkFirmId == 46) adInfo.extInfoMap[StringDecoder.decode("", "")].toString()
            else adInfo.networkPlacementId
            expressFeed.setTrackInfo(
                AdInfo(
                    networkID = adUnitId,
                    networkName = getAdSourceName(adInfo),
                    networkUnitID = unitId,
                    waterfallId = PlatformErrors.getErrorForPlatform(1002)?.platformId!!,
                    precision = "",
                    cpm = 0
                )
            )
            onOtherAdEventListener.onAdClick(expressFeed)
        }

        override fun onAdVideoStart(atNativeAdView: ATNativeAdView?) {
            Logger.Logger.log(StringDecoder.decode("", ""))
        }

        override fun onAdVideoEnd(atNativeAdView: ATNativeAdView?) {
            Logger.Logger.log(StringDecoder.decode("", ""))
        }

        override fun onAdVideoProgress(atNativeAdView: ATNativeAdView?, p1: Int) {
        }
    }

    /**
     * Close-button clicks do nothing here, so the ad stays in place.
     */
    class DislikeListener : ATNativeDislikeListener() {
        override fun onAdCloseButtonClick(atNativeAdView: ATNativeAdView?, adInfo: ATAdInfo?) {
        }
    }

    // Maps a mediated network name to its platform id, 0 when unknown
    fun getNetworkCode(networkName: String) = when (networkName) {
        // Branches are tried in order and the first match wins. A null lookup result also yields 0
        // through the elvis operator.
        StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(2)
        StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(6)
        StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(5)
        StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(7)
        StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(1)
        StringDecoder.decode("", "") -> PlatformErrors.getErrorForPlatform(3)
        else -> null
    }?.platformId ?: 0
}
