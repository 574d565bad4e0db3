/*
 * Reports a failed withdrawal of the wrapped wallet item to the withdraw listener; with a null
 * listener nothing happens.
 */
package app.ads.ui

import androidx.core.app.proto.Response

/**
 * Coroutine: Handles the withdrawal failure case.
 */
class WithdrawFailureCoroutine(
    private val withdrawCallback: WithdrawItemListener?,
    private val walletItem: WalletItem
) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<in Response.CommonResponse>, e: Throwable) {
        withdrawCallback?.onWithdrawItem(WithdrawResult.FAILED, walletItem)
    }
}
