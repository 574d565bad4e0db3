/*
 * Loops until its coroutine is cancelled, checking every 333 ms, with fragment.started holding the
 * last focus seen.
 */
package app.reward.dialog

import app.logging.Logger as Analytics2
import app.util.StringDecoder as Strings
import kotlinx.coroutines.delay

/**
 * Polls the dialog's window focus and forwards every change to the fragment.
 */
class WindowFocusPoller(private val fragment: RewardDialogFragment2) {

    suspend fun poll() {
        delay(333)
        while (true) {
            val focus = fragment.binding.root.hasWindowFocus()
            Analytics2.log(Strings.decrypt("", "") + focus + Strings.decrypt("", "") + fragment.started)
            // onFocusChanged runs only when focus differs from the stored value, and the store is
            // then updated, so each change is reported once.
            if (fragment.started != focus) {
                if (focus) fragment.onFocusChanged(true) else fragment.onFocusChanged(false)
                fragment.started = focus
            }
            delay(333)
        }
    }
}
