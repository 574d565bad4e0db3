/*
 * Tells TaskCoordinator to finish a task with true, then sets WalletManager's last sync time from
 * the server clock.
 */
package app.ads

import app.ads.ui.WalletManager
import app.net2.ServerClock
import app.reward.TaskCoordinator
import kotlinx.coroutines.CoroutineScope

class AdStartCoroutine {
    suspend operator fun invoke(scope: CoroutineScope) {
        TaskCoordinator.instance.finishTask(true)
        WalletManager.instance.lastSyncTime = ServerClock.serverTimeMillis
    }
}
