/*
 * Wraps a single native feed ad from the KsAdSDK load manager as a presenter. pause() starts a
 * load using the lazily built one-ad scene. onFeedAdLoad stores the first returned ad and
 * registers this object for its interaction events, and showAd2 places that ad's view in the
 * caller's container. Load, show and click are each reported with the ad's ecpm times 100, and a
 * dislike reports the ad as closed.
 */
package ad.adapter

import ad.cache.AdEventListener
import ad.cache.AdMarkerTwo
import ad.cache.AdSlotConfig
import android.app.Activity
import android.view.ViewGroup
import app.error.codes.ErrorCode9003
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class FeedAdAdapter(adInfo: AdSlotConfig) : BaseKsAdapter(adInfo),
    AdMarkerTwo,
    KsLoadManager.FeedAdListener,
    KsFeedAd.AdInteractionListener {

    var feedAd: KsFeedAd? = null

    override fun pause() {
        super.pause()
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(getScene(), this)
    }

    override fun showAd2(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        val adView = feedAd?.getFeedView(activity)
        // A view can have only one parent, so it is detached from any earlier container before
        // addView, which would otherwise throw.
        if (adView?.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        parentView.addView(adView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun configureBuilder(builder: KsScene.Builder): KsScene.Builder {
        return builder.adNum(1)
    }

    override fun onError(code: Int, msg: String?) {
        reportLoadError(code, msg)
    }

    override fun onFeedAdLoad(feedAds: MutableList<KsFeedAd>?) {
        if (feedAds.isNullOrEmpty()) {
            onLoadFailed(ErrorCode9003())
        } else {
            // Only the first entry is kept and given this listener; the loop breaks after one pass
            // and later ads are ignored.
            for (feedAd in feedAds) {
                this.feedAd = feedAd
                feedAd?.setAdInteractionListener(this)
                break
            }
            // This reads the stored field, so an ecpm of 25 is reported as "2500", and a null
            // first entry is reported as "0".
            reportLoad(formatEcpm(100 * (feedAd?.ecpm ?: 0)))
        }
    }

    override fun onAdShow() {
        reportShow(formatEcpm(100 * (feedAd?.ecpm ?: 0)))
    }

    override fun onAdClicked() {
        reportClick(formatEcpm(100 * (feedAd?.ecpm ?: 0)))
    }

    override fun onDislikeClicked() {
        onClosed()
    }

    override fun onDownloadTipsDialogShow() {
    }

    override fun onDownloadTipsDialogDismiss() {
    }

}
