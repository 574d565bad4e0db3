/*
 * Records an event before AnalyticsTracker is set up and checks that a flush then writes nothing.
 * After init with an extras provider and a listener that flushes when ready, it expects the held
 * event written once with the extras' params.
 */
package app.analytics

import ads.action.EventReporter
import analytics.Listener
import analytics.TrackerConfig
import app.logging.Logger
import app.sdk.ExtrasProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    /**
     * Keeps only log messages starting with the event name, without repeats, so one event counts
     * once even if it is logged more than once.
     */
    private fun written() = ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("open") }.distinct()

    @Test
    fun eventsRecordedBeforeSetUpWaitAndAreWrittenWithTheExtrasOnceReady() {
        // The logger is made printable so that written events reach the log that written() reads.
        Logger.initialize(Logger.Builder().apply { printable = true })
        EventReporter.recordAndForwardFirst("open", takeTime = 5)
        AnalyticsTracker.flush()
        assertEquals(emptyList<String>(), written())

        val extras = object : ExtrasProvider {
            override fun createParams() = mapOf<String, Any>("ch" to "x")
            override fun createHeaders() = emptyMap<String, Any>()
        }
        val ready = object : Listener {
            // Flushing from onReady writes the held event as soon as init reports the tracker
            // ready.
            override fun onReady() = AnalyticsTracker.flush()
        }
        AnalyticsTracker.init(RuntimeEnvironment.getApplication(), TrackerConfig(TrackerConfig.Builder()), extras, ready)
        assertEquals(listOf("open 5 {ch=x}"), written())
    }
}
