/*
 * Adds a finished task's reward to CoinsFragment's coin count when the record's position equals a
 * decoded string; other records are ignored.
 */
package app.ads.ui

import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings
import kotlinx.coroutines.CoroutineScope

class TaskCompletionAction(
    private val taskCompletedMessage: TaskRecord,
    private val fragment: CoinsFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (taskCompletedMessage.position == Strings.decrypt("", "")) {
            CoinsFragment.updateCoinNumOf(fragment, taskCompletedMessage.reward)
        }
    }
}
