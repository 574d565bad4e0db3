/*
 * Finishes the task with a false flag, then records the server time as the wallet's last sync
 * time.
 */
package app.ads

import app.ads.ui.WalletManager
import app.net2.ServerClock as AppConfig
import app.reward.TaskCoordinator
import app.reward.TaskHandler

internal suspend fun initAdsCoroutine() {
    TaskHandler.finishTask(TaskCoordinator, false)
    WalletManager.setLastSyncTime(AppConfig.getServerTimeMillis())
}
