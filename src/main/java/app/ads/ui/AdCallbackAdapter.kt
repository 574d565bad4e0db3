/*
 * Handles a shown ad's events for a WithdrawActivity. On an error it dismisses the loading dialog
 * and reports through ErrorReporter with the AppGlobals instance. On a reward it asks the
 * activity's presenter to apply the reward for the held CoinBalance. Shown and closed events do
 * nothing.
 */
package app.ads.ui

import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.permission.AppGlobals
import ad.cache.AdEventListener
import ad.cache.NullChecks

class AdCallbackAdapter(
        private val activity: WithdrawActivity,
        private val coinBalance: CoinBalance) : AdEventListener {
    override fun onShown() {}

    override fun onError(adError: BaseError) {
        activity.dismissLoadingDialog()
        ErrorReporter.report("", "", AppGlobals.instance)
    }

    override fun onClosed() {}

    override fun onRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String,
    ) {
        // The uuid, adId and requestId arguments go through NullChecks before the presenter is
        // called.
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        activity.presenter.applyReward(coinBalance, activity)
    }
}
