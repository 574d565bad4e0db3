package account.deletion

import android.content.Intent
import android.os.Looper
import app.settings.SettingsProvider
import app.webpage.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class AccountDeleteActivityTest {

    /** From its manifest entry: the four functions; the agreement opens the web page, deletion asks first in
     *  CancelDialogFragment, whose link colour is a hidden string (CancelDialogFragment.kt:36). */
    @Test
    fun functionsOpenTheirPagesAndCloseCloses() {
        val app = StartState.attach()
        val a = Robolectric.buildActivity(AccountDeleteActivity::class.java, Intent(app, AccountDeleteActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = a.getViewBinding().recyclerView
        assertEquals(4, list.childCount)
        list.getChildAt(1).performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        list.getChildAt(3).performClick()
        assertThrows(StringIndexOutOfBoundsException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        // the dialog's cancel button calls onCancel: the request's common parameters stop at a hidden service name
        assertThrows(NullPointerException::class.java) { a.onCancel() }
        a.getViewBinding().closeButton.performClick()
        assertTrue(a.isFinishing)
    }

    /** The first ad price reported (on a fresh install) sets the user's level 1–4; later prices leave it. */
    @Test
    fun firstPriceSetsTheLevel() {
        StartState.attach()
        for ((ecpm, level) in listOf(2_999_999 to 1, 3_000_000 to 2, 7_999_999 to 2, 8_000_000 to 3, 14_999_999 to 3, 15_000_000 to 4)) {
            SettingsProvider.store.clear()
            AdLoginManager.reportEcpm(ecpm)
            assertEquals(level, AdLoginManager.level)
        }
        AdLoginManager.reportEcpm(1)
        assertEquals(4, AdLoginManager.level)
    }
}
