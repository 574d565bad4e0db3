package app.ads.ui

import app.settings.SettingsProvider as AnalyticsProvider
import app.taskreward.RewardAmount2
import app.util.StringDecoder

object OffsetItemHandler : (RewardAmount2) -> Unit {
    override fun invoke(amount: RewardAmount2) {
        AnalyticsProvider.get().putInt(
            StringDecoder.decode("", ""),
            1 + 1 + WalletManager.getAdCount()
        )
    }
}
