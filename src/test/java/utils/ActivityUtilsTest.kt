/*
 * Checks, on a plain Robolectric activity, that ActivityUtils.setImmersive(activity, true) leaves
 * the status bar colour transparent and sets the light-status-bar appearance flag, which gives
 * dark icons over a light page.
 */
package utils

import android.app.Activity
import android.graphics.Color
import android.view.WindowInsetsController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityUtilsTest {
    @Test
    fun immersiveLeavesATransparentStatusBarWithDarkIconsOverALightPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityUtils.setImmersive(activity, true)
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        val appearance = activity.window.insetsController!!.systemBarsAppearance
        assertTrue(appearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS != 0)
    }
}
