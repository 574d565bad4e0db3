/*
 * Receives a WithdrawResult paired with the CoinBalance it concerns.
 */
package app.ads.ui

interface WithdrawErrorCallback {
    fun onWithdrawError(withdrawErrorCode: WithdrawResult, walletItemData: CoinBalance)
}
