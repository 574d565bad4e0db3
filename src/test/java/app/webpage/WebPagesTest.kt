package app.webpage

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import testing.StartState

/** The web pages open with a loading dialog, whose view is inflated through a hidden service name
 *  (HintDialog.kt:29): each page stops there as it starts. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    @Test
    fun eachWebPageStopsAtItsLoadingDialog() {
        val app = StartState.attach()
        for (intent in listOf(WebViewActivity.createIntent(app, "https://h/rules"), // as its callers open it
                Intent(app, WebActivity::class.java), Intent(app, WebPageActivity::class.java))) { // manifest entries
            val e = assertThrows(NullPointerException::class.java) { Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup() }
            assertTrue(e.stackTrace.any { it.className == "app.dialog.HintDialog" })
        }
    }

    /** A link's hit type and the page's load model decide where it opens. */
    @Test
    fun linksOpenAsTheLoadModelSays() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val web = WebView(a)
        fun open(model: Int, hit: Int): Boolean {
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(hit, null))
            return PageWebViewClient(a, model, null, FrameLayout(a)).shouldOverrideUrlLoading(web, "https://h/$model/$hit")
        }
        val anchor = WebView.HitTestResult.SRC_ANCHOR_TYPE
        assertTrue(open(1, anchor))
        assertNull(shadowOf(web).lastLoadedUrl)
        assertTrue(open(1, WebView.HitTestResult.UNKNOWN_TYPE))
        assertEquals("https://h/1/0", shadowOf(web).lastLoadedUrl)
        assertTrue(open(0, anchor))
        assertEquals("https://h/0/$anchor", shadowOf(web).lastLoadedUrl)
        // model 2 hands the link to another app under a hidden action (PageWebViewClient.kt): nothing takes it
        assertFalse(open(2, anchor))
        assertEquals("https://h/0/$anchor", shadowOf(web).lastLoadedUrl)
    }
}
