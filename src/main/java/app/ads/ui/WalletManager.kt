package app.ads.ui

import IxveTor.JvmClassMapper
import IxveTor.RemoteConfigManager
import IxveTor.ResponseFlowBuilder
import account.deletion.AdLoginManager
import androidx.core.app.proto.GetAppCfg
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.Response
import app.device.CommonParamsProvider
import app.device.RequestSigner
import app.permission.AppContextHolder
import kotlinx.coroutines.flow.Flow
import app.reward.TaskCoordinator
import app.settings.SettingsProvider
import app.settings.keyValueStore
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
    val balanceFlow: MutableStateFlow<Int> = _balanceFlow

    private val _withdrawAmountFlow = MutableStateFlow(0)
    val withdrawAmountFlow: StateFlow<Int> = _withdrawAmountFlow

    val walletBalanceFlow get() = balanceFlow

    // the shown balance, filled by the local (novice) task rewards until the server's value loads
    val temporaryBalance get() = _withdrawAmountFlow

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

    // Rewarded videos watched this hour (AdViewCounter keeps them); a withdrawal spends one
    @get:JvmName("adCountValue") @set:JvmName("adCountAssign")
    var adCount: Int
        get() = AdViewCounter.getAdCount()
        set(value) = AdViewCounter.setAdCount(value)

    fun getAdCount() = adCount

    fun decrementAdCount() = AdViewCounter.consumeAdCount(1)

    // A finished withdrawal spends the ad views its item asked for
    fun onWithdrawAd(item: CoinBalance) = AdViewCounter.consumeAdCount(item.additional?.needViewCount ?: 0)

    fun getLastSyncTime() = SettingsProvider.instance.getLong("wallet_last_sync", 0L)

    fun setLastSyncTime(time: Long) = SettingsProvider.instance.putLong("wallet_last_sync", time)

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

    /** Set when the withdraw amount changed while the wallet was away: the wallet page then opens its dialog. */
    var amountInUpdateFlow = false

    // One-time wallet flags kept in the settings store (guide sound, tip dialog, first-item banner, popup guide,
    // auto pay progress, cash-out widget); each can be asked as a property or a function.
    private fun flag(key: String, default: Boolean) = keyValueStore.getBoolean(key, default)
    @get:JvmName("guideEnabled") val isGuideEnabled get() = flag("wallet_guide", true)
    fun isGuideEnabled() = isGuideEnabled
    fun disableGuide() = keyValueStore.putBoolean("wallet_guide", false)
    @get:JvmName("tipEnabled") val isTipEnabled get() = flag("wallet_tip", true)
    fun isTipEnabled() = isTipEnabled
    fun disableTip() = keyValueStore.putBoolean("wallet_tip", false)
    @get:JvmName("bannerEnabled") val isBannerEnabled get() = flag("wallet_banner", true)
    fun isBannerEnabled() = isBannerEnabled
    fun disableBanner() = keyValueStore.putBoolean("wallet_banner", false)
    @get:JvmName("popupEnabled") val isPopupEnabled get() = flag("wallet_popup", true)
    fun isPopupEnabled() = isPopupEnabled
    fun disablePopup() = keyValueStore.putBoolean("wallet_popup", false)
    @get:JvmName("autoPayEnabled") val isAutoPayEnabled get() = flag("wallet_auto_pay", false)
    fun enableAutoPay() = keyValueStore.putBoolean("wallet_auto_pay", true)
    @get:JvmName("cashOutEnabled") val isCashOutEnabled get() = flag("wallet_cash_out", false)
    fun isCashOutEnabled() = isCashOutEnabled
    fun enableCashOut() = keyValueStore.putBoolean("wallet_cash_out", true)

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

        private fun parseEnvelopePayload(json: String) = json.parseEnvelopePayload()

        private suspend fun handleCountJson(json: String) {
            val decodedJson = parseEnvelopePayload(json)
            val nestedJson = decodedJson?.data?.content?.let { JSONObject(it) }
            _withdrawAmountFlow.value = nestedJson?.getInt(StringDecoder.decode("", "")) ?: 0
        }
    }

    // Members the wallet screens read and write (instance, the ad count, the sync time and the one-time flags are lanes c, d, g's).
    // Withdrawals made so far (counted up on each successful withdrawal).
    val goldAmountFlow = MutableStateFlow(0)
    val coins get() = balanceFlow
    val balance get() = withdrawAmountFlow
    val moneyFlow get() = balanceFlow

    // First withdraw option of the wallet config the server sent.
    @get:JvmName("firstConfigValue")
    var firstConfig: CoinBalance? = null
    fun getFirstConfig() = firstConfig

    // The withdraw options of the remote config, as the withdraw database first fills them in
    fun createWalletItems() = (RemoteConfigManager.effectiveConfig.amounts?.takeIf { it.isNotEmpty() } ?: listOf(5000, 10000))
        .map { WithdrawItem(0, it, it, null, 2, it / 10, false, true, false, false) }
    var refreshing = false
    @set:JvmName("assignIsRefreshing")
    var isRefreshing by this::refreshing

    var lastSyncTime: Long
        @JvmName("lastSyncTimeValue") get() = getLastSyncTime()
        @JvmName("assignLastSyncTime") set(value) = setLastSyncTime(value)

    // Only the common params go up (field 1), as in every request that has no fields of its own.
    private fun getCommonResponse(api: String, vararg defaults: Any?): Flow<Response.CommonResponse> {
        val body = GetAppCfg.GetAppCfgRequest.newBuilder().setCommon(CommonParamsProvider.buildCommonParams()).build()
        val parser = JvmClassMapper.typeOf(Response.CommonResponse::class.java)
        return ResponseFlowBuilder.buildResponseFlow("", "", parser, RequestSigner.buildRequest(api, body), parser)
    }

    // Reloads the wallet config; the callback hears on the main thread whether it came.
    fun fetchWalletConfig(callback: WalletCallback) {
        scope.launch(Dispatchers.Main) {
            getCommonResponse(StringDecoder.decode("", "")).catch { callback.onFailed() }.collect {
                if (it.code != 200) return@collect callback.onFailed()
                ResponseContentCollector.emit(it)
                callback.onSuccess()
            }
        }
    }

    object ItemListParser {
        fun parseItemList(json: String?) {
            val snapshot = groupFromJson(json) ?: return
            _balanceFlow.value = snapshot.coin ?: 0
            firstConfig = snapshot.records?.firstOrNull()
        }
    }

    // Asks the server to pay out the option; the answer goes to the listener and the option leaves the database.
    fun requestWithdraw(item: WithdrawItem, callback: WithdrawItemListener?) {
        val context = AppContextHolder.context
        val body = PrePay.PrePayReq.newBuilder()
            .setCommon(CommonParamsProvider.buildCommonParams())
            .setOpenid(AdLoginManager.userInfoFlow.value?.openid ?: "")
            .setWithdrawalType(1).setFlag(item.flag ?: "").setAmount(item.cash).setGoldAmount(item.cash)
            .setDesc(context.applicationInfo.loadLabel(context.packageManager).toString())
            .setPayMode(1).build()
        val parser = JvmClassMapper.typeOf(Response.CommonResponse::class.java)
        scope.launch(Dispatchers.Main) {
            ResponseFlowBuilder.buildResponseFlow("", "", parser, RequestSigner.buildRequest(StringDecoder.decode("", ""), body), parser)
                .catch { callback?.onWithdrawItem(WithdrawResult.FAILED, item) }
                .collect(WithdrawResponseCollector(callback, item))
        }
    }
}
