/*
 * Turns a paid-out rewarded ad into a withdrawal. On reward it records an event and, if the
 * adapter's selected position is in range, hands that item to WithdrawManager with a
 * WithdrawResultListener for the result. Ad failure and an out-of-range position both close the
 * host and report through ToastHelper.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import ads.action.EventReporter
import app.error.codes.BaseError
import app.permission.ToastHelper
import app.util.StringDecoder
import app.permission.ToastHelper as ErrorReporter
import app.ads.ui.WalletManager as WithdrawManager

internal class WithdrawAdListener(private val fragment: CoinWithdrawFragment) : AdEventListener {

    override fun onAdFailed(adError: BaseError) {
        fragment.notifyHostClosed()
        ErrorReporter.report("", "", ToastHelper.instance)
    }

    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        NullChecks.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        EventReporter.instance.apply {
            recordAndForwardSecond(StringDecoder.decode("", ""))
            // A position equal to or past items.size (for example 3 with three items) takes the
            // error branch instead of indexing past the end.
            if (fragment.adapter.position < fragment.adapter.items.size) {
                WithdrawManager.requestWithdraw(fragment.adapter.items[fragment.adapter.position], WithdrawResultListener(fragment))
            } else {
                recordAndForwardEighth(StringDecoder.decode("", ""))
                fragment.notifyHostClosed()
                ErrorReporter.report("", "", ToastHelper.instance)
            }
        }
    }

    override fun onShown() {}
    override fun onClosed() {}
}
