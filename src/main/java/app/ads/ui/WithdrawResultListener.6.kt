/*
 * Finishes the check-in reward flow once a withdrawal request answers. On success it closes the
 * host and shows a cash dialog. For items flagged fakeNovice it also lowers the wallet's ad count,
 * posts a TaskRecord on the event bus and requests another ad. Any other result records an event,
 * closes the host and reports an error through ToastHelper.
 */
package app.ads.ui

import app.permission.ToastHelper
import app.permission.formatWithDigits
import app.reward.dialog.AdLoader
import app.taskreward.TaskRecord
import com.app.mobile.ui.core.TaskDialogs
import JaldaDor.ErrorReporter
import events.EventBus
import events.EventBusHolder
import app.util.StringDecoder as StringCipher
import app.reward.TaskCoordinator
import ads.action.EventReporter

internal class WithdrawResultListener(private val dialog: CheckInDialogFragment) : WithdrawItemListener {
    override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItem) {
        EventReporter.instance.recordAndForwardTenth(StringCipher.decrypt("", ""))
        if (withdrawErrorCode == WithdrawResult.SUCCESS) {
            dialog.notifyHostClosed()
            val activity = dialog.activity
            // activity is null once the fragment is detached. In that case only the cash dialog is
            // skipped, and the fakeNovice handling below still runs.
            if (activity != null) {
                // The amount shown is cash divided by the local manager's multiplier. For example,
                // cash 1500 with multiplier 100 gives 15 before it is formatted to one digit.
                val cashDialog = TaskDialogs.createCashDialog(
                    (withdrawItemData.cash / TaskCoordinator
                        .instance.getLocalManager().multiplier).formatWithDigits(1).toString(),
                )
                val supportFragmentManager = activity.supportFragmentManager
                cashDialog.show(supportFragmentManager, StringCipher.decrypt("", ""))
            }
            if (dialog.adapter.items[dialog.adapter.currentPosition].fakeNovice) {
                WalletManager.instance.decrementAdCount()
                val taskRecord = TaskRecord("", 0)
                val taskRecordName = TaskRecord::class.java.name
                EventBusHolder.get(EventBus::class.java).post(taskRecordName, taskRecord, 0)
                val walletPlaceholder = WalletPlaceholder()
                val placeholderName = WalletPlaceholder::class.java.name
                AdLoader.requestAd(
                    "",
                    "",
                    placeholderName,
                    EventBusHolder.get(EventBus::class.java),
                    placeholderName,
                    walletPlaceholder,
                    0,
                )
            }
        } else {
            EventReporter.instance.recordAndForwardTenth(StringCipher.decrypt("", ""))
            dialog.notifyHostClosed()
            ErrorReporter.report(
                "",
                "",
                ToastHelper,
            )
        }
    }
}
