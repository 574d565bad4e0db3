/*
 * Holds wallet records, checks whether a record may be withdrawn and sends a prepay withdrawal
 * request. applyConfig fills the records, balance, login-day count and ad count that
 * validateAndWithdraw later compares against. withdraw builds the request and posts it through
 * ResponseFlowBuilder. Every outcome, success included, is reported through the callback's
 * onWithdrawError with a WithdrawResult.
 */
package app.ads.ui

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import account.deletion.AdLoginManager
import app.permission.AppContextHolder
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.Response
import androidx.lifecycle.viewModelScope
import app.device.CommonParamsProvider
import app.device.RequestSigner as RequestBodyFactory
import IxveTor.BaseViewModel
import IxveTor.ResponseFlowBuilder
import IxveTor.JvmClassMapper as ResponseTypes
import app.ads.ui.WithdrawErrorCallback as WithdrawCallback
import app.ads.ui.WalletSnapshot as WalletConfig
import app.logging.Logger as Analytics2
import app.util.StringDecoder as Lookup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WithdrawViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Stays null until applyConfig runs, and becomes null again if the config has no records.
     */
    val items = MutableStateFlow<List<CoinBalance>?>(null)
    /**
     * Set only from the first record's loginDay and defaults to 0.
     */
    val loginDays = MutableStateFlow<Int>(0)

    /**
     * The request is built on the calling thread, so the `!!` on the context or applicationInfo
     * throws there rather than inside the coroutine. Amount and gold amount are both the record's
     * coin. Withdrawal type and pay mode are fixed at 1. The openid is empty when no user info is
     * loaded.
     */
    fun withdraw(walletItemData : CoinBalance, withdrawCallback: WithdrawCallback?){
        val context: Context = AppContextHolder.context!!
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName,0)
        val preparepayreq = PrePay.PrePayReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setOpenid(AdLoginManager.userInfoFlow.value?.openid?:"")
            .setWithdrawalType(1)
            .setFlag(walletItemData.additional?.flag ?: "")
            .setAmount(walletItemData.coin)
            .setGoldAmount(walletItemData.coin)
            .setTaskId(Lookup.decode("#004fdf04'V","ALG^e@LLfS"))
            .setDesc(context.resources.getString(packageInfo.applicationInfo!!.labelRes) + Lookup.decode("!C-G6","@)as3Kbu"))
            .setPayMode(1).build()
        // Tied to viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            val requestBody = RequestBodyFactory.create(
                Lookup.decode("m\\2J#62>Xai(B@)+8tj3bA","1A\u00090]F\u001D0\u00174\u00052\u0019\u0010:\u000E\u00046\u001B\u0011?\u001B\u00003\r"),
                preparepayreq)
            val responseType = ResponseTypes.of(Response.CommonResponse::class.java)
            // Any exception from the flow is reported as FAILED instead of propagating.
            ResponseFlowBuilder.build("", "", responseType, requestBody, responseType).catch { t ->
                withdrawCallback?.onWithdrawError(WithdrawResult.FAILED,walletItemData)
            }.collect { response ->
                if (response.code!=200 && response.code!=600076){
                    // Only 200 and 600076 count as success. Any other code, such as 500, ends
                    // here.
                    withdrawCallback?.onWithdrawError(WithdrawResult.FAILED,walletItemData)
                    return@collect
                }
                // Runs once per emitted response, so a flow with several emissions triggers
                // several callbacks.
                withdrawCallback?.onWithdrawError(WithdrawResult.SUCCESS,walletItemData)
            }
        }
    }

    // The withdrawal's rewarded ad was watched: the payout is asked for
    fun applyReward(walletItemData: CoinBalance, withdrawCallback: WithdrawCallback?) = withdraw(walletItemData, withdrawCallback)

    /**
     * Login days and ad count come only from the first record. Empty or null records give 0 for
     * both, and a null coin sets the balance to 0.
     */
    fun applyConfig(config: WalletConfig){
        items.value = config.records
        WalletManager.balanceFlow.value = config.coin?:0
        loginDays.value = config.records?.firstOrNull()?.additional?.loginDay?:0
        AdViewCounter.setAdCount(config.records?.firstOrNull()?.additional?.viewCount?:0)
    }

    /**
     * Missing requirements default to 0 and so always pass, and equal values pass too. For
     * example, coin 100 against balance 100 passes the first check.
     */
    fun validateAndWithdraw(walletItemData: CoinBalance, withdrawCallback: WithdrawCallback?){
        // Checks balance, watched ad count and login days in turn before allowing a withdrawal
        if (walletItemData.coin > WalletManager.balanceFlow.value){
            withdrawCallback?.onWithdrawError(WithdrawResult.COIN_DISCONTENT,walletItemData)
            return
        }
        if ((walletItemData.additional?.needViewCount?:0) > AdViewCounter.getAdCount()){
            withdrawCallback?.onWithdrawError(WithdrawResult.VIEW_COUNT_DISCONTENT,walletItemData)
            return
        }
        // Logged before the check. A null needLoginDays appears as "null" in the text.
        Analytics2.log(Lookup.decode("*W<vOp~( ,L","]1k\u0016*\\z`") + walletItemData.additional?.needLoginDays + Lookup.decode("H&z1g","o^\u0014") + loginDays.value)
        if ((walletItemData.additional?.needLoginDays?:0) > loginDays.value){
            withdrawCallback?.onWithdrawError(WithdrawResult.LOGIN_DAY_DISCONTENT,walletItemData)
            return
        }
        // Only signals that all checks passed; no request is sent here.
        withdrawCallback?.onWithdrawError(WithdrawResult.START_WITHDRAW,walletItemData)
    }

}
