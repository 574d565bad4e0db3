/*
 * Extension helpers that tie flow collection to a lifecycle owner's lifecycle and step through a
 * list cyclically. Collectors start when the lifecycle reaches a state and are cancelled when it
 * drops below it.
 */
package IxveTor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.logging.Logger
import app.util.StringDecoder

fun <T> T?.orDefault(default: T): T {
    return this ?: default
}

fun <T> LifecycleOwner.collectFlow(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.CREATED,
    collector: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        // Collection restarts from the start on each return to state, which is CREATED by default.
        lifecycle.repeatOnLifecycle(state) {
            flow.collect { collector(it) }
        }
    }
}

fun LifecycleOwner.collectMultiple(
    vararg collectors: suspend CoroutineScope.() -> Unit
) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // Each collector gets its own child coroutine, so one suspending collector does not
            // block the others.
            collectors.forEach { collector ->
                launch { collector() }
            }
        }
    }


}

// Wraps around to the first element after the last one.
fun <T> List<T>.nextWithIndex(currentIndex: Int = 0): Pair<T, Int> {
    require(isNotEmpty()) { StringDecoder.decode("", "") }
    // For size 3 and index 2, (2+1)%3 gives 0.
    val next = (currentIndex + 1) % size
    Logger.Default.tag(StringDecoder.decode("", "")).log(
        StringDecoder.decode("", "") + next +
            StringDecoder.decode("", "") + get(next) +
            StringDecoder.decode("", "") + this +
            StringDecoder.decode("", "") + this.size
    )
    return this[next] to next
}

// Wraps around to the last element before the first one.
fun <T> List<T>.previousWithIndex(currentIndex: Int = 0): Pair<T, Int> {
    require(isNotEmpty()) { StringDecoder.decode("", "") }

    // Adding size keeps the value non-negative, so index 0 in size 3 gives (0-1+3)%3 = 2.
    val previous = (currentIndex - 1 + size) % size
    return this[previous] to previous
}
