/*
 * Updates the wallet counter text when a points value is emitted. While the text is still empty,
 * it writes points divided by TaskCoordinator's multiplier at once, with no animation. After that,
 * it animates from the number currently shown to ValueScaler.scale(TaskCoordinator, points) over
 * 400 ms on an accelerating curve. A TextUpdateListener writes each frame with a prefix.
 */
package app.ads.ui

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.reward.TaskCoordinator
import app.reward.dialog.ValueScaler
import app.util.StringDecoder
import app.widget.TextUpdates as TextWidgets
import kotlinx.coroutines.flow.FlowCollector

class CounterAnimationCollector(
    private val fragment: WalletFragment
) : FlowCollector<Int> {

    override suspend fun emit(points: Int) {
        val text = fragment.binding.counterText.text

        if (text.isEmpty()) {
            val multiplier = TaskCoordinator.localManager.multiplier
            val pointValue = points / multiplier
            fragment.binding.counterText.text = pointValue.toString()
        } else {
            val textView = fragment.binding.counterText
            val currentText = textView.text.toString()
            // A StringDecoder substring is replaced in the shown text before parsing. toFloat
            // throws NumberFormatException if what remains is not a number.
            val currentValue = if (currentText.contains(StringDecoder.decode("", "")))
                currentText.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            else
                currentText

            ValueAnimator.ofFloat(
                currentValue.toFloat(),
                ValueScaler.scale(TaskCoordinator, points)
            ).apply {
                duration = 400
                val prefix = StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
                interpolator = AccelerateInterpolator()
                addUpdateListener(TextWidgets.TextUpdateListener(textView, prefix))
                start()
            }
        }
    }
}
