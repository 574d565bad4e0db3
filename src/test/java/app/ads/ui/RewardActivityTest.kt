package app.ads.ui

import android.content.Intent
import app.net2.ServerClock
import app.permission.truncateToHour
import app.reward.TaskCoordinator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StartState

/** The cash-out centre's daily claim, on the page its manifest entry opens: once claimed (the next claim set a day
 *  ahead, as CheckInDialogFragment's reward does), the button stays off until then. */
@RunWith(RobolectricTestRunner::class)
class RewardActivityTest {

    private fun claimEnabled(): Boolean {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(RewardActivity::class.java, Intent(app, RewardActivity::class.java)).setup().get()
            .viewBinding.claimButton.isEnabled
    }

    @Test
    fun theClaimIsOffOnceClaimedToday() {
        StartState.attach()
        assertEquals(true, claimEnabled())
        TaskCoordinator.setZeroTime(ServerClock.getServerTimeMillis().truncateToHour() + 86400000)
        assertEquals(false, claimEnabled())
    }

    @Test
    fun leavingThePageStopsItsEndlessAnimations() {
        val app = StartState.attach()
        val page = Robolectric.buildActivity(RewardActivity::class.java, Intent(app, RewardActivity::class.java)).create()
        val bounce = page.get().bounceAnimator
        assertTrue(bounce.isStarted)
        page.destroy()
        assertFalse(bounce.isStarted)
    }
}
