/*
 * Uses the EventBus from ServiceLocator with lifecycle owners whose state the test sets directly.
 * Each observer is registered with a key, a minimum state, Dispatchers.Main.immediate and a sticky
 * flag. Delivery goes through the main looper, so each step is followed by idle(). The first test
 * shows that posts reach a live observer in order, a sticky late observer gets only the last
 * event, and a plain late observer gets none. The second shows that an event posted below the
 * minimum state is held until the owner reaches that state, and that nothing arrives after the
 * owner is destroyed.
 */
package eventbus

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBusTest {
    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    private fun owner(state: Lifecycle.State) = Owner().apply { lifecycle.currentState = state }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private val bus = ServiceLocator.get(EventBus::class.java)

    @Test
    fun postReachesObserversAndTheLastEventReachesAStickyLateComer() {
        val live = mutableListOf<String>()
        bus.observe<String>(owner(Lifecycle.State.RESUMED), "k", Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { live += it }
        idle()
        bus.post("k", "a")
        bus.post("k", "b")
        idle()
        val sticky = mutableListOf<String>()
        val late = mutableListOf<String>()
        bus.observe<String>(owner(Lifecycle.State.RESUMED), "k", Lifecycle.State.STARTED, Dispatchers.Main.immediate, true) { sticky += it }
        bus.observe<String>(owner(Lifecycle.State.RESUMED), "k", Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { late += it }
        idle()
        assertEquals(listOf("a", "b"), live)
        assertEquals(listOf("b"), sticky)
        assertEquals(emptyList<String>(), late)
    }

    @Test
    fun anObserverGetsEventsOnlyWhileItsOwnerIsAtLeastTheGivenState() {
        val owner = owner(Lifecycle.State.CREATED)
        val got = mutableListOf<String>()
        bus.observe<String>(owner, "g", Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { got += it }
        idle()
        bus.post("g", "held")
        idle()
        assertEquals(emptyList<String>(), got)
        owner.lifecycle.currentState = Lifecycle.State.STARTED
        idle()
        assertEquals(listOf("held"), got)
        // Set before the post, so "gone" is posted to an owner that is already destroyed.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        bus.post("g", "gone")
        idle()
        assertEquals(listOf("held"), got)
    }
}
