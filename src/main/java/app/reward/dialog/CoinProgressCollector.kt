/*
 * Updates the fragment's withdrawal progress view each time the wallet list is emitted, using the
 * first item flagged huge as the goal. An emission with no such item changes nothing. The current
 * amount comes from scaling WalletManager's withdraw amount. Once the current amount reaches the
 * target, a fixed hint is shown. Otherwise the hint shows the remaining amount with a colored
 * span.
 */
package app.reward.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import app.ads.ui.WalletItem
import app.ads.ui.WalletManager
import app.reward.TaskCoordinator
import app.util.StringDecoder as Strings
import app.widget.ColorClickableSpan
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector

class CoinProgressCollector(private val fragment: RewardDialogFragment2) : FlowCollector<List<WalletItem>> {

    override suspend fun emit(value: List<WalletItem>) {
        val selected = value.firstOrNull { it.huge } ?: return
        // For example, cash 550 with multiplier 100 gives 5, because toInt drops the fraction.
        val target = (selected.cash / TaskCoordinator.multiplier).toInt()
        fragment.binding.tvTargetCoins.text = target.toString()
        val current = ValueScaler.scale(TaskCoordinator, WalletManager.withdrawAmountFlow.value)
        if (current >= target) {
            fragment.binding.tvProgressHint.text = Strings.decode("", "")
        } else {
            // The remaining amount is rounded half-up to two decimals, so target 5 and current
            // 3.456 give 1.54.
            val text = Strings.decode("", "") +
                BigDecimal.valueOf(target.toDouble() - current).setScale(2, RoundingMode.HALF_UP) +
                Strings.decode("", "") + target
            val spannable = SpannableString(text)
            val color = Color.parseColor(Strings.decode("", ""))
            // The color runs from character 2 up to the first occurrence of the decoded marker
            // text.
            spannable.setSpan(
                object : ColorClickableSpan(color) {
                    override fun onClick(widget: View) {}
                },
                2,
                spannable.indexOf(Strings.decode("", "")),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fragment.binding.tvProgressHint.text = spannable
        }
        fragment.binding.progressBar.max = target
        // The current amount is truncated to Int, so 3.9 fills the bar to 3 out of the target max.
        fragment.binding.progressBar.progress = current.toInt()
    }
}
