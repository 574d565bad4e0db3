/*
 * Plays the fragment's coin animation with the record's reward, but only when the completed task's
 * position equals a StringDecoder string. Otherwise handle does nothing.
 */
package app.ads.ui

import app.taskreward.TaskRecord
import app.util.StringDecoder

class TaskCompletedHandler(
    private val taskCompletedMessage: TaskRecord,
    private val fragment: WalletFragment
) {

    fun handle() {
        val isValidPosition = taskCompletedMessage.position == StringDecoder.decode("", "")
        if (isValidPosition) {
            fragment.animateCoins(taskCompletedMessage.reward)
        }
    }
}
