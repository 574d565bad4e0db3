/*
 * Ad event listener for CoinWalletActivity that ignores show and error events, closes the bottom
 * dialog when the ad closes, and opens the withdraw dialog on reward only when the constructor
 * flag is true.
 */
package app.ads.ui

import ad.cache.AdEventListener
import app.error.codes.BaseError

class DismissAdListener(
    private val activity: CoinWalletActivity,
    private val showWithdrawDialog: Boolean
) : AdEventListener {

    override fun onShown() {}

    override fun onError(adError: BaseError) {}

    override fun onClosed() {
        activity.bottomDialogLazy.dismissAllowingStateLoss()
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
        if (showWithdrawDialog) {
            CoinWalletActivity.showWithdrawDialogOf(activity)
        }
    }
}
