/*
 * Wraps a Baidu full-screen video ad as a presenter. pause() loads the lazily built ad, onAdLoaded
 * reports its bid, and showAd2 plays it. The show, click and close callbacks forward to the base
 * class's reporting, with prices taken from the ad's ecpmLevel scaled by 100.
 */
package ads.baidu.bridge

import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ad.cache.AdMarkerThree
import app.startup.AdConfigSource
import app.util.StringDecoder
import android.app.Activity
import android.view.ViewGroup
import com.baidu.mobads.sdk.api.FullScreenVideoAd

class BaiduFullScreenVideoAd(
    adInfo: AdSlotConfig
) : BaseBaiduAd(adInfo), FullScreenVideoAd.FullScreenVideoAdListener ,AdMarkerThree{
    val fullScreenAd: FullScreenVideoAd by lazy {
        FullScreenVideoAd(
            AdConfigSource.instance.context,
            adInfo.platformAdId, this
        )
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun onVideoDownloadFailed() {
    }

    override fun playCompletion() {
    }

    override fun onAdSkip(p0: Float) {
    }

    override fun onAdClose(p0: Float) {
        // Closing is forwarded whatever play progress the SDK passes in.
        onClosed()
    }

    override fun onAdClick() {
        reportClick(
            if (fullScreenAd.ecpmLevel.isNullOrEmpty()) StringDecoder.decode("", "")
            else ((fullScreenAd.ecpmLevel?.toFloat() ?: 0.0f) * 100).toString()
        )

    }

    override fun onAdFailed(info: String?) {
        // The SDK gives only a message here, so -1 is reported as the code.
        reportLoadError(-1,info)

    }

    override fun onAdLoaded() {
        // Priced like exposure, so "2" becomes "200.0", and a missing or unparsable level gives
        // "0.0".
        onBidWin(((fullScreenAd.ecpmLevel?.toFloatOrNull() ?: 0.0f) * 100).toString())
    }

    override fun onAdShow() {
        reportExpose(
            if (fullScreenAd.ecpmLevel.isNullOrEmpty()) StringDecoder.decode("", "")
            else ((fullScreenAd.ecpmLevel?.toFloat() ?: 0.0f) * 100).toString()
        )
    }

    override fun showAd2(
        activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?
    ) {
        fullScreenAd?.show()
    }

    override fun pause() {
        super.pause()
        fullScreenAd?.load()
    }
}
