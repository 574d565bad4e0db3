/*
 * Handles the result of an ad load for RewardDialogFragment2. On both success and failure it asks
 * the ad manager to preload slot 1020 again. On success it shows the ad inside the fragment's
 * adContainer, but only when the tracker reports a current activity; otherwise nothing is shown.
 * The attached listener ignores shown and error events and only logs on close and on reward.
 */
package app.reward.dialog

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import IxveTor.ActivityTracker
import app.error.codes.BaseError
import app.logging.Logger
import app.util.StringDecoder as Strings

class AdShowCallback(private val fragment: RewardDialogFragment2) : AdLoadCallback {

    override fun onAdLoaded(ad: AdPresenter) {
        AdManager.getInstance().preload(1020)
        Logger.warn(fragment.getScreenName() + Strings.decode("", ""))
        val activity = ActivityTracker.getInstance().currentActivity
        if (activity != null) {
            val layout = fragment.binding.adContainer
            ad.showAd(activity, layout, object : AdEventListener {
                override fun onShown() {}

                override fun onAdError(adError: BaseError) {}

                override fun onClosed() {
                    Logger.debug(fragment.getScreenName() + Strings.decode("", ""))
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
                    // uuid, adId and requestId from the reward callback go through the null check
                    // before the reward is logged.
                    NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                    Logger.info(fragment.getScreenName() + Strings.decode("", ""))
                }
            })
        }
    }

    override fun onAdFailed() {
        AdManager.getInstance().preload(1020)
    }
}
