/*
 * Sets the countdown label on each tick to end minus count, so end 5 with count 2 shows 3.
 */
package app.reward.dialog

import androidx.core.timer.Interval
import com.app.mobile.ui.core.R

class CountdownTextUpdater(private val fragment: RewardDialogFragment2) : (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, elapsed: Long) {
        fragment.binding.countdownText.text = fragment.getString(
            R.string.reward_countdown,
            (interval.end - interval.count).toString()
        )
    }
}
