/*
 * Opens WithdrawDialogFragment and then WithdrawProgressDialog on one host, reading each through
 * its binding. After both are closed it checks that neither is added and that the progress
 * dialog's title alpha no longer changes.
 */
package app.wallet.withdraw

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ads.ui.WithdrawItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testing.StartState

/** The two withdrawal dialogs that NoviceWalletDialog opens: each shows its item and closes on its close button. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDialogsTest {
    @Test
    fun bothDialogsCloseOnTheirCloseButton() {
        StartState.attach()
        ShadowChoreographer.setPaused(true) // frames take clock time, as on a device
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // An amount of 30 shows as 30.0 in the amount text.
        val item = WithdrawItem(1, 30, 1, "novice", 1, 0, true, false, false, false)
        val withdraw = WithdrawDialogFragment.newInstance(item)
        withdraw.showNow(activity.supportFragmentManager, "withdraw")
        assertEquals("30.0", withdraw.binding.amountText.text.toString())
        // The first dialog is closed before the second opens, so the final check covers both
        // closes.
        withdraw.binding.closeButton.performClick()
        val progress = WithdrawProgressDialog.newInstance(item)
        progress.showNow(activity.supportFragmentManager, "progress")
        // 400 ms of paused-choreographer time lets the progress dialog's animations run before the
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        progress.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(withdraw.isAdded || progress.isAdded)
        // The alpha is sampled after the dismiss. With a delta of 0, any animation frame that
        // changes it over the next 500 ms would fail the check.
        val alpha = progress.binding.titleView.alpha
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(alpha, progress.binding.titleView.alpha, 0f)  // closed, its endless animations stop
    }
}
