package app.quiz

import app.about.AboutActivity
import app.logging.Logger
import app.permission.FeatureFlags
import app.util.MainActivity
import app.webpage.WebViewActivity
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.StartState

/** The menu as MainActivity hosts it: about opens AboutActivity, version writes the version to the log, share opens the web page. */
@RunWith(RobolectricTestRunner::class)
class MenuFragmentTest {
    @Test
    fun menuOpensAboutLogsTheVersionAndShares() {
        StartState.attach()
        FeatureFlags.disable()
        Logger.initialize(Logger.Builder().apply { printable = true }) // printable, so that the test reads the log
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = host.supportFragmentManager.findFragmentById(R.id.fn_container) as MenuFragment

        menu.binding.aboutView.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        shadowOf(host.packageManager).getInternalMutablePackageInfo(host.packageName).versionName = "2.5"
        menu.binding.versionView.performClick()
        assertEquals("2.5", ShadowLog.getLogs().last().msg) // its prefix is a hidden string ("")
        menu.binding.webView.performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
