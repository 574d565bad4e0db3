package app.ads.ui

import app.ads.ui.WithdrawItemListener as WithdrawCallback

import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import IxveTor.LifecycleScopes.lifecycleScopeOf
import app.settings.SettingsProvider
import app.util.StringDecoder
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collector for withdrawal response emissions.
 * On success (code=200 or 600076) increments the gold amount and stores it.
 * In both cases the callback is notified and the item is removed from the DB;
 * on one channel only novice items with a cash value of 30 are removed.
 */
class WithdrawResponseCollector(
    private val withdrawCallback: WithdrawCallback?,
    private val walletItem: WalletItem
) : FlowCollector<Response.CommonResponse> {
    override suspend fun emit(value: Response.CommonResponse) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: Response.CommonResponse) {
        if (response.code == 200 || response.code == 600076) {
            // Success: increment gold amount and remove from DB
            WalletManager.goldAmountFlow.value = WalletManager.goldAmountFlow.value + 1
            val goldAmount = WalletManager.goldAmountFlow.value
            SettingsProvider.get().putInt(
                StringDecoder.decode("", ""),
                goldAmount
            )
            withdrawCallback?.onWithdrawItem(WithdrawResult.SUCCESS, walletItem)
            if (TaskDialogs.channelName == StringDecoder.decode("", "")) {
                if (walletItem.novice && walletItem.cash == 30) {
                    // Delete from DB for specific channel
                    val owner = ProcessLifecycleOwner.get()
                    lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                        DeleteWalletItemCoroutine(walletItem).invoke()
                    }
                }
            } else {
                val owner = ProcessLifecycleOwner.get()
                lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                    DeleteWalletItemCoroutine(walletItem).invoke()
                }
            }
        } else {
            // Failure: remove from DB
            withdrawCallback?.onWithdrawItem(WithdrawResult.FAILED, walletItem)
            if (TaskDialogs.channelName == StringDecoder.decode("", "")) {
                if (walletItem.novice && walletItem.cash == 30) {
                    val owner = ProcessLifecycleOwner.get()
                    lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                        DeleteWalletItemRetryCoroutine(walletItem).invoke()
                    }
                }
            } else {
                val owner = ProcessLifecycleOwner.get()
                lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                    DeleteWalletItemRetryCoroutine(walletItem).invoke()
                }
            }
        }

    }
}
