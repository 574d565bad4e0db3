package app.ads.ui

import androidx.core.app.proto.Response
import app.reward.TaskCoordinator
import app.settings.SettingsProvider
import app.util.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject
import proto.ContentProto.ContentPayload

object WalletManager {

    private val scope = CoroutineScope(Dispatchers.IO)

    private val _balanceFlow = MutableStateFlow(0)
    val balanceFlow: StateFlow<Int> = _balanceFlow

    private val _withdrawAmountFlow = MutableStateFlow(0)
    val withdrawAmountFlow: StateFlow<Int> = _withdrawAmountFlow

    suspend fun start() {
        scope.launch {
            fetchCommonResponse()
        }
    }

    suspend fun initWhenReady() {
        scope.launch {
            if (!TaskCoordinator.instance.isReady()) {
                loadData()
            }
        }
    }

    suspend fun loadData(tag: String? = null) {
        fetchCommonResponse()
    }

    suspend fun fetchCommonResponse() {
        scope.launch {
            val commonResponse = getCommonResponse(
                StringDecoder.decode("", ""),
                null,
                null,
                null,
                null,
                null
            )
            // Errors from the response flow are ignored.
            commonResponse?.catch { }?.collect(ResponseContentCollector)
        }
    }

    val instance get() = this

    // Rewarded videos watched toward the five a novice withdrawal needs, kept in the settings store
    @get:JvmName("adCountValue") @set:JvmName("adCountAssign")
    var adCount: Int
        get() = SettingsProvider.instance.getInt(StringDecoder.decode("", ""), 0)
        set(value) = SettingsProvider.instance.putInt(StringDecoder.decode("", ""), value)

    fun getAdCount() = adCount

    // Asks the server to pay out the whole balance; the listener hears SUCCESS (the balance is then 0) or FAILED
    fun requestWithdrawAll(callback: WithdrawErrorListener?) {
        val parser = IxveTor.JvmClassMapper.typeOf(Response.CommonResponse::class.java)
        val body = androidx.core.app.proto.PrePayAll.PrePayAllReq.newBuilder().build()
        scope.launch {
            IxveTor.ResponseFlowBuilder.buildResponseFlow("", "", parser, app.device.RequestSigner.buildRequest(StringDecoder.decode("", ""), body), parser)
                .catch { callback?.onWithdrawError(WithdrawResult.FAILED, StringDecoder.decode("", "")) }
                .collect { response ->
                    if (response.code != 200 && response.code != 600076) {
                        callback?.onWithdrawError(WithdrawResult.FAILED, response.msg)
                    } else {
                        _withdrawAmountFlow.value = 0
                        callback?.onWithdrawError(WithdrawResult.SUCCESS, StringDecoder.decode("", ""))
                    }
                }
        }
    }

    suspend fun collectBalance() {
        scope.launch {
            balanceFlow.collect(IntLogCollector)
        }
    }

    suspend fun collectWithdraw() {
        scope.launch {
            withdrawAmountFlow.collect(StateLogCollector)
        }
    }

    suspend fun refresh() {
        scope.launch {
            withdrawAmountFlow.collect(TriggerCollector)
        }
    }

    object StateLogCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            SettingsProvider.instance.putInt(StringDecoder.decode("", ""), value)
        }
    }

    object IntLogCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            SettingsProvider.instance.putInt(StringDecoder.decode("", ""), value)
        }
    }

    object TriggerCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            loadData()
        }
    }

    object ResponseContentCollector : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            handleResponse(value)
        }

        // Decodes the Base64 content of the payload, stores it and hands it to the parser.
        private suspend fun handleResponse(response: Response.CommonResponse) {
            val data = response.data
            val decoder = ContentPayload.parseFrom(data.value.toByteArray())
            val content = decoder.content
            if (!content.isNullOrEmpty()) {
                val encodedContent = content.decodeBase64()?.toByteArray()?.let { String(it, Charsets.UTF_8) }
                SettingsProvider.instance.putString(StringDecoder.decode("", ""), encodedContent)
                ItemListParser.parseItemList(encodedContent)
            }
        }
    }

    object CountJsonCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {
            handleCountJson(value)
        }

        private suspend fun handleCountJson(json: String) {
            val decodedJson = parseEnvelopePayload(json)
            val nestedJson = decodedJson?.data?.content?.let { JSONObject(it) }
            _withdrawAmountFlow.value = nestedJson?.getInt(StringDecoder.decode("", "")) ?: 0
        }
    }

}
