package app.analytics

import analytics.Listener
import analytics.TrackerConfig
import android.content.Context
import app.logging.Logger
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
    fun refresh() = AppInfo

    fun init(context: Context, config: TrackerConfig, extras: ExtrasProvider, listener: Listener) {
        this.extras = extras
        listener.onReady()
    }

    fun record(action: String, category: String, takeTime: Long, customParams: Map<String, Any>?, needReportPrevious: Boolean) {
        synchronized(pending) { pending += Event(action, category, takeTime, customParams.orEmpty()) }
        if (needReportPrevious) flush()
    }

    fun start() = flush()

    /** Writes the waiting events to the log; before init they keep waiting. */
    fun flush() {
        val extraParams = (extras ?: return).createParams()
        val events = synchronized(pending) { pending.toList().also { pending.clear() } }
        events.forEach { Logger.tag(it.category).info("${it.action} ${it.takeTime} ${extraParams + it.params}") }
    }
}
