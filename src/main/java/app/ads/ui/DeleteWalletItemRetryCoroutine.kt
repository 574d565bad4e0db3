/*
 * Suspends while the shared withdraw DAO deletes the given wallet item.
 */
package app.ads.ui

class DeleteWalletItemRetryCoroutine(private val walletItem: WalletItem) {
    suspend operator fun invoke() {
        WithdrawDatabaseHolder.dao.delete(walletItem)
    }
}
