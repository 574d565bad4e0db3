/*
 * Checks that Logger reaches the Android log only while printable. With printable false at
 * initialize, nothing appears for tag "ads". After setPrintable(true), exactly the later message
 * appears.
 */
package app.logging

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    @Test
    fun messagesReachTheAndroidLogOnlyWhilePrintable() {
        Logger.initialize(Logger.Builder().apply { printable = false })
        Logger.tag("ads").info("hidden")
        assertTrue(ShadowLog.getLogsForTag("ads").isEmpty())

        Logger.setPrintable(true)
        Logger.tag("ads").info("shown")
        assertEquals(listOf("shown"), ShadowLog.getLogsForTag("ads").map { it.msg })
    }
}
