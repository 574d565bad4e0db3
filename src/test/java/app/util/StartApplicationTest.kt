package app.util

import IxveTor.ReceiverHub
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Application (named in the manifest) hands the start to AppInitializer, which stops at the hidden process-name path. */
@RunWith(RobolectricTestRunner::class)
class StartApplicationTest {
    @Test
    fun startStopsAtHiddenProcessPath() {
        val app = StartApplication()
        // PackageUtils.getProcessName opens File(hidden path) = File(""): AppInitializer.initialize stops at its first line
        val stop = assertThrows(FileNotFoundException::class.java) { app.onCreate() }
        assertEquals("getProcessName", stop.stackTrace.first { it.className.startsWith("app.") }.methodName)
        assertTrue(ReceiverHub.instance!!.config is AppInitializer)
    }
}
