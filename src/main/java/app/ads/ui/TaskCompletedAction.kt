/*
 * Animates the wallet's coins by a task's reward, but only when the record's position equals a
 * decoded string.
 */
package app.ads.ui

import app.taskreward.TaskRecord
import app.util.StringDecoder

internal fun CoinWalletActivity.TaskCompletedAction(taskCompletedMessage: TaskRecord) {
    if (taskCompletedMessage.position == StringDecoder.decode("", "")) {
        CoinWalletActivity.animateCoinsOf(this, taskCompletedMessage.reward)
    }
}
