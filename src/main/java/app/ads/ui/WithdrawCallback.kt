/*
 * Handles a withdrawal result for the reward screen and closes the loading dialog in either case.
 * On success it shows a cash dialog with the withdrawn amount. If the current pager entry is
 * tagged, it also updates the wallet ad bar and posts a TaskRecord event on the event bus. Any
 * other result reports an error.
 */
package app.ads.ui

import app.permission.ToastHelper as ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.AppGlobals
import app.permission.formatCash
import app.reward.AppServices
import app.taskreward.TaskRecord
import app.util.StringDecoder.decode as base64Decode
import com.app.mobile.ui.core.TaskDialogs

//WithdrawItemListener
class WithdrawCallback(
    private val activity: RewardActivity
): WithdrawItemListener {

    override fun onWithdrawItem(
        withdrawErrorCode: WithdrawResult,
        withdrawItemData: WithdrawItem
    ) {
        if (withdrawErrorCode == WithdrawResult.SUCCESS) {
            activity.dismissLoadingDialog()
            // The item's cash is divided by the configured balance multiplier to get the amount
            // shown, which is then passed to formatCash with 1.
            val amountStr = (withdrawItemData.cash
                    / AppServices.TaskCoordinator.getCashConfig().getBalanceMultiplier()).formatCash(1)
            val dlg = TaskDialogs.createCashDialog(amountStr.toString())
            dlg.show(activity.supportFragmentManager, base64Decode("", ""))
            val walletIntent = activity.pagerState
            // Only the entry at the pager's current position is checked, so the ad-bar update and
            // event depend on which page is showing.
            if (walletIntent.innerList[walletIntent.listPosition].tag) {
                WalletManager.instance.setAdBar()
                val profData = TaskRecord("", 0)
                ServiceLocator.instance.get(EventBus::class.java)
                    .post(TaskRecord::class.java.name, profData, 0L)
            }
        } else {
            activity.dismissLoadingDialog()
            val ctx = AppGlobals.instance
            ErrorReporter.report("", "", ctx)
        }
    }
}
