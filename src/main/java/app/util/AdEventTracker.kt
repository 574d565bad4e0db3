/*
 * Receives ad lifecycle callbacks as a TrackListener and forwards each one to AnalyticsTracker and
 * EventReporter, then adds side effects that depend on model or slot. Bid, result, close, dismiss
 * and expose callbacks each send an AdAction through trackAdAction. For models 300 and 400 some of
 * them also call reportAction, which builds a signed protobuf report, posts it on a
 * process-lifecycle coroutine and discards the response. onAdBid starts a polling job for slots
 * 1012, 1013 and 1022 and stores it in jobsBySlot, and onAdResult cancels that job when the same
 * slot reports a result. loadReported lets the first-load event fire only once per tracker
 * instance.
 */
package app.util

import account.deletion.AdLoginManager
import ad.cache.AdPresenter
import adevent.AdAction
import app.logging.Logger as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.app.Activity
import androidx.core.app.proto.RewardAdReportDot
import androidx.core.app.proto.Response
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.FirstTaskManager
import app.startup.LogMessageBuilder
import app.startup.TrackListener
import app.net2.ServerClock
import com.app.mobile.ui.core.TaskDialogs
import IxveTor.JvmClassMapper
import IxveTor.LifecycleScopes
import IxveTor.ResponseFlowBuilder
import app.reward.TaskCoordinator
import Eeee5Ee947e.RequestCounter
import app.foregroundservice.EmptyHolderThree
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import eventbus.EventBus
import eventbus.ServiceLocator
import app.device.CommonParamsProvider
import app.device.RequestSigner
import org.json.JSONObject
import ads.action.EventReporter
import app.ad.feed.IntAppender as StringBuilders
import app.analytics.AnalyticsTracker

class AdEventTracker : TrackListener {

    /**
     * Written by onAdBid and cleared by onAdResult. onAdResult removes only an active job, so a
     * job that ran out on its own stays here until the next bid for that slot replaces it.
     */
    private val jobsBySlot = LinkedHashMap<Int, Job>()
    /**
     * Caps how many checkAdReady calls one polling job makes. Each call is followed by a 500 ms
     * delay, so the waits alone add up to about 5 s (10 × 500 ms), plus the time each load takes.
     */
    private val maxPollCount = 10
    /**
     * Set by the first result from models 100 to 400 and never reset, so trackFirstLoad fires at
     * most once per instance.
     */
    private var loadReported = false

    /**
     * Show does no work here; the SHOW action is sent from onAdClose instead.
     */
    override fun onSlotShow(slotId: Int, modelId: Int, showActivity: Activity?) {
    }

    override fun onAdError(uuid: String, slotId: Int, modelId: Int, platformId: Int, platformAdId: String, price: Int, code0: Int, code1: Int, fullMessage: String) {
        // When either code is -8, an extra tagged log line carries slot, model, platform, ad id
        // and both codes. This comes on top of the tracked error, which every error gets.
        if (code0 == -8 || code1 == -8) {
            Analytics.Logger
                .tag(StringDecoder.decode("", "")).log(
                    LogMessageBuilder.buildErrorLog(
                        "",
                        "",
                        StringBuilder()
                            .append(StringDecoder.decode("", "")).append(slotId)
                            .append(StringDecoder.decode("", "")).append(modelId)
                            .append(StringDecoder.decode("", "")).append(platformId)
                            .append(StringDecoder.decode("", "")).append(platformAdId)
                            .append(StringDecoder.decode("", "")).append(code0)
                            .append(StringDecoder.decode("", "")).append(code1),
                        fullMessage
                    )
                )
        }
        // The current RequestCounter.count is attached to every error event, on the -8 path and
        // all others.
        val requestCount = RequestCounter.count
        AnalyticsTracker.trackError(uuid, slotId, modelId, platformId, platformAdId, price, code0, code1, fullMessage, requestCount)
    }

    override fun onAdClose(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        activityTime: Long,
        showActivity: Activity?,
        requestId: String
    ) {
        // Closing a displayed ad is recorded as SHOW, with the caller's result and timeLength.
        val actionType = AdAction.SHOW
        AnalyticsTracker.trackAdAction(
            actionType,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            result,
            timeLength,
            requestId
        )
        EventReporter.instance.reportShow(slotId.toString() + StringDecoder.decode("", ""))
        // Models 300 and 400 also raise the show count and send the server report. If
        // TaskCoordinator is not ready they preload another ad: a model-400 close preloads 2000,
        // and a model-300 close preloads 1030.
        if (modelId == 300 || modelId == 400) {
            AdLoginManager.instance.incrementShowCount()
            reportAction(actionType, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(), result, timeLength)
            val coordinator = TaskCoordinator.instance
            if (!coordinator.isReady()) {
                if (modelId == 400) {
                    AdSlotManager.getInstanceLazy().preloadAd(2000)
                } else {
                    AdSlotManager.getInstanceLazy().preloadAd(1030)
                }
            }
        }
        // On close, only models 100 and 400 report eCPM; on result, onAdResult reports it for all
        // four models.
        if (modelId == 100 || modelId == 400) {
            AdLoginManager.instance.reportEcpm(price)
        }
        if (slotId == 1022 && TaskDialogs.getStoreName() != StringDecoder.decode("", "")) {
            // The result of this comparison is not used.
            TaskDialogs.getStoreName() == StringDecoder.decode("", "")
        }
    }

    override fun onAdDismiss(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    ) {
        // A dismiss is logged with slot and request id, then tracked as CLOSE with the result
        // fixed at 1.
        Analytics.Logger.log(
            StringDecoder.decode("", "") + slotId + StringDecoder.decode("", "") + requestId
        )
        AnalyticsTracker.trackAdAction(
            AdAction.CLOSE,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            1,
            timeLength,
            requestId
        )
        EventReporter.instance.reportClose(slotId.toString() + StringDecoder.decode("", ""))
    }

    override fun onAdResult(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        contentMap: Map<*, *>?,
        requestId: String
    ) {
        // A load result is tracked as LOADED with the caller's result and timing.
        AnalyticsTracker.trackAdAction(
            AdAction.LOADED,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            result,
            timeLength,
            requestId
        )
        EventReporter.instance.reportLoaded(slotId.toString() + StringDecoder.decode("", ""))
        // Each entry is copied into a JSONObject with its key turned to a string by the template,
        // so key 5 becomes "5". Keys 1 and "1" collapse into one entry, and the last one put wins.
        // A null or empty map takes the without-content path.
        if (contentMap != null && contentMap.isNotEmpty()) {
            val jsonObject = JSONObject()
            for ((key, value) in contentMap.entries) {
                jsonObject.put("$key", value)
            }
            val extrasJson = jsonObject.toString()
            AnalyticsTracker.trackLoadedContent(
                uuid,
                slotId,
                modelId,
                platformId,
                adId,
                waterfallPlatformId,
                waterfallId,
                price,
                modelId,
                extrasJson
            )
        } else {
            AnalyticsTracker.trackLoadedWithoutContent(uuid, slotId, modelId, platformId, adId)
        }
        // Of the result callbacks, only model 400 sends the server LOADED report.
        if (modelId == 400) {
            reportAction(
                AdAction.LOADED,
                uuid,
                slotId,
                platformId,
                adId,
                waterfallPlatformId,
                waterfallId,
                price.toLong(),
                result,
                timeLength
            )
        }
        // Every model from 100 to 400 reports eCPM. The first such result for this instance also
        // fires trackFirstLoad.
        if (modelId == 100 || modelId == 200 || modelId == 300 || modelId == 400) {
            AdLoginManager.instance.reportEcpm(price)
            if (!loadReported) {
                loadReported = true
                AnalyticsTracker.trackFirstLoad(slotId, platformId, adId, price)
            }
        }
        // Slots 1010, 1012 and 1014 record the ad in FirstTaskManager. Only 1010 and 1014 also log
        // the price and set the count to it, so a 1012 result records the ad but leaves the count
        // unchanged.
        if (slotId == 1010 || slotId == 1012 || slotId == 1014) {
            val firstTask = FirstTaskManager.instance
            firstTask.recordAd(uuid, slotId, platformId, adId, price)
        }
        if (slotId == 1010 || slotId == 1014) {
            Analytics.Logger
                .tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", "") + price)
            FirstTaskManager.instance.setCount(price)
        }
        // A result ends the polling that onAdBid started for the same slot. Only an active job is
        // cancelled and removed.
        if (slotId == 1012 || slotId == 1013 || slotId == 1022) {
            val job = jobsBySlot[slotId]
            if (job != null && job.isActive) {
                job.cancel()
                jobsBySlot.remove(slotId)
            }
        }
    }

    override fun onAdBid(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int
    ) {
        // A bid is tracked as LOAD with result 1, zero time length and an empty request id.
        val actionType = AdAction.LOAD
        AnalyticsTracker.trackAdAction(
            actionType,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            1,
            0L,
            ""
        )
        EventReporter.instance.reportLoad(slotId.toString() + StringDecoder.decode("", ""))
        if (modelId == 300 || modelId == 400) {
            reportAction(actionType, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(), 1, 0L)
        }
        if (slotId == 1012 || slotId == 1013 || slotId == 1022) {
            val existingJob = jobsBySlot[slotId]
            // The test is true when there is no job or the stored job has finished, so a second
            // bid while polling is running does not start a duplicate.
            if (existingJob?.isActive != true) {
                // Each polled slot maps to its own follow-up slot id. The else branch cannot be
                // reached because of the slot check above.
                val peevesAdSlot = when (slotId) {
                    1012 -> 10121
                    1013 -> 10131
                    1022 -> 10221
                    else -> 0
                }
                val owner = ProcessLifecycleOwner.get()
                // Requests the slot up to maxPollCount times, 500 ms apart, while the scope is active.
                val job = LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
                    var count = 0
                    while (this.isActive && count < maxPollCount) {
                        // The returned Boolean is ignored. Each iteration waits for the load
                        // callback before its delay, so one cycle lasts the load time plus 500 ms.
                        checkAdReady(peevesAdSlot)
                        count++
                        delay(500L)
                    }
                }
                // Replaces any finished job left for this slot.
                jobsBySlot[slotId] = job
            }
        }
    }

    override fun onAdExpose(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    ) {
        // Every expose clears canChangeIcon before anything is reported.
        ApplicationLifecycleObserver.SINGLETON.canChangeIcon = false
        // An expose is tracked as CLICK.
        val actionType = AdAction.CLICK
        AnalyticsTracker.trackAdAction(
            actionType,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            1,
            timeLength,
            requestId
        )
        EventReporter.instance.reportClick(slotId.toString() + StringDecoder.decode("", ""))
        if (modelId == 300 || modelId == 400) {
            reportAction(actionType, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(), 1, timeLength)
        }
        // After 500 ms this logs the slot and the background flag, and posts an EmptyHolderThree
        // event if the app is then in the background. Both reads happen after the delay, so they
        // reflect the state at that moment, not at the expose.
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
            delay(500L)
            val logger = Analytics.Logger.tag(StringDecoder.decode("", ""))
            val message = buildString {
                append(StringDecoder.decode("", ""))
                StringBuilders.appendSlot(this, slotId, "", "")
                append(ApplicationLifecycleObserver.isInBackground)
            }
            logger.log(message)
            if (ApplicationLifecycleObserver.isInBackground) {
                val event = EmptyHolderThree()
                // The event is posted under its class name with zero delay.
                ServiceLocator.instance.get(EventBus::class.java).post(EmptyHolderThree::class.java.name, event, 0L)
            }
        }
    }

    /**
     * Finish events do no work in this tracker.
     */
    override fun onAdFinish(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long
    ) {
    }

    /**
     * Starts a load for adSlot and suspends until the loader calls either callback.
     * suspendCoroutine does not respond to cancellation, so a cancelled poll job stops only after
     * the pending callback resumes it.
     */
    suspend fun checkAdReady(adSlot: Int): Boolean = suspendCoroutine { continuation ->
        AdSlotManager.getInstanceLazy().loadAd(adSlot, 0, 0, object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                continuation.resume(false)
            }

            override fun onAdFailed() {
                continuation.resume(true)
            }
        })
    }

    /**
     * Returns at once, and the report is sent later on a process-lifecycle coroutine. The request
     * carries common params and the server time in whole seconds, so 12,345,678 ms becomes 12,345.
     * waterfallId goes into wfid and wfId into wfadid. The built request is signed by
     * RequestSigner before the response flow is created.
     */
    fun reportAction(actionType: AdAction, uuid: String, slotId: Int, platformId: Int, adId: String, waterfallId: Int, wfId: String, price: Long, result: Int, timeLength: Long) {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", lifecycleOwner, lifecycleOwner).launch {
            RewardAdReportDot.TaskReportDotRequest.newBuilder()
                .setCommon(CommonParamsProvider.buildCommonParams())
                .setTs(ServerClock.instance.getServerTimeMillis() / 1000)
                .setUuid(uuid)
                .setActtype(actionType.typeCode)
                .setSlotid(slotId)
                .setPfid(platformId)
                .setPfadid(adId)
                .setWfid(waterfallId)
                .setWfadid(wfId)
                .setPr(price)
                .setResult(result)
                .setTl(timeLength)
                .build()
                .let { reportRequest ->
                    RequestSigner.instance.buildRequest(
                        StringDecoder.decode("", ""),
                        reportRequest
                    )
                }.let { postRequest ->
                    val responseType = JvmClassMapper.toClassType(Response.CommonResponse::class.java)
                    val flow = ResponseFlowBuilder.buildResponseFlow(
                        "",
                        "",
                        responseType,
                        postRequest,
                        responseType
                    )
                    // The empty catch swallows upstream errors, and collect drains the flow
                    // without reading it, so a failed report leaves no trace and the caller gets
                    // no result.
                    flow.catch { }.collect { }
                }
        }
    }

    /**
     * Lets callers record an event without a tracker instance. Each map key is decoded from its
     * key and salt pair before the record is made with a fixed category, a fixed number and the
     * flag false.
     */
    companion object {
        /** A page's own record of a rewarded ad (the prize wheel's AdDisplayListener): its uuid, ad id and request id, each after its hidden key. */
        fun track(uuidKey: String, uuidSalt: String, uuid: String, adIdKey: String, adIdSalt: String, adId: String,
                  requestIdKey: String, requestIdSalt: String, requestId: String) =
            AnalyticsTracker.record("REWARD", "ad", 0, mapOf(StringDecoder.decode(uuidKey, uuidSalt) to uuid,
                StringDecoder.decode(adIdKey, adIdSalt) to adId, StringDecoder.decode(requestIdKey, requestIdSalt) to requestId), false)
    }
}
