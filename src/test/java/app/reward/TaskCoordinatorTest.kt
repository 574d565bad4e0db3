/*
 * Drives TaskCoordinator's local rewards against the shared temporary balance and checks each call
 * as a change from a starting value. Each reward call is wrapped in stops, because the payout
 * lands before the call throws. The helper last then reads back what the reward path posted on the
 * event bus.
 */
package app.reward

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import app.ads.ui.WalletManager
import app.taskreward.RewardAmount2
import app.taskreward.TaskRecord
import eventbus.EventBus
import eventbus.ServiceLocator
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** Local task rewards with the built-in reward config (limit 5000, secondary 1332, completion 666). */
@RunWith(RobolectricTestRunner::class)
class TaskCoordinatorTest {
    /**
     * This balance is shared across tests, so each test records its own start instead of assuming
     * zero.
     */
    private val balance = WalletManager.temporaryBalance

    /**
     * A fresh activity serves as the lifecycle owner. The observer is added after the value was
     * posted, so the result relies on the bus giving a new observer its last value, which arrives
     * once the main looper idles. It returns null if nothing was posted under the key.
     */
    private fun <T : Any> last(key: String): T? {
        var got: T? = null
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ServiceLocator.get(EventBus::class.java).observe<T>(owner, key, Lifecycle.State.STARTED, Dispatchers.Main.immediate, true) { got = it }
        shadowOf(Looper.getMainLooper()).idle()
        return got
    }

    // the local reward is paid, then the report stops: its common params read the MAC from a system service
    // asked for by a hidden name (DeviceInfo.getMacAddress2), and the cast of the null answer throws
    private fun stops(block: () -> Unit) = assertThrows(NullPointerException::class.java) { block() }

    @Test
    fun eachTaskAddsAShareOfWhatIsLeftByTheCountDone() {
        StartState.attach()
        val start = balance.value
        // 487 is 3668 × 133/1000 and 267 is 3668 × 73/1000, each with the fraction dropped; 3668
        // is the limit 5000 less the secondary 1332.
        repeat(3) { stops { TaskCoordinator.runTask("a", null) } }
        assertEquals(start + 3 * 487, balance.value)  // 133‰ of 3668 for the first three
        stops { TaskCoordinator.dispatchEvent("d", null) }
        assertEquals(start + 3 * 487 + 267, balance.value)  // then 73‰
        assertEquals(TaskRecord("d", 267), last<TaskRecord>(TaskRecord::class.java.name))
    }

    @Test
    fun theFirstTaskPaysItsWholeRewardOnceThenTheRest() {
        StartState.attach()
        val start = balance.value
        assertTrue(TaskCoordinator.isReady())
        stops { TaskCoordinator.finishTask(true, true, null) }
        assertEquals(start + 1332, balance.value)
        assertFalse(TaskCoordinator.isReady())
        stops { TaskCoordinator.finishTask(true, true, null) }
        stops { TaskCoordinator.finishTask(false, true, null) }
        assertEquals(start + 1332 + 666 + 666, balance.value)
        // After the first payout, a finish pays the completion 666 whether its first argument is
        // true or false. This call then adds nothing, since 1332 + 666 + 666 already equals 2664.
        stops { TaskCoordinator.finishTask(true, false, null) }
        assertEquals(start + 2664, balance.value)
        assertEquals(RewardAmount2(0), last<RewardAmount2>(RewardAmount2::class.java.name))
    }
}
