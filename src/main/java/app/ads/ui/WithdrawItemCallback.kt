/*
 * Callback that receives a non-null WithdrawItem for a withdraw item.
 */
package app.ads.ui

interface WithdrawItemCallback {
    fun onWithdrawItem(
        withdrawItemData: WithdrawItem
    )
}
