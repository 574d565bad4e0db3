package app.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import app.util.StringDecoder
import com.app.mobile.ui.core.FragmentHostActivity
import com.app.mobile.ui.core.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The host opens WebFragment by its class name; the page's JavaScript bridge answers the user's info. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    @Test
    fun hostOpensItAndTheBridgeAnswersUserInfo() {
        val app = StartState.attach()
        val intent = Intent(app, FragmentHostActivity::class.java).putExtra(StringDecoder.decode("", ""), WebFragment::class.java.name)
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        val fragment = host.supportFragmentManager.fragments.single() as WebFragment
        val bridge = shadowOf(fragment.agent.webCreator.getWebView()).getJavascriptInterface(StringDecoder.decode("", "")) as UserInfoBridge
        // both keys of the answer are hidden strings (UserInfoBridge.kt): the last one put stands
        assertEquals(app.getString(R.string.user_info_value), JSONObject(bridge.getUserInfo()).getString(""))
    }

    /** The page's file input opens the picker; cancelling it answers the page with no file and keeps the screen. */
    @Test
    fun cancellingThePickerAnswersThePageWithNoFile() {
        val app = StartState.attach()
        val intent = Intent(app, FragmentHostActivity::class.java).putExtra(StringDecoder.decode("", ""), WebFragment::class.java.name)
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        val webView = (host.supportFragmentManager.fragments.single() as WebFragment).agent.webCreator.getWebView()
        val answers = mutableListOf<Array<Uri>?>()
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback<Array<Uri>> { answers += it }, null)
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Array<Uri>?>(null), answers)
        assertFalse(host.isFinishing)
    }
}
