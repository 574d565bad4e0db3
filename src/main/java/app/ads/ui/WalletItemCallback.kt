/*
 * Callback that receives a CoinBalance, which may be null, for a wallet item.
 */
package app.ads.ui

interface WalletItemCallback {
    fun onWalletItem(
        walletItemData: CoinBalance?
    )
}
