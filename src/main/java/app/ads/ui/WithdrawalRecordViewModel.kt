/*
 * Loads one page of withdrawal records for the current user and publishes it through a state flow.
 * The request carries common params, the user's openid, the page number and a page size of 50, and
 * is signed and sent inside viewModelScope; the response's data bytes are then parsed into a
 * record response.
 */
package app.ads.ui

import account.deletion.AdLoginManager
import android.app.Application
import androidx.core.app.proto.Response
import androidx.core.app.proto.WithdrawalRecordOuterClass
import androidx.lifecycle.viewModelScope
import app.device.CommonParamsProvider
import app.device.RequestSigner
import app.util.StringDecoder
import IxveTor.BaseViewModel
import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WithdrawalRecordViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Null until a response has been parsed, so observers can tell "not loaded" from an empty
     * list.
     */
    val records = MutableStateFlow<List<WithdrawalRecordOuterClass.WithdrawalRecord>?>(null)
    @JvmField
    val pageSize = 50
    /**
     * The caller tracks page numbering; an absent user sends an empty openid.
     */
    fun loadPage(pageNum: Int) {
        // 1. 使用构建者模式构造请求对象
        val reqProto = WithdrawalRecordOuterClass.WithdrawalRecordReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setOpenid(AdLoginManager.userInfoFlow.value?.openid ?: "")
            .setPageNum(pageNum)
            .setPageSize(pageSize)
            .build()

        viewModelScope.launch {
            val path = StringDecoder.decode("", "")
            val call = RequestSigner.buildRequest(path, reqProto)
            val responseType = JvmClassMapper.map(Response.CommonResponse::class.java)
            ResponseFlowBuilder.buildResponseFlow("", "", responseType, call, responseType)
                // request errors are ignored
                .catch { }
                .collect { response: Response.CommonResponse ->
                    // 2. 解析响应数据
                    val resp = WithdrawalRecordOuterClass.WithdrawalRecordResp.parseFrom(response.data.value)
                    // Replaces rather than appends, so loading page 2 discards page 1's records.
                    records.value = resp.listList
                }
        }
    }

}
