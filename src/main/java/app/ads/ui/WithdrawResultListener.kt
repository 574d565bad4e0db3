/*
 * Handles a finished withdrawal for three hosts: CoinTaskActivity, and CoinWithdrawFragment and
 * CoinsFragment through factory functions. Each records an event and closes the host's loading
 * state. SUCCESS shows a cash dialog with the amount divided by the local multiplier. Any other
 * result records the event again and reports an error through ToastHelper. When the adapter's
 * current item is fakeNovice, the wallet ad count is decremented and a TaskRecord and a
 * WalletPlaceholder are sent with the EventBus from ServiceLocator.
 */
package app.ads.ui

import ads.action.EventReporter
import app.ads.ui.WithdrawItem as WithdrawItemData
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.ToastHelper
import app.permission.roundDouble
import app.permission.ToastHelper as ErrorReporter
import app.reward.AppServices.TaskCoordinator
import app.reward.dialog.AdLoader
import app.taskreward.TaskRecord
import app.util.StringDecoder
import com.app.mobile.ui.core.TaskDialogs

/**
 *提现结果监听器
 *
 * 该类实现了提现结果回调接口，用于处理提现操作的结果通知
 * 负责根据提现结果关闭加载框、显示相应的对话框或错误提示
 *
 * @property task 关联的页面
 */
class WithdrawResultListener(
    private val task: CoinTaskActivity
) : WithdrawItemListener {

    /**
     * 处理提现结果的回调方法
     *
     * @param withdrawErrorCode 提现的状态码
     * @param withdrawItemData 提现的档位数据
     */
    override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItemData) {
        // 使用埋点工具记录提现请求完成
        EventReporter.instance.recordAndForwardSeventh(StringDecoder.decode("", ""))
        // Every non-SUCCESS result goes to the else branch, which also dismisses the loading
        // dialog, so the dialog closes on both paths.
        if (withdrawErrorCode == WithdrawResult.SUCCESS) {
            // 提现成功时的处理
            task.dismissLoadingDialog()

            // The dialog text is cash divided by the multiplier, passed through roundDouble(1);
            // for example, cash 250 with multiplier 100 gives 2.5 before rounding.
            task.let { it ->
                // 创建提现成功对话框，显示提现金额
                val dialog = TaskDialogs.createCashDialog(
                    withdrawItemData.cash.div(TaskCoordinator.instance.getLocalManager().multiplier).roundDouble(1).toString()
                )
                dialog.show(it.supportFragmentManager, StringDecoder.decode("", ""))
            }

            // 检查当前选中的提现选项
            val isFakeNovice = task.adapter.items[task.adapter.selectedPosition].fakeNovice
            if (isFakeNovice) {
                WalletManager.instance.decrementAdCount()
                // 发送粘性事件
                val record = TaskRecord("", 0)
                val serviceLocator = ServiceLocator.instance
                val bus = serviceLocator.get(EventBus::class.java)
                // The record and the placeholder are each keyed by their class's full name, which
                // requestAd also receives twice.
                bus.putSticky(TaskRecord::class.java.name, record, 0L)

                val placeholder = WalletPlaceholder()
                val placeholderBus = serviceLocator.get(EventBus::class.java)
                val placeholderName = WalletPlaceholder::class.java.name
                AdLoader.requestAd("", "", placeholderName, placeholderBus, placeholderName, placeholder, 0L)
            }
        } else {
            // 提现失败时的处理
            // 使用埋点工具记录提现失败情况
            EventReporter.instance.recordAndForwardSeventh(StringDecoder.decode("", ""))

            // This runs only after the second event record, so a failure calls
            // recordAndForwardSeventh twice.
            task.dismissLoadingDialog()
            // 显示错误提示
            ErrorReporter.report("", "", ToastHelper.instance)
        }
    }
}

/** The withdraw dialog's form (WithdrawResultListener.2.kt): the result of a withdrawal started in CoinWithdrawFragment */
fun WithdrawResultListener(fragment: CoinWithdrawFragment): WithdrawItemListener = object : WithdrawItemListener {
    // Unlike the activity form, the host is notified before the result is checked, so one call
    // covers both outcomes.
    override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItemData) {
        EventReporter.instance.recordAndForwardEighth(StringDecoder.decode("", ""))
        fragment.notifyHostClosed()
        // A non-SUCCESS result records a second event, reports the error and returns before the
        // cash dialog and the fakeNovice check.
        if (withdrawErrorCode != WithdrawResult.SUCCESS) {
            EventReporter.instance.recordAndForwardEighth(StringDecoder.decode("", ""))
            ErrorReporter.report("", "", ToastHelper.instance)
            return
        }
        // requireActivity throws if the fragment is detached when the result arrives.
        TaskDialogs.createCashDialog(withdrawItemData.cash.div(TaskCoordinator.instance.getLocalManager().multiplier).roundDouble(1).toString())
            .show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        // Reads adapter.position, where the activity form reads selectedPosition.
        if (fragment.adapter.items[fragment.adapter.position].fakeNovice) {
            WalletManager.decrementAdCount()
            val bus = ServiceLocator.instance.get(EventBus::class.java)
            bus.putSticky(TaskRecord::class.java.name, TaskRecord("", 0), 0L)
            AdLoader.requestAd("", "", WalletPlaceholder::class.java.name, bus, WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
        }
    }
}

/** The withdraw page's form (WithdrawResultListener.5.kt): the result of a withdrawal started in CoinsFragment */
fun WithdrawResultListener(fragment: CoinsFragment): WithdrawItemListener = object : WithdrawItemListener {
    override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItemData) {
        EventReporter.instance.recordAndForwardEleventh(StringDecoder.decode("", ""))
        fragment.notifyHostClosed()
        if (withdrawErrorCode != WithdrawResult.SUCCESS) {
            EventReporter.instance.recordAndForwardEleventh(StringDecoder.decode("", ""))
            // report must return Unit for this to compile, so this ends the call like a bare
            // return.
            return ErrorReporter.report("", "", ToastHelper.instance)
        }
        // activity is nullable, so a detached fragment skips the cash dialog but still reaches the
        // fakeNovice check.
        fragment.activity?.let {
            TaskDialogs.createCashDialog(withdrawItemData.cash.div(TaskCoordinator.instance.getLocalManager().multiplier).roundDouble(1).toString())
                .show(it.supportFragmentManager, StringDecoder.decode("", ""))
        }
        if (fragment.adapter.items[fragment.adapter.position].fakeNovice) {
            WalletManager.decrementAdCount()
            val bus = ServiceLocator.instance.get(EventBus::class.java)
            // Both objects are sent with post, not with putSticky and AdLoader.requestAd as in the
            // other two forms.
            bus.post(TaskRecord::class.java.name, TaskRecord("", 0), 0L)
            bus.post(WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
        }
    }
}
