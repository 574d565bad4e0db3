/*
 * Shows RewardDialogFragment2 on a bare FragmentActivity and closes it at several points. In each
 * case it checks that the dialog is no longer added, even after the clock has run past the count's
 * length.
 */
package app.reward.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testing.StartState
import java.time.Duration

/** The task's reward dialog counts down after its opening animation; closing it ends the count. */
@RunWith(RobolectricTestRunner::class)
class RewardDialogFragment2Test {
    @Test
    fun countdownStopsWhenTheDialogIsClosedEarly() {
        StartState.attach()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RewardDialogFragment2.newInstance("task")
        dialog.showNow(activity.supportFragmentManager, "reward")
        // By 2.5 s the countdown text shows 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals("3秒后可关闭", dialog.binding.countdownText.text.toString())
        dialog.binding.closeButton.performClick()
        // Five seconds outlasts any remaining count, so a tick left running after the close would
        // fire within this wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun closingWhileItOpensStartsNoCountdownAfterwards() {
        StartState.attach()
        ShadowChoreographer.setPaused(true) // frames take clock time, as on a device
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Both close times fall within the opening. Each round uses its own tag, so the earlier
        // dialog does not collide with the next one in the same fragment manager.
        for (closeAt in listOf(100L, 700L)) {
            val dialog = RewardDialogFragment2.newInstance("task")
            dialog.showNow(activity.supportFragmentManager, "reward$closeAt")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(closeAt))
            dialog.binding.closeButton.performClick()
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // its count would tick on the closed dialog
            assertFalse(dialog.isAdded)
        }
    }
}
