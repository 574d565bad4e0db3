/*
 * Handles the events of the ad that AdDisplayListener shows, and only errors and rewards do
 * anything. A reward asks WalletManager to withdraw the adapter item at the fragment's current
 * position, and WithdrawResultListener receives the outcome. An error closes the fragment's host
 * and reports it.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ads.action.EventReporter
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.permission.ToastHelper

class AdRewardListener(
    private val fragment: CoinsFragment
) : AdEventListener {
    override fun onShown() {
    }

    override fun onAdError(adError: BaseError) {
        fragment.notifyHostClosed()
        ErrorReporter.report(
            "",
            "",
            ToastHelper.instance
        )
    }

    override fun onClosed() {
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
        EventReporter.instance.recordAndForwardTenth("")
        // This bounds check protects the list read. A position at or past items.size, such as 3
        // with three items, takes the error branch instead.
        if (fragment.adapter.position < fragment.adapter.items.size) {
            WalletManager.instance.requestWithdraw(
                fragment.adapter.items[fragment.adapter.position],
                WithdrawResultListener(fragment)
            )
        } else {
            EventReporter.instance.recordAndForwardEleventh("")
            fragment.notifyHostClosed()
            ErrorReporter.report(
                "",
                "",
                ToastHelper.instance
            )
        }
    }
}
