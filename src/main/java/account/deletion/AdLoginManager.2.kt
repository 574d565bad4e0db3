/*
 * Requests an eCPM level and marketing-risk data through signed requests whose replies arrive as a
 * flow of CommonResponse, and publishes results through two state flows. Each fetch builds a
 * request with RequestFactory, maps CommonResponse to a response type, builds the flow, attaches a
 * catch, and collects with its own collector. Collectors check for code 200 before parsing the
 * payload bytes with the matching protobuf type. The level collector stores the level, updates
 * levelFlow, releases the ad slot manager and then calls back; the user-info collector caches the
 * raw bytes and updates userInfoFlow.
 */
package account.deletion

import ads.action.EventReporter
import ads.loader.AdSlotManager
import androidx.core.app.proto.El.GetEcpmLevelReq
import androidx.core.app.proto.El.GetEcpmLevelResp
import androidx.core.app.proto.GetMarketingRisk.GetMarketingReq
import androidx.core.app.proto.GetMarketingRisk.GetMarketingResp
import androidx.core.app.proto.GetUinfo.GetUserInfoResp
import androidx.core.app.proto.Response.CommonResponse
import app.logging.Logger
import app.settings.SettingsProvider
import app.util.StringDecoder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import app.device.RequestSigner as RequestFactory
import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder

object AdLoginManager {
    /**
     * Stays null until a code-200 level response arrives; EcpmLevelCollector writes it.
     */
    val levelFlow = MutableStateFlow<Int?>(null)
    /**
     * Stays null until UserInfoCollector stores a parsed code-200 payload.
     */
    val userInfoFlow = MutableStateFlow<GetUserInfoResp?>(null)

    private object MarketingRiskCollector : FlowCollector<CommonResponse> {
        override suspend fun emit(value: CommonResponse) {
            // Any code other than 200 ends the emission without parsing.
            if (value.code != 200) {
                return
            }
            GetMarketingResp.parseFrom(value.getData().value.toByteArray())
        }
    }

    /**
     * onResult runs last, after the level is saved, published and the ad slot manager released, so
     * a caller already sees the updated setting and levelFlow.
     */
    private class EcpmLevelCollector(private val onResult: (level: Int) -> Unit) :
        FlowCollector<CommonResponse> {
        override suspend fun emit(value: CommonResponse) {
            if (value.code != 200) {
                Logger.warn(StringDecoder.decode("", "") + value.msg)
                return
            }
            EventReporter.recordAndForwardSeventh(StringDecoder.decode("", ""))
            val ecpmLevelResp = GetEcpmLevelResp.parseFrom(value.getData().value.toByteArray())
            SettingsProvider.getInstance()
                .setInt(StringDecoder.decode("", ""), ecpmLevelResp.level)
            levelFlow.value = ecpmLevelResp.level
            Logger.info(StringDecoder.decode("", "") + ecpmLevelResp.level)
            AdSlotManager.getInstanceLazy().release()
            onResult.invoke(ecpmLevelResp.level)
        }

    }

    /**
     * Error Handler, just update callback info in fail
     */
    private class UserInfoErrorHandler(private val callback: UserInfoCallback?) {
        suspend operator fun invoke(collector: FlowCollector<CommonResponse>, e: Throwable) {
            callback?.onDone()
        }

    }

    /**
     * User Info Collector, save & replace user info cache data
     */
    private class UserInfoCollector(private val callback: UserInfoCallback?) :
        FlowCollector<CommonResponse> {
        override suspend fun emit(value: CommonResponse) {
            if (value.code == 200) {
                Logger.info(StringDecoder.decode("", ""))
                // The raw payload bytes are saved before parsing, so the stored copy is exactly
                // what the server sent.
                SettingsProvider.getInstance()
                    .setBytes(StringDecoder.decode("", ""), value.getData().value.toByteArray())
                userInfoFlow.value = GetUserInfoResp.parseFrom(value.getData().value.toByteArray())
                // The !! holds because the value was assigned on the line above.
                callback?.onUserInfo(userInfoFlow.value!!)
            } else {
                // A non-200 reply leaves userInfoFlow unchanged and only signals onDone.
                Logger.info(StringDecoder.decode("", ""))
                callback?.onDone()
            }
        }

    }

    private suspend fun fetchMarketingRisk(request: GetMarketingReq) {
        val apiRequest = RequestFactory.create(StringDecoder.decode("", ""), request)
        // the response type is passed both as the body type and as the result type
        val responseType = JvmClassMapper.map(CommonResponse::class.java)
        ResponseFlowBuilder.build("", "", responseType, apiRequest, responseType)
            .catch { }
            .collect(MarketingRiskCollector)
    }

    suspend fun fetchEcpmLevel(request: GetEcpmLevelReq, onResult: (level: Int) -> Unit) {
        val apiRequest = RequestFactory.create(StringDecoder.decode("", ""), request)
        val responseType = JvmClassMapper.map(CommonResponse::class.java)
        ResponseFlowBuilder.build("", "", responseType, apiRequest, responseType)
            .catch {
                // An error is logged and the flow completes, so onResult is not invoked on
                // failure.
                Logger.error(StringDecoder.decode("", "") + it)
            }
            .collect(EcpmLevelCollector(onResult = onResult))
    }
}
