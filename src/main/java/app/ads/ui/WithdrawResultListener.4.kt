/*
 * Handles the outcome of a withdrawal request for the coin wallet screen. Every outcome is
 * recorded in analytics. On SUCCESS the loading dialog is closed and a cash dialog shows the
 * amount. If the current coin item is marked fakeNovice, the ad count is also decremented, a
 * TaskRecord is posted on the event bus and an ad request is made with a WalletPlaceholder. Any
 * other result closes the dialog and shows an error.
 */
package app.ads.ui

import ads.action.Analytics
import JaldaDor.ErrorReporter
import app.permission.AppGlobals
import app.permission.formatCashValue
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.service.EventBus
import app.service.ServiceLocator
import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings
import androidx.fragment.app.FragmentActivity
import com.app.mobile.ui.core.TaskDialogs

/**
 * 提现结果监听
 */
class WithdrawResultListener(
    private val activity: CoinWalletActivity
) : WithdrawCallback {

    override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItem) {
        // 统计数据
        Analytics.trackWithdraw(Strings.decode("", ""))
        when (withdrawErrorCode) {
            WithdrawResult.SUCCESS -> {
                // ① 关闭提现等待框
                activity.dismissLoadingDialog()
                // ② 展示兑换成功
                val fragmentActivity: FragmentActivity? = activity
                if (fragmentActivity != null) {
                    // The displayed amount is the item's cash divided by the wallet multiplier,
                    // then passed through formatCashValue(1). For example, cash 30000 with
                    // multiplier 10000 gives 3 before formatting.
                    val dialog = TaskDialogs.createCashDialog(
                        (withdrawItemData.cash / AppServices.wallet().multiplier).formatCashValue(1).toString()
                    )
                    dialog.show(fragmentActivity.supportFragmentManager, Strings.decode("", ""))
                }
                // The fakeNovice check reads the adapter item at currentIndex, not the
                // withdrawItemData passed to this method.
                if (activity.coinAdapter.items[activity.coinAdapter.currentIndex].fakeNovice) {
                    WalletManager.instance.decrementAdCount()
                    val taskRecord = TaskRecord("", 0)
                    // The event bus is fetched from ServiceLocator each time, and the TaskRecord
                    // is posted under its class name with a 0L value.
                    ServiceLocator.EventBusHolder.getTyped<EventBus>(EventBus::class.java).post(
                        TaskRecord::class.java.name, taskRecord, 0L
                    )
                    val placeholder = WalletPlaceholder()
                    val eventBus = ServiceLocator.EventBusHolder.getTyped<EventBus>(EventBus::class.java)
                    val placeholderName = WalletPlaceholder::class.java.name
                    AdLoader.requestAd(
                        "", "",
                        placeholderName, eventBus, placeholderName, placeholder, 0L
                    )
                }
            }
            else -> {
                // ① 统计数据
                Analytics.trackWithdraw(Strings.decode("", ""))
                // ② 关闭提现等待框
                activity.dismissLoadingDialog()
                // ③ 展示兑换失败
                ErrorReporter.report("", "", AppGlobals)
            }
        }
    }
}
