/*
 * Wallet callback that, on success, runs insertItemsTask on the IO dispatcher in a
 * process-lifecycle scope; failure is ignored, and registerInsertTask passes it to
 * fetchWalletConfig.
 */
package app.ads.ui

import IxveTor.LifecycleScopes
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchInsertCallback : WalletCallback {
    override fun onSuccess() {
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.scopeOf("", "", owner, owner).launch(Dispatchers.IO) {
            insertItemsTask()
        }
    }

    override fun onFailed() {
    }

}
