/*
 * Sends protobuf task reports to a server and turns the reply into reward callbacks and a wallet
 * balance update. Each report builds a request from common parameters, the logged-in user's openid
 * and ad fields. RequestSigner turns that request into a request flow, and ResponseFlowBuilder
 * wraps it expecting a CommonResponse. Only reportTask reads the reply. preReportTask ignores its
 * reply, and reportTaskWithoutReward reuses reportTask with the ad fields left out.
 */
package app.reward

import account.deletion.AdLoginManager
import app.ads.ui.WalletManager
import app.device.CommonParamsProvider
import app.device.RequestSigner
import IxveTor.ResponseFlowBuilder
import app.net2.ServerClock
import app.util.StringDecoder
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.RewardAmountPre
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object TaskReporter {

    /**
     * Null ad fields become zero or an empty string in the request, so callers may pass null for
     * any of them. The work runs in the given scope, so cancelling that scope abandons the report.
     */
    fun reportTask(
        uuid: String?,
        taskId: String,
        slotId: Int?,
        platformId: Int?,
        adId: String?,
        price: Long?,
        adActivityTime: Long?,
        taskCheckCallback: RewardCallback?,
        coroutineScope: CoroutineScope
    ) {
        // The timestamp is sent in seconds: a server time of 1,700,000,123,456 ms becomes
        // 1,700,000,123.
        coroutineScope.launch {
            // 构建任务上报请求
            val taskReportRequest = RewardAmount.TaskReportRequest.newBuilder()
                .setCommon(CommonParamsProvider.buildCommonParams())

                .setTs(ServerClock.getServerTimeMillis() / 1000)
                .setUuid(uuid ?: "")
                .setSlotid(slotId ?: 0)
                .setPfid(platformId ?: 0)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0L)
                .setTaskNo(taskId)
                .setOpenId(openid())
                .setTst(adActivityTime ?: 0L)
                .build()

            // 使用统一的pb请求处理
            val taskReportLinkDecode = StringDecoder.decode("", "")
            val flow = RequestSigner.buildRequest(
                taskReportLinkDecode,
                taskReportRequest
            )

            ResponseFlowBuilder.buildResponseFlow(
                "",
                "",
                successClass = Response.CommonResponse::class,
                requestFlow = flow,
                httpErrorClass = Response.CommonResponse::class
            ).catch {
                // Any exception from the request flow is reported with code 99999, called from the
                // collecting coroutine without switching to Main.
                taskCheckCallback?.onError(99999, StringDecoder.decode("", ""))
            }.collect { commonResponse ->
                if (commonResponse.code == 200) {
                    // Stays 0 when the payload cannot be parsed or its reward list is empty, since
                    // both throw inside the try and are swallowed; the callback then still
                    // receives onReward(0).
                    var amount = 0L
                    try {
                        val taskReportResponse = RewardAmount.RewardAmountResponse.parseFrom(
                            commonResponse.data.value.toByteArray()
                        )
                        // Only the first reward entry is counted.
                        amount = taskReportResponse.rdList[0].amount
                    } catch (e: Exception) {
                    }

                    coroutineScope.launch(Dispatchers.Main) {
                        taskCheckCallback?.onReward(amount)
                    }
                    // The balance is updated whether or not a callback was supplied, with the Long
                    // amount narrowed to Int.
                    WalletManager.balanceFlow.value += amount.toInt()
                } else {
                    // Non-200 codes pass the server's own code and message through to the
                    // callback.
                    coroutineScope.launch(Dispatchers.Main) {
                        taskCheckCallback?.onError(commonResponse.code, commonResponse.msg)
                    }
                }
            }


        }

    }

    fun preReportTask(taskId: String, slotId: Int, platformId: Int, adId: String?, price: Long?) {
        // Runs in GlobalScope, so no caller can cancel it; errors hit an empty catch and each
        // reply is discarded.
        GlobalScope.launch {
            // 构建任务上报请求
            val taskReportRequest = RewardAmountPre.TaskReportPreRequest.newBuilder()
                .setCommon(CommonParamsProvider.buildCommonParams())
                .setSlotid(slotId)
                .setPfid(platformId)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0L)
                .setTaskNo(taskId)
                .setOpenId(openid())
                .build()

            // 使用统一的pb请求处理
            val taskPreReportLinkDecode = StringDecoder.decode("", "")
            val flow = RequestSigner.buildRequest(
                taskPreReportLinkDecode,
                taskReportRequest
            )

            ResponseFlowBuilder.buildResponseFlow(
                "",
                "",
                successClass = Response.CommonResponse::class,
                requestFlow = flow,
                httpErrorClass = Response.CommonResponse::class
            ).catch {
            }.collect { commonResponse ->
            }

        }

    }

    private fun openid(): String {
        // Empty when no user info has been loaded.
        return AdLoginManager.userInfoFlow.value?.openid ?: ""
    }


    fun reportTaskWithoutReward(
        taskId: String,
        taskCheckCallback: RewardCallback?,
        coroutineScope: CoroutineScope
    ) {
        // Zero price and activity time give the same request values that null would.
        reportTask(null, taskId, null, null, null, 0, 0, taskCheckCallback, coroutineScope)
    }

}
