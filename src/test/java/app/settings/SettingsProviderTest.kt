/*
 * Writes values through SettingsProvider over an MMKV store, then reads them through a second
 * provider over the same store ID to show they persist. Removal and clear are checked the same
 * way.
 */
package app.settings

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsProviderTest {

    /**
     * Each call initialises MMKV under filesDir/mmkv and returns a new provider over the
     * multi-process "settings" instance. A later call therefore reads what an earlier one wrote.
     */
    private fun open(): SettingsProvider {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app, app.filesDir.absolutePath + "/mmkv")
        return SettingsProvider(MMKV.mmkvWithID("settings", MMKV.MULTI_PROCESS_MODE))
    }

    @Test
    fun valuesSurviveReopeningTheStore() {
        open().apply {
            putInt("count", 3)
            // 2^40 lies beyond the Int range, so a value cut to 32 bits would fail the check
            // below.
            putLong("time", 1L shl 40)
            putBoolean("agreed", false)
            putString("json", "{\"a\":1}")
            putBytes("user", byteArrayOf(1, 2, 3))
        }
        val reopened = open()
        assertEquals(3, reopened.getInt("count", 0))
        assertEquals(1L shl 40, reopened.getLong("time", 0L))
        // The default is the opposite of the stored false, so a missing key would fail this check.
        assertFalse(reopened.getBoolean("agreed", true))
        assertEquals("{\"a\":1}", reopened.getString("json", ""))
        assertArrayEquals(byteArrayOf(1, 2, 3), reopened.getBytes("user", null))
    }

    @Test
    fun removedAndClearedValuesStayGoneAfterReopening() {
        open().apply {
            putInt("a", 1)
            putInt("b", 2)
            remove("a")
        }
        assertFalse(open().contains("a"))
        assertEquals(2, open().getInt("b", 0))
        open().clear()
        assertEquals(0, open().getInt("b", 0))
    }
}
