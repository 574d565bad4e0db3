package app.web

import android.view.ViewGroup
import app.permission.FeatureFlags
import app.quiz.MenuFragment
import app.util.MainActivity
import app.webpage.WebViewActivity
import com.app.mobile.ui.core.FragmentHostActivity
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The menu's web entry through ChooserLauncher: the in-app fragment page with the ad features on, else the plain web page. */
@RunWith(RobolectricTestRunner::class)
class ChooserLauncherTest {
    @Test
    fun webPageFromTheMenuFollowsTheFragmentMode() {
        StartState.attach()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = host.supportFragmentManager.findFragmentById(R.id.fn_container) as MenuFragment

        FeatureFlags.enable()
        menu.binding.webView.performClick()
        val fragmentPage = shadowOf(host).nextStartedActivity
        assertEquals(FragmentHostActivity::class.java.name, fragmentPage.component!!.className)
        // The fragment's class name and its title share one hidden key: the title ("") wins, so no fragment is found
        // (com/app/mobile/ui/core/FragmentHostActivity.kt:60-61)
        val shown = Robolectric.buildActivity(FragmentHostActivity::class.java, fragmentPage).setup().get()
        assertEquals(0, shown.findViewById<ViewGroup>(com.app.mobile.ui.core.R.id.fragment_container)!!.childCount)

        FeatureFlags.disable()
        menu.binding.webView.performClick()
        val page = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // web_url and its marker are hidden strings (""), so the page gets the key bytes; the extras' keys are "" as well,
        // so the post data overwrites the url (app/webpage/WebViewActivity.kt:111-113); the key ends with the app id
        assertArrayEquals(host.packageName.toByteArray(), page.getByteArrayExtra(""))
    }
}
