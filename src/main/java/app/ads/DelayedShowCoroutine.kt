/*
 * Suspends 200 ms without blocking its thread, then shows the dialog's overlay.
 */
package app.ads

import kotlinx.coroutines.delay

internal suspend fun delayedShowCoroutine(dialog: RewardAdDialog2) {
    delay(200)
    dialog.binding.overlay.show()
}
