// Stands in for the timer library's delayed-call helper that the app carries as androidx.core.timer.setTimeOut.
package androidx.core.timer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [block] [delay] seconds from now, unless the owner's lifecycle ends first. */
fun LifecycleOwner.setTimeOut(delay: Long, block: () -> Unit): Job =
    lifecycleScope.launch {
        delay(delay * 1000)
        block()
    }
