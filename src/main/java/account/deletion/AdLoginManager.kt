package account.deletion

import androidx.core.app.proto.Load
import androidx.core.app.proto.Response
import androidx.core.app.proto.UserLogin
import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import app.logging.Logger
import app.device.CommonParamsProvider
import app.device.RequestSigner
import app.settings.SettingsProvider
import FFeee8255ee.SaveWriter
import app.util.StringDecoder as StringCipher

class AdLoginManager {

    suspend fun login(req: UserLogin.UserLoginReq, callback: DialogView? = null){
        LoginRunner(req, callback).run()
    }

    suspend fun load(ecpm: Int){
        LoadRequestRunner(ecpm).run()
    }

    private class LoginRunner(private val body: UserLogin.UserLoginReq, private val loginCallback: DialogView?){
        suspend fun run(){
            coroutineScope {
                val request = RequestSigner.instance.buildRequest(
                    StringCipher.decode("", ""),
                    body
                )
                val responseType = JvmClassMapper.typeOf(Response.CommonResponse::class.java)
                ResponseFlowBuilder.build("", "", responseType, request, responseType)
                .catch { LoginFailureHandler(loginCallback).handle() }
                .collect(LoginResponseCollector(loginCallback))
            }
        }

        private class LoginFailureHandler(private val loginCallback: DialogView?){
            suspend fun handle(){
                loginCallback?.onDetach()
            }
        }

        private class LoginResponseCollector(private val loginCallback: DialogView?) :
            FlowCollector<Response.CommonResponse> {
            override suspend fun emit(value: Response.CommonResponse) {
                if(value.code == 200){
                    SaveWriter.write(StringCipher.decode("", ""))
                    SettingsProvider.get().putBoolean(StringCipher.decode("", ""), true)
                    loggedInFlow.value = true
                    loginCallback?.isBroadcastEnabled()
                }else{
                    SaveWriter.write(StringCipher.decode("", "") + value.code)
                    loginCallback?.onDetach()
                }
            }
        }
    }

    private class LoadRequestRunner(private val ecpm: Int) {

        suspend fun run() {
            coroutineScope {
                val request = RequestSigner.instance.buildRequest(
                    StringCipher.decode("", ""),
                    Load.LoadReq.newBuilder()
                        .setCommon(CommonParamsProvider.buildCommonParams())
                        .setEcpm(ecpm)
                        .build()
                )
                val responseType = JvmClassMapper.typeOf(Response.CommonResponse::class.java)
                ResponseFlowBuilder.build("", "", responseType, request, responseType)
                .catch { LoadFailureHandler.handle() }
                .collect(LoadResponseCollector)
            }
        }

        private object LoadFailureHandler {
            suspend fun handle() {
                SettingsProvider.get().putBoolean(StringCipher.decode("", ""), false)
            }
        }

        private object LoadResponseCollector : FlowCollector<Response.CommonResponse> {
            override suspend fun emit(value: Response.CommonResponse) {
                if (value.code == 200) {
                    SettingsProvider.get().putBoolean(StringCipher.decode("", ""), true)
                    val response = Load.LoadResp.parseFrom(value.data.value.toByteArray())
                    Logger.logd(StringCipher.decode("", "") + response)
                    loggedInFlow.value = response.logined == 1
                } else {
                    Logger.logd(StringCipher.decode("", ""))
                    SettingsProvider.get().putBoolean(StringCipher.decode("", ""), false)
                }
            }
        }
    }

    // Error handler that swallows failures without any action
    private object IgnoreErrorHandler {
        suspend fun handle() {}
    }

    companion object {
        val loggedInFlow : MutableStateFlow<Boolean?> = MutableStateFlow(null)
        
        val instance: AdLoginManager by lazy { AdLoginManager() }
    }
}
