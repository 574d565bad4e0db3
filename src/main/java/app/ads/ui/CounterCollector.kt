/*
 * Animates the balance text toward each emitted count. While the text is still empty, the count
 * divided by the local manager's multiplier is written directly. Later values parse the current
 * text as a float, after a decoded substring replacement, and run a 400 ms accelerating animation
 * to ValueScaler.scale of the count, with TextUpdateListener writing each frame in a decoded
 * format.
 */
package app.ads.ui

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.reward.AppServices
import app.reward.dialog.ValueScaler
import app.util.StringDecoder
import app.widget.TextUpdateListener
import kotlinx.coroutines.flow.FlowCollector

internal class CounterCollector(private val activity: CoinWidgetConfigActivity) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        animateCount(value.toInt())
    }

    private suspend fun animateCount(count: Int) {
        val text = activity.viewBinding.balanceText.text
        if (text.length == 0) {
            activity.viewBinding.balanceText.text =
                ((count / AppServices.instance.localManager.multiplier)).toString()
            return
        }

        val view = activity.viewBinding.balanceText
        val current = view.text.toString()
        // Normalise the displayed text so it can be parsed as a number
        val normalized = if (current.contains(StringDecoder.decode("", ""))) {
            current.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        } else {
            current
        }
        // toFloat throws if the normalised text is not numeric, so the replacement above must
        // leave only a number in the view.
        val animator = ValueAnimator.ofFloat(
            normalized.toFloat(),
            ValueScaler.scale(AppServices.instance, count)
        ).setDuration(400L)
        val format = StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener(TextUpdateListener(view, format))
        animator.start()
    }
}
