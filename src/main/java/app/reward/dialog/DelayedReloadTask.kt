/*
 * Waits 100 ms, then has the fragment observe coins from its flow.
 */
package app.reward.dialog

import kotlinx.coroutines.delay

class DelayedReloadTask(private val fragment: RewardDialogFragment2) {

    suspend fun run() {
        delay(100)
        fragment.observeCoinsFromFlow()
    }
}
