/*
 * Handles rewarded-ad callbacks for CoinWidgetConfigActivity. Closing dismisses its loading
 * dialog, and a reward opens the wallet dialog only when the constructor flag is set; shown and
 * failure callbacks do nothing.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError

class RewardAdEventListener(
    private val coinActivity: CoinWidgetConfigActivity,
    private val showWalletDialog: Boolean
) : AdEventListener {
    override fun onShown() {
    }

    override fun onAdFailed(adError: BaseError) {
    }

    override fun onClosed() {
        coinActivity.loadingDialog3.dismissAllowingStateLoss()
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
        // Passes uuid, adId and requestId to the non-null string check before the wallet dialog
        // step.
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        if (showWalletDialog) {
            CoinWidgetConfigActivity.showWalletDialogOf(coinActivity)
        }
    }

}
