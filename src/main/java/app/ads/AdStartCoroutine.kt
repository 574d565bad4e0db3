package app.ads

import app.ads.ui.WalletManager
import kotlinx.coroutines.CoroutineScope

class AdStartCoroutine {
    suspend operator fun invoke(scope: CoroutineScope) {
        TaskCoordinator.instance.finishTask(true)
        WalletManager.instance.lastSyncTime = ServerClock.serverTimeMillis
    }
}
