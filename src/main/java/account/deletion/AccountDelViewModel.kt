/*
 * Builds an account deletion request from common parameters and the current user's openid, sends
 * it signed on the view model's scope, and publishes the parsed reply in deleteResult. items
 * starts as four FunctionItem entries, each pairing a string and drawable resource with an index
 * from 1 to 4. deleteResult stays null until a code-200 response arrives, and failures are
 * swallowed.
 */
package account.deletion

import android.app.Application
import androidx.core.app.proto.AccountDel
import androidx.core.app.proto.Response
import androidx.lifecycle.viewModelScope
import com.app.mobile.ui.core.R
import IxveTor.BaseViewModel
import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder
import app.device.CommonParamsProvider
import app.device.RequestSigner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.util.StringDecoder as Strings

class AccountDelViewModel(app: Application) : BaseViewModel(app) {

    val deleteResult = MutableStateFlow<AccountDel.AccountDelResp?>(null)

    val defaultItems by lazy {
        listOf(
            FunctionItem(R.string.DrD2250rrrr, R.drawable.J3126aaJaaa, 1),
            FunctionItem(R.string.DppD727p3pp, R.drawable.Iz416z3zIzz, 2),
            FunctionItem(R.string.DppDpp4242p, R.drawable.J284ggJg2gg, 3),
            FunctionItem(R.string.Dnn313n2Dnn, R.drawable.Iz3zz887Izz, 4)
        )
    }

    /**
     * Seeding items from defaultItems forces the lazy list when the view model is constructed.
     */
    val items = MutableStateFlow(defaultItems)

    /**
     * 删除账号
     *
     */
    fun deleteAccount() {
        // 构建账号删除请求

        val builder = AccountDel.AccountDelReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .also {
            // When no user info is loaded, value is null and the openid passed on is null.
            val value = AdLoginManager.userInfoFlow.value
            it.setOpenid(value?.openid)
        }

        val req = builder.build()

        viewModelScope.launch {
            RequestSigner.buildRequest(Strings.decode("", ""), req).apply {
                val type = JvmClassMapper.typeOf(Response.CommonResponse::class.java)
                // Only a response code of 200 leads to parsing item.data.value as an
                // AccountDelResp; any other code leaves deleteResult unchanged.
                ResponseFlowBuilder.request(
                    "",
                    "",
                    type,
                    this,
                    type
                ).catch {
                    // 请求失败时不做处理
                }.collect { item: Response.CommonResponse ->
                    if (item.code == 200) deleteResult.value = AccountDel.AccountDelResp.parseFrom(item.data.value)
                }
            }
        }
    }
}
