/*
 * Handles the result of a withdrawal from the wallet screen, tracking analytics and closing the
 * host in both branches. On success it shows a cash dialog with the amount divided by the
 * exchanger's multiplier. If the chosen item is flagged fakeNovice, it also lowers the ad count,
 * posts a WalletEvent and requests another ad. On failure it tracks a second event and shows the
 * load-failure toast.
 */
package app.ads.ui

import ads.action.Analytics
import app.permission.AppGlobals
import app.permission.roundDouble
import app.reward.dialog.AdLoader
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.TaskDialogs
import currency.AdCurrencyExchanger
import event.WalletEvent
import service.EventBus
import service.ServiceLocator
import toast.GlobalToastHelper

class WithdrawResultListener(private val walletFragment: WalletFragment) : WithdrawItemListener {
    override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItem) {
        Analytics.track(Strings.decode("", ""))
        if (withdrawErrorCode == WithdrawResult.SUCCESS) {
            walletFragment.notifyHostClosed()
            if (walletFragment.requireActivity() != null) {
                // Example: cash 305 with a multiplier of 100 gives 3.05, which roundDouble(1)
                // turns into a one-place value. Its string becomes the dialog text.
                val cashDialog = TaskDialogs.createCashDialog(
                    (withdrawItemData.cash / AdCurrencyExchanger.localManager.getMultiplier())
                        .roundDouble(1).toString()
                )
                cashDialog.show(
                    walletFragment.requireActivity().supportFragmentManager,
                    Strings.decode("", "")
                )
            }
            // A selectedPosition of -1 means nothing is chosen, so the first item's fakeNovice
            // flag decides. Otherwise the selected item's flag decides.
            if (walletFragment.adapter.items[
                    if (walletFragment.adapter.selectedPosition == -1) 0
                    else walletFragment.adapter.selectedPosition
                ].fakeNovice
            ) {
                WalletManager.decrementAdCount()
                // The WalletEvent is posted by class name on the EventBus from ServiceLocator. A
                // new WalletPlaceholder then receives the next ad request, as in the fallback
                // reward path.
                val walletEvent = WalletEvent("", 0)
                val eventBus = ServiceLocator.get(EventBus::class.java)
                val eventName = WalletEvent::class.java.name
                eventBus.post(eventName, walletEvent, 0L)
                val adReceiver = AdReceiverSurrogate()
                val receiverBus = ServiceLocator.get(EventBus::class.java)
                val receiverName = AdReceiverSurrogate::class.java.name
                AdLoader.requestAd("", "", receiverName, receiverBus, receiverName, adReceiver, 0L)
            }
        } else {
            Analytics.track(Strings.decode("", ""))
            walletFragment.notifyHostClosed()
            GlobalToastHelper.postLoadAdFailedError("", "", AppGlobals)
        }
    }
}
