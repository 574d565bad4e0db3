/*
 * Completes a withdrawal for a BaseHintActivity, and every result is first reported to analytics.
 * A SUCCESS dismisses loading and shows a cash dialog. For fakeNovice items it also decrements the
 * ad count, emits a TaskRecord event and requests another ad. Any other result reports again,
 * dismisses loading and reports an error.
 */
package app.ads.ui

import IxveTor.BaseHintActivity
import app.permission.ToastHelper as ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import ads.action.EventReporter as Analytics
import androidx.fragment.app.FragmentActivity
import app.permission.AppGlobals
import app.permission.formatDecimal
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.taskreward.TaskRecord
import app.util.StringDecoder
import com.app.mobile.ui.core.TaskDialogs

class WithdrawResultCallback(private val activity: BaseHintActivity) :
    WithdrawItemListener {
    override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItem) {
        Analytics.reportVideoStart(StringDecoder.decode("", ""))
        if (withdrawErrorCode == WithdrawResult.SUCCESS) {
            activity.dismissLoadingDialog()
            val requireActivity: FragmentActivity? = activity
            if (requireActivity != null) {
                // The amount shown is withdrawItemData.cash divided by the local manager's ratio,
                // passed through formatDecimal(1) and turned into a string.
                val cashDialog = TaskDialogs.createCashDialog(
                    (withdrawItemData.cash / AppServices.getLocalManager().getRatio())
                        .formatDecimal(1).toString()
                )
                cashDialog.show(
                    requireActivity.supportFragmentManager,
                    StringDecoder.decode("", "")
                )
            }
            // the withdrawn item is the selected one
            if (withdrawItemData.fakeNovice) {
                // These three steps run only for fakeNovice items; any other successful withdrawal
                // stops after the cash dialog.
                WalletManager.decrementAdCount()
                ServiceLocator.getInstance(EventBus::class.java).emitEvent(
                    TaskRecord::class.java.name, TaskRecord("", 0), 0L
                )
                AdLoader.requestAd(
                    "",
                    "",
                    WalletPlaceholder::class.java.name,
                    ServiceLocator.getInstance(EventBus::class.java),
                    WalletPlaceholder::class.java.name,
                    WalletPlaceholder(),
                    0L)
            }
            // Returning here keeps a success from reaching the failure reporting below.
            return
        }
        Analytics.reportVideoStart(
            StringDecoder.decode(
                "",
                ""
            )
        )
        activity.dismissLoadingDialog()
        ErrorReporter.report("", "", AppGlobals)
    }
}
