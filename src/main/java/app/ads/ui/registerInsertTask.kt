/*
 * Fetches the wallet config; on success, the callback inserts the standard wallet items.
 */
package app.ads.ui

suspend fun registerInsertTask() {
    WalletManager.fetchWalletConfig(LaunchInsertCallback())
}
