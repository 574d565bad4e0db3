/*
 * Drives a reward dialog's views from wallet data and ad events, all through the outer class's
 * binding. CountdownCollector fills in the coin count, the hint text and the progress bar's
 * maximum from the first item flagged huge. ProgressAnimatorCollector animates the bar from zero
 * up to the scaled withdraw amount and shows the reward button when the animation ends.
 * RewardAdListener hides the ad button once an ad fails or pays a reward.
 */
package app.reward.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.ads.ui.WalletItem
import app.ads.ui.WalletManager
import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.permission.hideView
import app.permission.showView
import app.reward.TaskCoordinator
import app.util.StringDecoder
import app.widget.ColorClickableSpan
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.FlowCollector

class RewardAdDialog {
    inner class CountdownCollector : FlowCollector<List<WalletItem>> {
        override suspend fun emit(value: List<WalletItem>) {
            updateCountdown(value)
        }

        /**
         * Does nothing when no item is flagged huge.
         */
        suspend fun updateCountdown(walletItems: List<WalletItem>) {
            val hugeItem = walletItems.firstOrNull { it.huge }
            if (hugeItem != null) {

                // Integer division truncates, so cash 550 with multiplier 100 gives 5; a zero
                // multiplier throws ArithmeticException.
                val remainingWalletCash =
                    hugeItem.cash.toInt() / TaskCoordinator.Companion.localManager.multiplier.toInt()
                this@RewardAdDialog.binding.coinCountText.text = (remainingWalletCash).toString() + ""

                val scaledProgress = ValueScaler.scale(
                    TaskCoordinator.Companion,
                    WalletManager.Companion.withdrawAmountFlow.value
                )

                val rewardAmount: Int = coinNum.times(
                    TaskCoordinator.Companion.localManager.multiplier.toInt()
                )

                // Once the scaled withdraw amount reaches the target, the hint shows fixed text;
                // otherwise it shows how much is still missing.
                if (scaledProgress >= remainingWalletCash) {
                    this@RewardAdDialog.binding.rewardHintText.text =
                        StringDecoder.decode("", "")
                } else {

                    // The shortfall is rounded half up to two decimals, so target 5 with scaled
                    // progress 3.456 gives 1.544, shown as 1.54.
                    val cashRemainder =
                        BigDecimal.valueOf(remainingWalletCash.toDouble() - scaledProgress)
                            .setScale(2, RoundingMode.HALF_UP)
                    val messageText = (StringDecoder.decode(
                        "",
                        ""
                    )
                            + cashRemainder + StringDecoder.decode(
                        "",
                        ""
                    )
                            + remainingWalletCash
                            + "")
                    val spannable = SpannableString(messageText)


                    val colorSpan = ColorClickSpan(
                        Color.parseColor(
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                    )
                    // The colored range starts at the fixed offset 2 and ends just before the
                    // first occurrence of the decoded marker, so the message must keep that layout
                    // for setSpan to get a valid range.
                    spannable.setSpan(
                        colorSpan,
                        2,
                        spannable.indexOf(StringDecoder.decode("", "")),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    this@RewardAdDialog.binding.rewardHintText.text = spannable
                }

                // Progress is cleared before the maximum is set, so the bar starts empty against
                // the new target.
                this@RewardAdDialog.binding.progressBar.progress = 0
                this@RewardAdDialog.binding.progressBar.max = remainingWalletCash
            }
        }

        /**
         * The click handler does nothing, so the span only colors its range.
         */
        inner class ColorClickSpan constructor(textColor: Int) : ColorClickableSpan(textColor) {
            override fun onClick(widget: View) = Unit
        }
    }

    inner class ProgressAnimatorCollector : FlowCollector<List<WalletItem>> {
        override suspend fun emit(value: List<WalletItem>) {
            startProgressAnimation(value)
        }

        /**
         * Ignores the emitted list and reads the current withdraw amount from the flow, then
         * animates the bar from 0 to its scaled value, truncated to an Int, over one second with
         * deceleration.
         */
        suspend fun startProgressAnimation(walletItems: List<WalletItem>) {
            val rawProgress = WalletManager.Companion.withdrawAmountFlow.value
            val scaledProgress = ValueScaler.scale(TaskCoordinator.Companion, rawProgress)
            this@RewardAdDialog.binding.progressBar.progress = 0

            val progressAnimator = ValueAnimator.ofInt(0, scaledProgress.toInt())
            progressAnimator.duration = 1000L
            progressAnimator.interpolator = DecelerateInterpolator()
            progressAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animator: ValueAnimator ->
                setAnimatedProgress(
                    animator
                )
            })

            // The reward button is shown from onAnimationEnd; the listener's other callbacks do
            // nothing.
            progressAnimator.addListener(ProgressAnimatorListener(this@RewardAdDialog))
            progressAnimator.start()
        }

        inner class ProgressAnimatorListener constructor(val dialog: RewardAdDialog) :
            Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                dialog.binding.rewardButton.showView()
            }

            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit
        }

        private fun setAnimatedProgress(animator: ValueAnimator) {
            // The cast holds because the animator was built with ofInt.
            val animation = animator.animatedValue as Int
            this@RewardAdDialog.binding.progressBar.progress = animation

        }
    }

    inner class RewardAdListener : AdEventListener {
        override fun onShown() = Unit

        /**
         * A failed ad hides the ad button, so the dialog no longer offers it.
         */
        override fun onAdError(adError: BaseError) {
            this@RewardAdDialog.binding.adButton.hideView()
        }

        override fun onClosed() = Unit

        override fun onRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            // The three ad identifiers go to NullChecks with string labels before the button is
            // hidden.
            NullChecks.checkNonNullStrings(
                "",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId
            )
            this@RewardAdDialog.binding.adButton.hideView()
        }
    }
}
