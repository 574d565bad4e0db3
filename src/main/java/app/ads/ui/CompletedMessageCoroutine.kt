/*
 * Shows the task's reward as a coin count, but only when the record's position equals one decoded
 * key.
 */
package app.ads.ui

import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings

internal fun completedMessageCoroutine(coinActivity: CoinWidgetConfigActivity, taskCompletedMessage: TaskRecord) {
    if (taskCompletedMessage.position == Strings.StringDecoder.decode("", "")) {
        CoinWidgetConfigActivity.showCoinNumOf(coinActivity, taskCompletedMessage.reward)
    }
}
