package app.reward.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadListener
import app.ads.ui.WalletManager
import app.error.codes.BaseError
import app.taskreward.TaskRecord
import app.util.StringDecoder
import app.widget.ColorClickableSpan
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import app.logging.Logger

class RewardDialog2 : Fragment() {


    private var started: Boolean = false

    private
    suspend fun RewardDialog2.updateProgressText() {
        delay(100L)
        val wallet = WalletManager.instance
        val adGiftedCount: Int = wallet.giftedAdCount()
        binding.progressBar.progress = adGiftedCount * 100 / 5
        binding.progressText.text = getString(R.string.ad_progress_format, adGiftedCount, 5)
        when {
            adGiftedCount >= 5 -> {
                binding.hintText.text = StringDecoder.decode("", "")

            }

            else -> {
                val completedHintText = SpannableString(getString(R.string.ad_remaining_hint, (5 - adGiftedCount).coerceAtLeast(0)))
                completedHintText.setSpan(FirstHighlightClickSpan(StringDecoder.decode("", "").toColorInt()), 2, completedHintText.indexOf(StringDecoder.decode("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                completedHintText.setSpan(SecondHighlightClickSpan(StringDecoder.decode("", "").toColorInt()),
                        completedHintText.indexOf(StringDecoder.decode("", "")) + 3, completedHintText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.hintText.text = completedHintText

            }
        }


    }

    // Checks the window focus every 333 ms and reports each change.
    private
    suspend fun RewardDialog2.pollWindowFocus() {
        delay(333)
        while (true) {
            val currentStarted = binding.layout.hasWindowFocus()
            Logger.log(StringDecoder.decode("", "") + currentStarted + StringDecoder.decode("", "") + started)
            if (started != currentStarted) {
                when {
                    currentStarted -> { handleFocus(show = true) }
                    else -> { handleFocus(show = false) }

                }
                started = currentStarted
            }
            delay(333L)
        }
    }

    class ChainedAnimatorListener(private val animator: Animator, private val succeedAnimatorSet: AnimatorSet) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            animator.start()
            succeedAnimatorSet.start()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    class AdLoadCallback(private val dialog: RewardDialog2, private val taskCompletedMessage: TaskRecord) : AdLoadListener {
        override fun onAdFailed() {

        }

        override fun onAdLoaded(adFlyweight: AdPresenter) {
            dialog.lifecycleScope.launchWhenResumed {
                val activity = dialog.activity

                if (activity != null) {
                    adFlyweight.showAd(activity, dialog.binding.layout, object : AdEventListener {
                        override fun onAdFailed(adError: BaseError) {}
                        override fun onShown() {}
                        override fun onClosed() {}
                        override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                            NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                            dialog.rewardCoinsOf(taskCompletedMessage.reward)
                        }
                    })
                }
            }
        }
    }

    class FirstHighlightClickSpan(color: Int): ColorClickableSpan(color){
        override fun onClick(widget: View) {}
    }

    class SecondHighlightClickSpan(color: Int): ColorClickableSpan(color){
        override fun onClick(widget: View) {}
    }
}
