/*
 * Animates a counter text view toward each number a flow emits. The first value is written
 * directly, divided by the local manager's multiplier. Later values animate over 400 ms with
 * acceleration, from the number currently shown to the scaled target, so the text must stay
 * parseable between emissions.
 */
package app.ads.ui

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.reward.AppServices
import app.reward.dialog.ValueScaler
import app.util.StringDecoder as Strings
import app.widget.TextUpdateListener
import kotlinx.coroutines.flow.FlowCollector

class CounterFlowCollector<T>(private val fragment: CoinWithdrawFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a Number throws ClassCastException here; any Number is truncated to
        // Int.
        animateCounter((value as Number).toInt())
    }

    suspend fun animateCounter(targetValue: Int) {
        val oldText = fragment.binding.counterText.text
        // Empty text means nothing has been shown yet, so there is no start value to animate from.
        if (oldText.isEmpty()) {
            fragment.binding.counterText.text =
                (targetValue / AppServices.instance.localManager.multiplier).toString()
            return
        }
        val tv = fragment.binding.counterText
        // Strip the displayed formatting so the current value can be parsed as a number
        val oldCRawValue = tv.text.toString().let { s ->
            if (s.contains(Strings.StringDecoder.decode("", ""))) s.replace(
                Strings.StringDecoder.decode("", ""),
                Strings.StringDecoder.decode("", "")
            ) else s
        }.toFloat()
        ValueAnimator.ofFloat(
            oldCRawValue,
            ValueScaler.scale(AppServices.instance, targetValue)
        ).setDuration(400).apply {
            addUpdateListener(
                TextUpdateListener(
                    tv,
                    Strings.StringDecoder.decode("", "") + Strings.StringDecoder.decode("", "") + ""
                )
            )
        }.apply {
            interpolator = AccelerateInterpolator()
        }.start()
    }
}
