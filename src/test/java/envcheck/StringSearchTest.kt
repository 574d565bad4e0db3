/*
 * Calls StringSearch.matches on one download path. The same arguments match when the seventh
 * argument is true and fail when it is false, and a different prefix fails.
 */
package envcheck

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StringSearchTest {

    @Test
    fun thePatternMustBeInTheTextAndTheOtherFramedByPrefixAndSuffix() {
        val path = "/sdcard/Download/app.APK"
        assertTrue(StringSearch.matches(".apk", "", path, "/sdcard", ".APK", path, true, 2, null))
        assertFalse(StringSearch.matches(".apk", "", path, "/sdcard", ".APK", path, false, 2, null))
        assertFalse(StringSearch.matches(".APK", "", path, "/data", "", path, false, 2, null))
    }
}
