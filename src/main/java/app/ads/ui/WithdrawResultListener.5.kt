/*
 * Receives the outcome of the withdrawal that AdRewardListener requests. On SUCCESS, it closes the
 * fragment's host and shows a cash dialog. If the adapter item at the current position is marked
 * fakeNovice, it also decrements the ad count and posts TaskRecord and WalletPlaceholder events on
 * the EventBus. Any other result closes the host and reports an error.
 */
package app.ads.ui

import ads.action.EventReporter
import JaldaDor.ErrorReporter
import app.locator.EventBus
import app.locator.ServiceLocator
import app.permission.ToastHelper
import app.permission.roundToScale
import app.reward.TaskCoordinator
import app.taskreward.TaskRecord
import com.app.mobile.ui.core.TaskDialogs

class WithdrawResultListener(
    private val fragment: CoinsFragment
) : WithdrawCallback {
    override fun onWithdrawItem(
        withdrawErrorCode: WithdrawResult,
        withdrawItemData: WithdrawItem
    ) {
        EventReporter.instance.recordAndForwardEleventh("")
        if (withdrawErrorCode == WithdrawResult.SUCCESS) {
            fragment.notifyHostClosed()
            // The dialog is shown only while the fragment is attached to an activity, and this
            // step is skipped otherwise.
            fragment.activity?.let {
                TaskDialogs.createCashDialog(
                    (withdrawItemData.cash / TaskCoordinator.instance.localManager.multiplier).roundToScale(1).toString()
                ).show(
                    it.supportFragmentManager, ""
                )
            }
            if (fragment.adapter.items[fragment.adapter.position].fakeNovice) {
                WalletManager.instance.decrementAdCount()
                ServiceLocator.getService(EventBus::class.java).postTask(
                    TaskRecord::class.java.name,
                    TaskRecord("", 0),
                    0
                )
                ServiceLocator.getService(EventBus::class.java).postTask(
                    WalletPlaceholder::class.java.name,
                    WalletPlaceholder(),
                    0
                )
            }
        } else {
            EventReporter.instance.recordAndForwardEleventh("")
            fragment.notifyHostClosed()
            ErrorReporter.report(
                "",
                "",
                ToastHelper.instance
            )
        }
    }
}
