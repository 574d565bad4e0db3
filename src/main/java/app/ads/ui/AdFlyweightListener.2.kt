/*
 * Handles the result of an ad load. A loaded AdPresenter shows the ad in the activity's
 * adContainer with an AdCallbackAdapter for the same balance. A failure dismisses the loading
 * dialog and reports the error.
 */
package app.ads.ui

import JaldaDor.ErrorReporter
import app.permission.AppGlobals
import ads.loader.AdLoadCallback
import ad.cache.AdPresenter

class AdFlyweightListener(
        private val activity: WithdrawActivity,
        private val coinBalance: CoinBalance) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        adFlyweight.showAd(activity, activity.viewBinding.adContainer, AdCallbackAdapter(activity, coinBalance))
    }

    override fun onAdFailed() {
        activity.dismissLoadingDialog()
        ErrorReporter.report("", "", AppGlobals.instance)
    }
}
