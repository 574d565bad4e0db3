/*
 * Handles the result of a withdrawal started after a rewarded ad, and records an event for every
 * result. On SUCCESS it closes the host and shows a cash dialog. For a fakeNovice item it also
 * decrements WithdrawManager's ad count, posts a TaskRecord on the EventBus and requests a
 * WalletPlaceholder ad. Any other result closes the host and reports an error.
 */
package app.ads.ui

import ads.action.EventReporter
import app.permission.ToastHelper
import app.permission.roundToDisplay
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.taskreward.TaskRecord
import app.util.StringDecoder
import com.app.mobile.ui.core.TaskDialogs
import eventbus.EventBus
import eventbus.ServiceLocator
import JaldaDor.ErrorReporter

internal class WithdrawResultListener(private val fragment: CoinWithdrawFragment) : WithdrawItemCallback {
    override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItem) {
        EventReporter.instance.let {
            it.recordAndForwardEighth(StringDecoder.decode("", ""))
            when (withdrawErrorCode) {
                WithdrawResult.SUCCESS -> {
                    fragment.notifyHostClosed()
                    fragment.requireActivity()?.let { act ->
                        val cashRes = TaskDialogs.createCashDialog((withdrawItemData.cash / AppServices.localManager.multiplier).roundToDisplay(1).toString())
                        cashRes.show(act.supportFragmentManager, StringDecoder.decode("", ""))
                    }
                    // fakeNovice is read from the adapter's currently selected item, not from
                    // withdrawItemData.
                    if (fragment.adapter.items[fragment.adapter.position].fakeNovice) {
                        WithdrawManager.decrementAdCount()
                        ServiceLocator.EventBusHolder.get(EventBus::class.java).postWithDelay(TaskRecord::class.java.name, TaskRecord("", 0), 0L)
                        AdLoader.requestAd("", "", WalletPlaceholder::class.java.name, ServiceLocator.EventBusHolder.get(EventBus::class.java), WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
                    }
                }
                else -> {
                    // The event was already recorded before the when, so a failure records it
                    // twice.
                    it.recordAndForwardEighth(StringDecoder.decode("", ""))
                    fragment.notifyHostClosed()
                    ErrorReporter.report("", "", ToastHelper.instance)
                }
            }
        }
    }
}
