/*
 * Finishes the task with false, then stores the server time as the wallet's last sync time.
 */
package app.ads

import app.ads.ui.WalletManager
import app.reward.TaskCoordinator
import app.net2.ServerClock

internal fun ResultAdDialogFragment.dismissAdCoroutine() {
    TaskCoordinator.finishTask(false)
    WalletManager.setLastSyncTime(ServerClock.getServerTimeMillis())
}
