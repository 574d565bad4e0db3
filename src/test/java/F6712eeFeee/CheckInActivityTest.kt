package F6712eeFeee

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class CheckInActivityTest {

    // CheckInActivity.start opens it; initViews first parses its status bar colour from a hidden string
    @Test
    fun thePageStopsAtItsHiddenStatusBarColour() {
        StartState.attach()
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        CheckInActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        assertThrows(StringIndexOutOfBoundsException::class.java) { Robolectric.buildActivity(CheckInActivity::class.java, intent).setup() }
    }

    /** The page lists the days that syncSelection marks: with no check-in yet, day one is today's. */
    @Test
    fun syncingGivesTheListANewValue() {
        val vm = SelectionViewModel(StartState.attach())
        val shown = vm.itemsFlow.value
        vm.syncSelection()
        repeat(200) { if (vm.itemsFlow.value === shown) Thread.sleep(10) }
        assertNotSame(shown, vm.itemsFlow.value)
        assertEquals(listOf(1, 0, 0), vm.itemsFlow.value.take(3).map { it.state })
    }

    @Test
    fun vipDaysAndTheLevelTable() {
        StartState.attach()
        assertEquals(6, CheckInManager.remainingVipDays())
        CheckInManager.markCheckIn()
        assertEquals(6, CheckInManager.remainingVipDays())  // a week from now, cut to the hour
        assertFalse(CheckInManager.isVipExpired())
        assertEquals(listOf(5, 5, 10, 10, 15), listOf(1, 5, 6, 10, 11).map(CheckInManager::tierForDays))
        // day 0 gets 7990; later days a fifth, tenth, fifteenth of what is left of 9900
        assertEquals(listOf(7990, 382, 305, 244, 195, 156, 62), (0..6).map(CheckInManager::pointsFor))
        assertEquals(71, CheckInManager.LEVEL_TABLE.size)
        assertEquals(1, CheckInManager.pointsFor(71))
    }
}
