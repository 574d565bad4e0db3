/*
 * Once an ad loads, shows it in the dialog's ad container over the tracked current activity and
 * passes itself as the ad's event listener, so close and reward callbacks come back here. Load,
 * close and reward each log an analytics event. Failure, error and shown callbacks do nothing.
 */
package app.ads

import app.util.StringDecoder

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import IxveTor.ActivityTracker
import app.error.codes.BaseError

/** Shows a loaded ad in the dialog's ad container over the current activity; reports the shown ad's events. */
class AdShowListener(
    private val dialog: RewardAdDialog2? = null
) : AdLoadCallback, AdEventListener {
    override fun onAdFailed() {}

    override fun onAdLoaded(adPresenter: AdPresenter) {
        Analytics.logLoadEvent(StringDecoder.decode("", ""))

        // With no current activity, the let block is skipped and the ad is not shown.
        val activity = ActivityTracker.getInstanceLazy().currentActivity
        activity?.let {
            // Because let is inline, this return leaves onAdLoaded entirely when no dialog was
            // given.
            val adContainer = (dialog ?: return).binding.adContainer
            adPresenter.showAd(it, adContainer, this)
        }
    }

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
        // The reward's uuid, adId and requestId go through the null check before the reward is
        // logged.
        NullChecks.checkNonNullStrings(
            "", "", uuid,
            "", "", adId, "", "", requestId
        )
        Analytics.logRewardEvent(StringDecoder.decode("", ""))
    }
}
