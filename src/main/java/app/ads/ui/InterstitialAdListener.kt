/*
 * Handles ad events around a withdrawal on the coin widget config screen. A failed ad dismisses
 * loading and reports an error. A reward is reported to analytics, and when the selected position
 * is below the item count it asks WalletManager to withdraw the chosen item, with a
 * WithdrawResultCallback that finishes the flow. Otherwise it reports again, dismisses loading and
 * reports an error.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ads.action.EventReporter as Analytics
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.util.StringDecoder
import app.permission.ToastHelper as ErrorReporter

class InterstitialAdListener(private val activity: CoinWidgetConfigActivity) :
    AdEventListener {
    override fun onShown() {
    }

    override fun onAdFailed(adError: BaseError) {
        activity.dismissLoadingDialog()
        ErrorReporter.report("", "", AppGlobals)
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
        Analytics.reportAdReward(StringDecoder.decode("", ""))
        // For example, with 3 items, position 2 withdraws the item at index 2, while position 3
        // falls through to the error path below.
        if (CoinWidgetConfigActivity.adapterOf(activity).selectedPosition < activity.adapter.items.size) {
            val adapter: WalletListAdapter = activity.adapter
            // an index of -1 means nothing is selected, so the first item is used
            WalletManager.requestWithdraw(
                adapter.items.get(if (adapter.selectedPosition == -1) 0 else adapter.selectedPosition),
                WithdrawResultCallback(activity))
            return
        }
        Analytics.reportVideoStart(StringDecoder.decode("", ""))
        activity.dismissLoadingDialog()
        ErrorReporter.report("", "", AppGlobals)
    }
}
