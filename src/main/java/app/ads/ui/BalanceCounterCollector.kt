/*
 * Collects integer balances from a flow into the wallet screen's balance text. When the text view
 * is empty, the amount divided by the local manager's multiplier is set at once. Otherwise a 400
 * ms accelerating animation runs from the number currently shown to ValueScaler's scaled amount,
 * and TextUpdateListener writes each frame into the view.
 */
package app.ads.ui

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import app.reward.AppServices
import app.reward.dialog.ValueScaler
import app.util.StringDecoder
import app.widget.TextUpdateListener
import kotlinx.coroutines.flow.FlowCollector

internal class BalanceCounterCollector constructor(private val coinWalletActivity: CoinWalletActivity) :
    FlowCollector<Int> {
    // The first value is shown directly; later values animate from the displayed number.
    suspend fun animateCountTo(amount: Int) {
        // Empty text marks the first value, so there is no shown number to animate from.
        if (coinWalletActivity.viewBinding.balanceText.text.length == 0) {
            coinWalletActivity.viewBinding.balanceText.text =
                (amount / AppServices.TaskCoordinator.instance.getLocalManager()
                    .multiplier).toString()
        } else {
            val textView: TextView = coinWalletActivity.viewBinding.balanceText
            val text: String = textView.text.toString()
            // A decoded substring is removed before parsing, because toFloat throws
            // NumberFormatException on any text that is not a plain number.
            val decode: String =
                if (text.contains(StringDecoder.decode("", ""))) {
                    text.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                } else {
                    text
                }
            val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(
                decode.toFloat(), ValueScaler.scale(AppServices.TaskCoordinator.instance, amount)
            ).setDuration(400)
            val stringBuilder: String = StringDecoder.decode("", "") +
                    StringDecoder.decode("", "") + ""
            valueAnimator.interpolator = AccelerateInterpolator()
            // The listener gets the same text view and the string built above, and updates the
            // view on each animation frame.
            valueAnimator.addUpdateListener(TextUpdateListener(textView, stringBuilder))
            valueAnimator.start()
        }
    }

    override suspend fun emit(value: Int) {
        animateCountTo(value)
    }
}
