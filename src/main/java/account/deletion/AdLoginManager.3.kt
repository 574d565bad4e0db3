/*
 * Fetches user info by signing a GetUserInfoReq, sending it through ResponseFlowBuilder and
 * reporting the result to a UserInfoCallback. The private UserInfoFetchCoroutine holds the request
 * and callback and does this work when invoked, and because invoke is a suspend function it must
 * run inside a coroutine. Flow errors are mapped by exception type to a message passed to onError.
 * Each successful response is parsed as a GetUserInfoResp, and its nickname, head photo name and
 * level go to onGetUserInfoSuccess.
 */
package account.deletion

import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder
import app.device.RequestSigner
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.catch
import app.util.StringDecoder as Strings

class AdLoginManager {

    // 内部协程：网络请求 + 回调
    private class UserInfoFetchCoroutine(
        private val body: GetUinfo.GetUserInfoReq,
        private val userInfoCallback: UserInfoCallback
    ) {
        suspend operator fun invoke() {
            val call = RequestSigner.buildRequest(
                Strings.decode("", ""),
                body
            )
            val type = JvmClassMapper.typeOf(Response.CommonResponse::class.java)

            // catch sits before collect, so it handles only upstream failures; an exception thrown
            // while parsing inside collect never reaches onError, and the first matching branch of
            // the when picks the message.
            ResponseFlowBuilder.request(
                "",
                "",
                type,
                call,
                type
            )
                .catch {
                    // 错误处理逻辑
                    when (it) {
                        is NetworkError -> userInfoCallback.onError("网络错误", it)
                        is UnknownHostException -> userInfoCallback.onError("请检查网络连接", it)
                        is ResultError -> userInfoCallback.onError("内部错误", it)
                        is SocketException,
                        is SocketTimeoutException,
                        is TimeoutException -> userInfoCallback.onError("网络超时，请检查您的网络状况", it)
                        else -> userInfoCallback.onError("连接错误", it)
                    }
                }
                .collect { response: Response.CommonResponse ->
                    // 成功返回
                    val bodyBytes = response.data.value
                    val userInfoRes = GetUinfo.GetUserInfoResp.parseFrom(bodyBytes)
                    userInfoCallback.onGetUserInfoSuccess(
                        userInfoRes.nickname,
                        userInfoRes.headPhotoName,
                        userInfoRes.level
                    )
                }
        }
    }
}
