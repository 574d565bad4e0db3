package app.about

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.channel.ChannelManager
import envcheck.AppInfo
import envcheck.DeviceInfoSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.StartState

/** Nine taps on the app icon open the debug dialog with the channel, the install time and the app summary. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun nineTapsOnTheIconOpenTheDebugDialog() {
        StartState.attach()
        val about = Robolectric.buildActivity(AboutActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)).setup().get()
        repeat(8) { about.getViewBinding().appIcon.performClick() }
        assertNull(ShadowDialog.getLatestDialog())
        about.getViewBinding().appIcon.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The labels between the parts are hidden strings ("")
        val expected = ChannelManager.channel() + DeviceInfoSource.readTime() + AppInfo.summary()
        assertEquals(expected, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(0, about.clickCount)
    }
}
