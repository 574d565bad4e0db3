/*
 * Sends prepay requests through a response flow and reports each outcome to a listener. On an
 * accepted code it increments a shared counter, tracks the new count, clears the login counter,
 * then logs and resets the withdraw amount. Both suspend functions share the two state flows,
 * which live in this singleton for the process. A comparator orders balances by a trailing number.
 */
package app.ads.ui

import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder
import app.settings.SettingsProvider as AppSettings
import app.logging.Logger as Analytics2
import account.deletion.AdLoginManager
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response
import app.util.StringDecoder as Strings
import request.LongCallReqFactory
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

object WalletManager {
    /**
     * Counts accepted responses from both calls; it only grows, and nothing here resets it.
     */
    private val goldAmountFlow = MutableStateFlow(0)
    /**
     * Read into the log and set back to zero on each success; nothing in this object raises it.
     */
    private val withdrawAmountFlow = MutableStateFlow(0)

    // Error handler for response flows whose failures are ignored.
    val ignoreErrors: suspend FlowCollector<Response.CommonResponse>.(Throwable) -> Unit = {}

    /**
     * Collector that discards every string it receives.
     */
    object NoOpStringCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {}
    }

    suspend fun executeAppsFlyer(body: PrePay.PrePayReq, withdrawCallback: WithdrawItemListener, walletItemData: WithdrawItem) {
        coroutineScope {
            val request = LongCallReqFactory.createLongCallReq(Strings.decode("", ""), body)
            val responseType = JvmClassMapper.mapClass(Response.CommonResponse::class.java)

            ResponseFlowBuilder.buildResponseFlow("", "", responseType, request, responseType)
                .catch {
                    withdrawCallback.onWithdrawError(Strings.decode("", ""), walletItemData)
                }.collect { response ->
                    if (response.code != 200 && response.code != 600076) {
                        withdrawCallback.onWithdrawError(response.msg, walletItemData)
                    } else {
                        // Incremented before tracking, so the new count is what gets tracked: a
                        // count of 0 becomes 1, and 1 is sent.
                        goldAmountFlow.value = goldAmountFlow.value + 1
                        AppSettings.provider().track(Strings.decode("", ""), goldAmountFlow.value)
                        AdLoginManager.clearCounter()
                        // Must run before the reset below; swapping the two lines would always log
                        // 0.
                        Analytics2.log(Strings.decode("", "") + withdrawAmountFlow.value)
                        withdrawAmountFlow.value = 0
                        withdrawCallback.onWithdrawSuccess(Strings.decode("", ""), walletItemData)
                    }
                }
        }
    }

    /**
     * Follows the same path without an item. A null listener means no outcome is reported, and
     * success is reported through onWithdrawError with WithdrawResult.SUCCESS.
     */
    suspend fun executeAppsFlyerAdPlay(body: PrePayAll.PrePayAllReq, withdrawCallback: WithdrawErrorListener?) {
        coroutineScope {
            val request = LongCallReqFactory.createLongCallReq(Strings.decode("", ""), body)
            val responseType = JvmClassMapper.mapClass(Response.CommonResponse::class.java)

            ResponseFlowBuilder.buildResponseFlow("", "", responseType, request, responseType)
                .catch { withdrawCallback?.onWithdrawError(WithdrawResult.FAILED, Strings.decode("", "")) }
                .collect { response ->
                    if (response.code != 200 && response.code != 600076) {
                        withdrawCallback?.onWithdrawError(WithdrawResult.FAILED, response.msg)
                    } else {
                        goldAmountFlow.value = goldAmountFlow.value + 1
                        AppSettings.provider().track(Strings.decode("", ""), goldAmountFlow.value)
                        AdLoginManager.clearCounter()
                        Analytics2.log(Strings.decode("", "") + withdrawAmountFlow.value)
                        withdrawAmountFlow.value = 0
                        withdrawCallback?.onWithdrawError(WithdrawResult.SUCCESS, Strings.decode("", ""))
                    }
                }
        }
    }

    // Orders items by the number after the last separator in their flag.
    class TrailingNumberComparator : Comparator<CoinBalance?> {
        override fun compare(o1: CoinBalance?, o2: CoinBalance?): Int {
            // A null item, additional or flag yields null, which compareValues sorts first. A last
            // segment that isn't an integer makes toInt throw. Because the comparison is numeric,
            // 3 sorts before 10.
            val num1 = o1?.additional?.flag?.split(Strings.decode("", ""))?.last()?.toInt()
            val num2 = o2?.additional?.flag?.split(Strings.decode("", ""))?.last()?.toInt()
            return compareValues(num1, num2)
        }
    }


}
