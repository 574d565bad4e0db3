package eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's event bus. An event travels under a key (the event class's name) and reaches the
 * observers of that key while their lifecycle owner is at least in the given state; observers that
 * ask for sticky delivery also get the last event posted before they came.
 */
class EventBus {
    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()
    private val stickyFlows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun flow(key: String, sticky: Boolean): MutableSharedFlow<Any> =
        (if (sticky) stickyFlows else flows).getOrPut(key) {
            MutableSharedFlow(replay = if (sticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }

    /**
     * Delivers [key]'s events to [block] on [dispatcher], holding those that come while [owner] is below
     * [minState] until it gets there, and stopping when it is destroyed.
     */
    fun <T : Any> observe(
        owner: LifecycleOwner, key: String, minState: Lifecycle.State, dispatcher: CoroutineDispatcher,
        receiveStarted: Boolean, block: (T) -> Unit
    ): Job = owner.lifecycleScope.launch {
        flow(key, receiveStarted).collect { event ->
            @Suppress("UNCHECKED_CAST")
            owner.lifecycle.whenStateAtLeast(minState) { withContext(dispatcher) { block(event as T) } }
        }
    }

    fun <T : Any> subscribe(
        owner: LifecycleOwner, key: String, minState: Lifecycle.State, dispatcher: CoroutineDispatcher,
        sticky: Boolean, block: (T) -> Unit
    ): Job = observe(owner, key, minState, dispatcher, sticky, block)

    fun <T : Any> observeEvent(
        owner: LifecycleOwner, key: String, minState: Lifecycle.State, dispatcher: CoroutineDispatcher,
        sticky: Boolean, block: (T) -> Unit
    ): Job = observe(owner, key, minState, dispatcher, sticky, block)

    fun <T : Any> observeState(
        owner: LifecycleOwner, key: String, minState: Lifecycle.State, dispatcher: CoroutineDispatcher,
        sticky: Boolean, block: (T) -> Unit
    ): Job = observe(owner, key, minState, dispatcher, sticky, block)

    /** Posts [event] under [key] after [delayMillis]; it is also kept as the key's sticky event. */
    fun post(key: String, event: Any, delayMillis: Long = 0L) {
        if (delayMillis <= 0L) emit(key, event) else scope.launch { delay(delayMillis); emit(key, event) }
    }

    private fun emit(key: String, event: Any) {
        flow(key, false).tryEmit(event)
        flow(key, true).tryEmit(event)
    }

    fun postSticky(key: String, event: Any, delayMillis: Long) = post(key, event, delayMillis)
    fun putSticky(key: String, event: Any, delayMillis: Long) = post(key, event, delayMillis)
    fun postDelayed(key: String, event: Any, delayMillis: Long) = post(key, event, delayMillis)
    fun postEvent(key: String, event: Any, delayMillis: Long) = post(key, event, delayMillis)
    fun emitEvent(key: String, event: Any, delayMillis: Long) = post(key, event, delayMillis)
    fun notifyMessage(key: String, event: Any, delayMillis: Long) = post(key, event, delayMillis)
    fun put(key: String, event: Any, delayMillis: Long) = post(key, event, delayMillis)
    fun loadAd(key: String, event: Any, delayMillis: Long) = post(key, event, delayMillis)

    companion object {
        val instance: EventBus get() = ServiceLocator.get(EventBus::class.java)
    }
}
