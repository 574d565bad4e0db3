package app.analytics

import analytics.Listener
import analytics.TrackerConfig
import adevent.AdAction
import android.content.Context
import app.logging.Logger
import app.session.SessionListener
import app.sdk.ExtrasProvider
import envcheck.AppInfo
import envcheck.DeviceInfoSource

/**
 * The app's event tracker. No collection service is reachable from the app, so events stay on the device:
 * they wait until the tracker is set up, and each flush writes them, with the extra parameters, to the log.
 */
object AnalyticsTracker {

    private class Event(val action: String, val category: String, val takeTime: Long, val params: Map<String, Any>)

    private val pending = ArrayList<Event>()
    private var extras: ExtrasProvider? = null
    private val sessionListeners = ArrayList<SessionListener>()

    @get:JvmName("instanceValue")
    val instance get() = this
    fun getInstance() = this
    fun instance() = this
    fun tracker() = this
    val tracker get() = this

    // Callers reach the app facts and the device facts through the tracker (e.g. tracker.sync().getVersionCode())
    fun initAppInfo() = AppInfo
    fun sync() = AppInfo
    fun markEvent() = AppInfo
    fun prepare() = AppInfo
    fun track() = AppInfo
    fun initDeviceInfo() = DeviceInfoSource
    fun initialize() = DeviceInfoSource
    fun markSection() = DeviceInfoSource
    fun reset() = DeviceInfoSource
    fun load() = DeviceInfoSource
    fun reportConnectionCheck() = DeviceInfoSource
    fun refresh() = AppInfo

    fun report() = flush()

    fun init(context: Context, config: TrackerConfig, extras: ExtrasProvider, listener: Listener) {
        this.extras = extras
        listener.onReady()
        sessionListeners.forEach { it.onSessionRefreshed() }
    }

    fun record(action: String, category: String, takeTime: Long, customParams: Map<String, Any>?, needReportPrevious: Boolean) {
        synchronized(pending) { pending += Event(action, category, takeTime, customParams.orEmpty()) }
        if (needReportPrevious) flush()
    }

    fun start() = flush()

    /** The session starts as the tracker is set up: a listener added after that is told at once. */
    fun addSessionListener(listener: SessionListener) {
        sessionListeners += listener
        if (extras != null) listener.onSessionRefreshed()
    }

    fun removeSessionListener(listener: SessionListener) {
        sessionListeners -= listener
    }

    // The ad layer's events (app.util.AdEventTracker), recorded under the category "ad"
    fun trackAdAction(action: AdAction, uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
                      waterfallId: String, price: Int, result: Int, timeLength: Long, requestId: String) =
        trackAd(action.name, timeLength, "uuid" to uuid, "slotId" to slotId, "modelId" to modelId, "platformId" to platformId, "adId" to adId,
            "waterfallPlatformId" to waterfallPlatformId, "waterfallId" to waterfallId, "price" to price, "result" to result, "requestId" to requestId)

    fun trackError(uuid: String, slotId: Int, modelId: Int, platformId: Int, platformAdId: String, price: Int, code0: Int, code1: Int,
                   message: String, requestCount: Int) =
        trackAd("ERROR", 0, "uuid" to uuid, "slotId" to slotId, "modelId" to modelId, "platformId" to platformId, "adId" to platformAdId,
            "price" to price, "code0" to code0, "code1" to code1, "message" to message, "requestCount" to requestCount)

    fun trackLoadedContent(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String, waterfallPlatformId: Int,
                           waterfallId: String, price: Int, type: Int, content: String) =
        trackAd("CONTENT", 0, "uuid" to uuid, "slotId" to slotId, "modelId" to modelId, "platformId" to platformId, "adId" to adId,
            "waterfallPlatformId" to waterfallPlatformId, "waterfallId" to waterfallId, "price" to price, "type" to type, "content" to content)

    fun trackLoadedWithoutContent(uuid: String, slotId: Int, modelId: Int, platformId: Int, adId: String) =
        trackAd("NO_CONTENT", 0, "uuid" to uuid, "slotId" to slotId, "modelId" to modelId, "platformId" to platformId, "adId" to adId)

    /** The first ad loaded since the app started. */
    fun trackFirstLoad(slotId: Int, platformId: Int, adId: String, price: Int) =
        trackAd("FIRST_LOAD", 0, "slotId" to slotId, "platformId" to platformId, "adId" to adId, "price" to price)

    private fun trackAd(action: String, takeTime: Long, vararg params: Pair<String, Any>) = record(action, "ad", takeTime, mapOf(*params), false)

    /** Writes the waiting events to the log; before init they keep waiting. */
    fun flush() {
        val extraParams = (extras ?: return).createParams()
        val events = synchronized(pending) { pending.toList().also { pending.clear() } }
        events.forEach { Logger.tag(it.category).info("${it.action} ${it.takeTime} ${extraParams + it.params}") }
    }
}
