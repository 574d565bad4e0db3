package app.ads.ui

// Hears how a withdrawal of one option ended.
interface WithdrawItemListener {
    fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItem)
}
