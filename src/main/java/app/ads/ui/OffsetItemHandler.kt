/*
 * Handler that ignores its RewardAmount2 argument and stores the ad count plus two as an int
 * setting, so a count of 3 stores 5.
 */
package app.ads.ui

import app.settings.SettingsProvider
import app.taskreward.RewardAmount2
import app.util.StringDecoder

object OffsetItemHandler : (RewardAmount2) -> Unit {
    override fun invoke(amount: RewardAmount2) {
        SettingsProvider.get().putInt(
            StringDecoder.decode("", ""),
            1 + 1 + WalletManager.getAdCount()
        )
    }
}
