package app.ads.ui

/**
 * Coroutine: asks the wallet manager to fetch the wallet config.
 */
class SyncLaunchCoroutine {
    suspend operator fun invoke() {
        WalletManager.fetchWalletConfig(LaunchAltInsertCallback())
    }
}
