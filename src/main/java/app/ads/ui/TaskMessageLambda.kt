/*
 * When invoked, forwards a task record's reward to the withdraw fragment, but only if the record's
 * position matches a decoded string.
 */
package app.ads.ui

import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings

class TaskMessageLambda(
    private val taskCompletedMessage: TaskRecord,
    private val fragment: CoinWithdrawFragment
) {
    operator fun invoke() {
        if (taskCompletedMessage.position == Strings.StringDecoder.decode(
                "",
                ""
            )
        ) {
            fragment.handleTaskMessage(taskCompletedMessage.reward)
        }
    }
}
