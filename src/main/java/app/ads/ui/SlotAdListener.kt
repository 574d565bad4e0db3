/*
 * Handles events from the ad shown before a withdrawal. When the reward is granted, it passes the
 * adapter's selected withdraw item to WalletManager with a WithdrawResultCallback. Errors close
 * the loading dialog and are reported through ErrorReporter.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.permission.ToastHelper as ErrorReporter

class SlotAdListener(
    private val activity: RewardActivity
): AdEventListener {

    override fun onShown() {
    }

    override fun onClosed() {
    }

    override fun onError(adError: BaseError) {
        activity.dismissLoadingDialog()
        val ctx = AppGlobals.instance
        ErrorReporter.report("", "", ctx)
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
        NullChecks.requireAll("", "", uuid, "", "", adId, "", "", requestId)
        // The selected position must fall inside the item list. With 3 items, position 3 skips the
        // withdrawal and reports an error instead.
        if (activity.adapter.selectedPosition < activity.adapter.items.size) {
            val withdrawItemData = activity.adapter.items[activity.adapter.selectedPosition]
            // The loading dialog is left open here, so it stays up while the withdraw request
            // runs.
            WalletManager.requestWithdraw(
                withdrawItemData, WithdrawResultCallback(activity)
            )
        } else {
            activity.dismissLoadingDialog()
            val ctx = AppGlobals.instance
            ErrorReporter.report("", "", ctx)
        }
    }
}
