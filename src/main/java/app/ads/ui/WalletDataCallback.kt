/*
 * Once wallet item data arrives, it either requests a withdrawal or opens NoviceWalletDialog for
 * the item selected in the adapter.
 */
package app.ads.ui

import app.wallet.withdraw.NoviceWalletDialog

class WalletDataCallback
    (private val fragment: CheckInDialogFragment) : WalletItemCallback {
    override fun onWalletItem(walletItemData: CoinBalance?) {
        val walletManager: WalletManager = WalletManager.instance
        var isEnough = false
        val firstConfig = walletManager.firstConfig
        // Withdrawal needs a first config whose coin the balance meets, remain above zero and
        // canWithDraw true. For example, a balance of 50 against a coin of 100 goes to the dialog.
        if (firstConfig != null &&
            walletManager.balanceFlow.value >= firstConfig.coin
        ) {
            if ((walletManager.firstConfig?.remain ?: 0) > 0 && walletManager.firstConfig?.additional?.canWithDraw == true) {
                isEnough = true
            }
        }
        if (isEnough) {
            fragment.requestWithdraw()
            return
        }

        NoviceWalletDialog.show(
            fragment.childFragmentManager,
            fragment.walletState().walletItems.get(fragment.adapter.selectedIndex)
        )
    }
}
