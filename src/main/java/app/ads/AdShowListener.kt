package app.ads

import app.util.StringDecoder

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.Analytics
import ads.loader.AdLoadCallback
import IxveTor.ActivityTracker
import app.error.codes.BaseError

/** Shows a loaded ad in the dialog's ad container over the current activity. */
class AdShowListener(
    private val dialog: RewardAdDialog2
) : AdLoadCallback {
    override fun onAdFailed() {}

    override fun onAdLoaded(adPresenter: AdPresenter) {
        Analytics.logLoadEvent(StringDecoder.decode("", ""))

        val activity = ActivityTracker.getInstanceLazy().currentActivity
        activity?.let {
            val adContainer = dialog.binding.adContainer
            adPresenter.showAd(it, adContainer, object : AdEventListener {
                override fun onError(adError: BaseError) {}
                override fun onShown() {}
                override fun onClosed() {
                    Analytics.logCloseEvent(StringDecoder.decode("", ""))
                }

                override fun onRewarded(
                    uuid: String,
                    slotId: Int,
                    platformId: Int,
                    adId: String,
                    price: Long,
                    adActivityTime: Long,
                    requestId: String
                ) {
                    NullChecks.checkNonNullStrings(
                        "", "", uuid,
                        "", "", adId, "", "", requestId
                    )
                    Analytics.logRewardEvent(StringDecoder.decode("", ""))
                }
            })
        }
    }
}
