/*
 * Pairs a WithdrawResult with the WithdrawItem it applies to.
 */
package app.ads.ui

interface WithdrawItemCallback {
    fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItem)
}
