/*
 * Adapts a KsAdSDK full-screen video ad to the presenter flow. pause() requests the ad through the
 * lazily built scene, and onFullScreenVideoAdLoad keeps the first ad and registers this object for
 * its playback events. showAd2 then plays that ad over the given activity with default play
 * settings and ignores parentView. Play start and clicks report ecpm times 100, and dismissing the
 * page reports the ad as closed.
 */
package ad.adapter

import ad.cache.AdEventListener
import ad.cache.AdMarkerThree
import ad.cache.AdSlotConfig
import android.app.Activity
import android.view.ViewGroup
import app.error.codes.ErrorCode9003
import app.util.StringDecoder as Strings
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

class FullScreenVideoAdAdapter(adInfo: AdSlotConfig) : BaseKsAdapter(adInfo),
    AdMarkerThree,
    KsLoadManager.FullScreenVideoAdListener,
    KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    var fullScreenAd: KsFullScreenVideoAd? = null

    override fun pause() {
        super.pause()
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(getScene(), this)
    }

    override fun showAd2(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        val playConfig = KsVideoPlayConfig.Builder().build()
        fullScreenAd?.showFullScreenVideoAd(activity, playConfig)
    }

    override fun onError(code: Int, msg: String?) {
        reportLoadError(code, msg)
    }

    override fun onFullScreenVideoAdLoad(fullScreenVideoAds: MutableList<KsFullScreenVideoAd>?) {
        if (fullScreenVideoAds.isNullOrEmpty()) {
            onLoadFailed(ErrorCode9003())
        } else {
            // Only the first ad is kept and listened to; the loop breaks after one pass, so any
            // later entries are ignored.
            for (ad in fullScreenVideoAds) {
                fullScreenAd = ad
                ad?.setFullScreenVideoAdInteractionListener(this)
                break
            }
            reportLoad(Strings.decrypt("", ""))
        }
    }

    override fun onFullScreenVideoResult(adFullScreenResults: List<KsFullScreenVideoAd>?) {
    }

    override fun onVideoPlayStart() {
        // Show is reported when playback starts, not when the ad loads; an ecpm of 30 becomes
        // "3000", or "0" if no ad is stored.
        reportShow(formatEcpm(100 * (fullScreenAd?.ecpm ?: 0)))
    }

    override fun onVideoPlayEnd() {
    }

    override fun onVideoPlayError(what: Int, extra: Int) {
    }

    override fun onPageDismiss() {
        onClosed()
    }

    override fun onSkippedVideo() {
    }

    override fun onAdClicked() {
        reportClick(formatEcpm(100 * (fullScreenAd?.ecpm ?: 0)))
    }
}
