/*
 * Handles rewarded-ad callbacks that may lead to the wallet's withdraw sheet. Closing the ad
 * dismisses the wallet fragment's dialog. A reward opens the sheet at once when skipChecks is
 * true, and otherwise only after the channel and coin checks pass. Shown and failure events are
 * ignored.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.TaskDialogs

class AdRewardCallback(
    private val walletFragment: WalletFragment,
    private val skipChecks: Boolean
) : AdEventListener {
    override fun onShown() {}

    override fun onAdFailed(adError: BaseError) {}

    override fun onClosed() {
        walletFragment.dialog.dismissAllowingStateLoss()
    }

    override fun onRewarded(
        uuid: String, slotId: Int, platformId: Int, adId: String,
        price: Long, adActivityTime: Long, requestId: String
    ) {
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        // Unless checks are skipped, only a matching channel whose first config exceeds the threshold goes on
        if (!skipChecks) {
            if (TaskDialogs.getChannelName() != Strings.decode("", "")) {
                return
            }
            val firstConfig = WalletManager.firstConfig
            // Example: with a threshold of 100, a first config worth 100 returns here because 100
            // >= 100, while one worth 120 lets the sheet open. A missing config also stops here.
            if (firstConfig == null || WalletManager.coinThreshold.value >= firstConfig.coin) {
                return
            }
        }
        WalletFragment.accessWithdrawSheet(walletFragment)
    }
}
