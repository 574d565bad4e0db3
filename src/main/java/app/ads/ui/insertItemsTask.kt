/*
 * Builds the standard wallet items from the first config and inserts each into the wallet
 * database; a matching channel name appends the manager's generated items.
 */
package app.ads.ui

import app.util.StringDecoder
import com.app.mobile.ui.core.TaskDialogs
import app.ads.ui.WithdrawDatabaseHolder as WalletDatabase

suspend fun insertItemsTask() {
    val manager =
        WalletManager

    val rewardFlag = manager.getFirstConfig()?.additional?.flag
    // A missing config, missing additional block or null count all fall back to 5 views.
    val viewCount = manager.getFirstConfig()?.additional?.needViewCount ?: 5

    val rewardItems = mutableListOf<WalletItem>(
        WalletItem(0, 30, 30, rewardFlag, 1, viewCount, true, false, false, false)
    )

    if (TaskDialogs.getChannelName() == StringDecoder.decode("", "")) {
        rewardItems += manager.createWalletItems()
    }

    for (rewardItem in rewardItems) {
        WalletDatabase.getDao().insert(rewardItem)
    }
}
