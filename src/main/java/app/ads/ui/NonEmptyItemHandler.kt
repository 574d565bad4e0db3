package app.ads.ui

import app.settings.SettingsProvider as AnalyticsProvider
import app.taskreward.TaskRecord
import app.util.StringDecoder

object NonEmptyItemHandler : (TaskRecord) -> Unit {
    override fun invoke(record: TaskRecord) {
        if (record.position.isNotEmpty()) {
            AnalyticsProvider.get().putInt(
                StringDecoder.decode("", ""),
                WalletManager.getAdCount() + 1
            )
        }
    }
}
