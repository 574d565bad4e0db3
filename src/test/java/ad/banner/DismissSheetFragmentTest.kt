/*
 * Shows the sheet with showNow, moves the main looper's virtual clock forward, and checks that the
 * fragment has been removed.
 */
package ad.banner

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState
import java.time.Duration

/** The notice sheet slides in, stays, slides out; its animation's end closes the dialog. */
@RunWith(RobolectricTestRunner::class)
class DismissSheetFragmentTest {
    @Test
    fun sheetClosesWhenItsAnimationEnds() {
        StartState.attach()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = DismissSheetFragment()
        sheet.showNow(activity.supportFragmentManager, "sheet")
        // idleFor advances Robolectric's clock by three simulated seconds, which is enough for the
        // slide-in, the stay and the slide-out to end and close the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(sheet.isAdded)
    }
}
