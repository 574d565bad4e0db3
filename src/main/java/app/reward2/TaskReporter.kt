/*
 * Reports reward tasks to the server and exposes a cached readiness flag. Constructing an instance
 * launches a status request whose result is stored in settings, and isReady reads that stored
 * value. runTask passes the ad event's fields to submitTaskReport, which sends a full report and
 * posts the reply code and reward amount on the event bus. submitPreReport sends a preliminary
 * report and ignores the reply. Every request runs in GlobalScope, so each method returns before
 * its request finishes.
 */
package app.reward2

import account.deletion.AdLoginManager
import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.RewardAmountPre
import app.device.CommonParamsProvider
import app.device.RequestSigner as RequestBodyFactory
import IxveTor.JvmClassMapper
import IxveTor.ResponseFlowBuilder
import app.net2.ServerClock
import app.reward.TaskHandler
import eventbus.EventBus
import eventbus.ServiceLocator
import app.settings.SettingsProvider
import app.reward2.TaskRecord as EventKeys
import app.util.StringDecoder as Strings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

class TaskReporter : TaskHandler {
    /**
     * Settings key written by fetchStatus and read by isReady.
     */
    private val statusKey = Strings.decode("", "")

    init {
        // Runs on every construction, so each new instance sends one status request, and isReady
        // keeps returning the stored value until it completes.
        fetchStatus()
    }

    override val multiplier: Float get() = 10000F

    override fun isReady(): Boolean {
        // Returns true when no status has been stored yet, for example before the first fetch
        // finishes or when it failed.
        return SettingsProvider.getInstance().getBoolean(statusKey, true)
    }

    override fun runTask(taskPosition: String, serverTaskParams: AdEvent?) {
        // A null ad event is accepted: each field becomes null, and submitTaskReport then sends an
        // empty string or 0 in its place.
        submitTaskReport(
            serverTaskParams?.uuid,
            taskPosition,
            serverTaskParams?.slotId,
            serverTaskParams?.platformId,
            serverTaskParams?.adId,
            serverTaskParams?.price,
            serverTaskParams?.adActivityTime
        )
    }

    override fun finishTask(
        showResult: Boolean,
        isCompeted: Boolean,
        serverTaskParams: AdEvent?
    ) {
    }

    /**
     * Asks the server for the first-task status and stores it under the status key.
     */
    fun fetchStatus() {
        val request = FirstTask.GetFirstTaskStatusReq.newBuilder()
            .setCommon(CommonParamsProvider.build())
            .build()
        GlobalScope.launch {
            val body = RequestBodyFactory.create(Strings.decode("", ""), request)
            val parser = JvmClassMapper.parserOf(Response.CommonResponse::class.java)
            ResponseFlowBuilder.request("", "", parser, body, parser)
                // request errors are ignored
                .catch { }
                .collect { response ->
                    if (response.code == 200) {
                        val resp = FirstTask.GetFirstTaskStatusResp.parseFrom(response.data.value.toByteArray())
                        // Only a reply with code 200 reaches this line. Status 1 stores true and
                        // any other status stores false; other codes leave the previous value in
                        // place.
                        SettingsProvider.getInstance().putBoolean(statusKey, resp.status == 1)
                    }
                }
        }
    }

    /**
     * 上报完整任务
     */
    fun submitTaskReport(
        uuid: String?,
        taskPosition: String,
        slotId: Int?,
        platformId: Int?,
        adId: String?,
        price: Long?,
        adActivityTime: Long?
    ) {
        GlobalScope.launch {
            // The timestamp is server time in whole seconds, for example 12_345_678 ms becomes
            // 12_345. The openid is empty when there is no user info.
            val request = RewardAmount.TaskReportRequest.newBuilder()
                .setCommon(CommonParamsProvider.build())
                .setTs(ServerClock.getServerTimeMillis() / 1000)
                .setUuid(uuid ?: "")
                .setSlotid(slotId ?: 0)
                .setPfid(platformId ?: 0)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0L)
                .setTaskNo(taskPosition)
                .setOpenId(AdLoginManager.userInfoFlow.value?.openid ?: "")
                .setTst(adActivityTime ?: 0L)
                .build()

            val body = RequestBodyFactory.create(Strings.decode("", ""), request)
            val parser = JvmClassMapper.parserOf(Response.CommonResponse::class.java)
            ResponseFlowBuilder.request("", "", parser, body, parser)
                // request errors are ignored
                .catch { }
                .collect { response ->
                    var amount = 0L
                    // Reads the amount of the first reward entry. An empty list or unparsable data
                    // throws, which leaves the amount at 0.
                    try {
                        amount = RewardAmount.RewardAmountResponse.parseFrom(response.data.value.toByteArray())
                            .rdList[0]
                            .amount
                    } catch (e: Exception) {
                        // no reward amount in the response, report 0
                    }
                    // Posted for every reply that reaches collect, whatever its code, so listeners
                    // must check the code themselves. The Long amount is narrowed to Int.
                    val event = EventKeys(response.code, taskPosition, amount.toInt())
                    val eventBus = ServiceLocator.get(EventBus::class.java)
                    // Subscribers are matched by the event class's fully qualified name.
                    val name = EventKeys::class.java.name
                    eventBus.post(name, event, 0L)
                }
        }
    }

    /**
     * 上报预任务
     */
    fun submitPreReport(
        taskId: String,
        slotId: Int,
        platformId: Int,
        adId: String?,
        price: Long?
    ) {
        GlobalScope.launch {
            // Unlike the full report, slot and platform ids are required here, and no timestamp,
            // uuid or activity time is sent.
            val request = RewardAmountPre.TaskReportPreRequest.newBuilder()
                .setCommon(CommonParamsProvider.build())
                .setSlotid(slotId)
                .setPfid(platformId)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0L)
                .setTaskNo(taskId)
                .setOpenId(AdLoginManager.userInfoFlow.value?.openid ?: "")
                .build()

            val body = RequestBodyFactory.create(Strings.decode("", ""), request)
            val parser = JvmClassMapper.parserOf(Response.CommonResponse::class.java)
            // The reply is discarded and errors are swallowed, so the caller never learns the
            // outcome.
            ResponseFlowBuilder.request("", "", parser, body, parser)
                // request errors are ignored
                .catch { }
                .collect { }
        }
    }
}
