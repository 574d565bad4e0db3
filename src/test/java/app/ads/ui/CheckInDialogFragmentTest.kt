/*
 * Shows the dialog made by newInstance(true) in a fresh activity and checks how it shows a balance
 * of 250. It then checks that tapping check-in with no ad to play leaves the dialog open with its
 * button still enabled.
 */
package app.ads.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The check-in reward dialog by its factory (TaskDialogs.createNoviceDialog makes it, but nothing calls that). */
@RunWith(RobolectricTestRunner::class)
class CheckInDialogFragmentTest {

    @Test
    fun itShowsTheBalanceInCoinsAndWithNoAdTheCheckInWaits() {
        StartState.attach()
        WalletManager.temporaryBalance.value = 250
        val dialog = CheckInDialogFragment.newInstance(true)
        dialog.showNow(Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager, "checkin")
        // The views are filled by work posted to the main looper, which runs only when the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2.5", dialog.binding.countText.text.toString())  // divided by the reward rate, 100
        // The click is followed by another idle so that any posted result of the tap has run
        // before the checks.
        dialog.binding.checkInButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.binding.checkInButton.isEnabled)
        assertTrue(dialog.isAdded)
    }
}
