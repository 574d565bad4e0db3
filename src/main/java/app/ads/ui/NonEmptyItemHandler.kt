/*
 * Handler for a TaskRecord that, only when its position is non-empty, stores the current ad count
 * plus one as an int setting.
 */
package app.ads.ui

import app.settings.SettingsProvider
import app.taskreward.TaskRecord
import app.util.StringDecoder

object NonEmptyItemHandler : (TaskRecord) -> Unit {
    override fun invoke(record: TaskRecord) {
        if (record.position.isNotEmpty()) {
            SettingsProvider.get().putInt(
                StringDecoder.decode("", ""),
                WalletManager.getAdCount() + 1
            )
        }
    }
}
