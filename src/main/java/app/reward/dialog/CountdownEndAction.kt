package app.reward.dialog

import androidx.core.timer.Interval
import app.permission.makeInvisible

class CountdownEndAction(private val fragment: RewardDialogFragment2) : (Interval, Long) -> Unit {

    // Countdown finished: hide the timer text and trigger the close button if it is enabled.
    override fun invoke(interval: Interval, elapsed: Long) {
        fragment.binding.countdownText.makeInvisible()
        val close = fragment.binding.closeButton
        if (close.isClickable) {
            close.performClick()
        }
    }
}
