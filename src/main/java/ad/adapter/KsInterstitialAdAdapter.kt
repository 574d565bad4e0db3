/*
 * Wraps a KsAdSDK interstitial ad for the slot framework. pause() starts a load for the slot's
 * scene. onInterstitialAdLoad keeps one ad and makes this adapter its interaction listener, so
 * show, click and close events come back here. showAd2 displays the ad, and close() dismisses it
 * by searching the ad object's fields for a Dialog.
 */
package ad.adapter

import ad.cache.AdCloseable
import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import app.error.codes.ErrorCode9003
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

class KsInterstitialAdAdapter(adInfo: AdSlotConfig) : BaseKsAdapter(adInfo), AdCloseable,
    KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener {

    /**
     * Null until onInterstitialAdLoad stores an ad; every use here is a safe call, so with no ad,
     * showing and closing do nothing and the reported eCPM falls back to 0.
     */
    @JvmField
    var ksInterstitialAd: KsInterstitialAd? = null

    override fun onPageDismiss() {
    }

    override fun onVideoPlayEnd() {
    }

    override fun onSkippedAd() {
    }

    override fun onAdClicked() {
        // The eCPM is multiplied by 100 before formatting, so an ecpm of 25 is passed as 2500.
        reportClick(formatEcpm((ksInterstitialAd?.ecpm ?: 0) * 100))
    }

    override fun onAdShow() {
        reportShow(formatEcpm((ksInterstitialAd?.ecpm ?: 0) * 100))
    }

    override fun onAdClosed() {
        onClosed()
    }

    override fun onVideoPlayStart() {
    }

    override fun onVideoPlayError(what: Int, extra: Int) {
    }

    override fun onError(code: Int, msg: String?) {
        reportLoadError(code, msg)
    }

    override fun onRequestResult(adNumber: Int) {
    }

    override fun onInterstitialAdLoad(ads: MutableList<KsInterstitialAd>?) {
        // A null or empty list becomes a load failure with ErrorCode9003 instead of an SDK error
        // code.
        if (ads.isNullOrEmpty()) {
            onLoadFailed(ErrorCode9003())
        } else {
            // The return inside forEach leaves the whole method after the first element, so only
            // the first ad is kept and reported.
            ads.forEach {
                ksInterstitialAd = it
                ksInterstitialAd?.setAdInteractionListener(this)
                reportLoadSuccess(formatEcpm((ksInterstitialAd?.ecpm ?: 0) * 100))
                return
            }
        }
    }

    override fun showAd2(activity: Activity, viewGroup: ViewGroup, showCallback: AdEventListener?) {
        // A default play config is built on each call.
        val config = KsVideoPlayConfig.Builder().build()
        ksInterstitialAd?.showInterstitialAd(activity, config)
    }

    override fun close() {
        ksInterstitialAd?.let {
            // Find the ad's dialog by reflection and dismiss it.
            var dialog: Dialog? = null
            // Each field is read in turn and the first Dialog value wins; a field that throws is
            // logged and skipped, and if no Dialog turns up nothing is dismissed.
            for (field in collectFields(it)) {
                field.isAccessible = true
                try {
                    val value = field.get(it)
                    if (value is Dialog) {
                        dialog = value
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dialog?.dismiss()
        }
    }

    override fun pause() {
        super.pause()
        // This adapter is passed as the listener, so the result arrives through
        // onInterstitialAdLoad or onError.
        KsAdSDK.getLoadManager()?.loadInterstitialAd(scene, this)
    }
}
