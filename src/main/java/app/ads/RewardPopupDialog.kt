/*
 * Runs a reward popup as a chain of timed animations, then closes itself after a click. initViews
 * fills in the reward texts and starts a count-up animator. Its listener, SequenceStartListener,
 * then bounces a view, shows the hint, sparkles and runs a six-step countdown. onClickTarget runs
 * the collect animation, and SequenceEndListener starts a second countdown when that ends. Pulse
 * animators are kept in pulseAnimators so onDestroyView can cancel them; setupViews runs the
 * stored task, shows the entry dialog and dismisses this dialog 300 ms later.
 */
package app.ads

import IxveTor.BaseBindingDialogFragment
import IxveTor.RemoteConfigManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.animation.createScalePulseAnimator
import app.databinding.DialogRewardPopupBinding
import app.permission.CoroutineLauncher
import app.permission.hideView
import app.permission.showView
import app.reward.TaskCoordinator
import app.util.StringDecoder
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardPopupDialog : BaseViewBindingActivity<DialogRewardPopupBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogRewardPopupBinding.inflate(inflater, container, false)

    override fun getScreenName(): String = StringDecoder.decode("", "")

    /**
     * Lazy, so ENTRY_PROVIDER runs at most once, on first access, and the same dialog instance is
     * then reused.
     */
    val loadingDialog by lazy { ENTRY_PROVIDER() }

    /**
     * Gives every view in the array the same click action, so any of them triggers it.
     */
    private fun setOnClick(views: Array<View>, onClick: () -> Unit) = views.forEach { it.setOnClickListener { onClick() } }

    /**
     * Every pulse animator made through either createPulseAnimator is added here so onDestroyView
     * can stop it.
     */
    private val pulseAnimators = mutableListOf<Animator>()

    /**
     * The JvmName is needed because the private extension below compiles to the same JVM
     * signature, with its receiver as the first parameter.
     */
    @JvmName("createPulseAnimatorOf")
    fun createPulseAnimator(views: Array<out View>): Animator = createScalePulseAnimator(*views).also { pulseAnimators += it }

    private fun Array<out View>.createPulseAnimator(): Animator = createScalePulseAnimator(*this).also { pulseAnimators += it }

    override fun onDestroyView() {
        // Cancels each recorded pulse before the parent teardown, so none keeps driving views that
        // are going away.
        pulseAnimators.forEach { it.cancel() }
        super.onDestroyView()
    }

    override fun initViews() {
        binding.progressRow.visibility = View.GONE
        // Wiring the click target here lets both a tap and the countdown's performClick reach
        // onClickTarget.
        setOnClick(arrayOf(binding.clickTarget)) { onClickTarget() }

        // A missing key reads as 0, which takes the whole-number branch. Multiples of 100 are
        // divided without converting to float. Any other value, such as 250, goes through toFloat
        // and shows a decimal.
        requireArguments().getInt("rewardRate").run {
            if (this % 100 == 0) {
                binding.rewardAmount.text = (this / RemoteConfigManager.effectiveConfig.isIdle).toString()
            } else {
                binding.rewardAmount.text =
                    (toFloat() / RemoteConfigManager.effectiveConfig.isIdle).toString()
            }
        }
        // A missing userName shows as "Hi null", since string templates print null that way.
        binding.greetingText.text = "Hi ${requireArguments().getString("userName")}"
        requireArguments().getInt("noviceReward").run {
            // The target is noviceReward plus the char code at index 5 of the joined string, so
            // the count-up ends above the raw reward.
            val tarReward: Int = plusRewardViaString()
            // Both views start invisible rather than gone, so they keep their layout space until
            // the listener reveals them in sequence.
            binding.bounceAnimator.visibility = View.INVISIBLE
            binding.hintView.visibility = View.INVISIBLE
            ValueAnimator.ofInt(0, tarReward).apply {
                duration = 180
                interpolator = LinearInterpolator()
                addUpdateListener { valueAnimator ->
                    binding.cardRewardCoin.text = (valueAnimator.animatedValue as Int).toString()
                }
                // this@run is the noviceReward Int, passed on so the listener can rewrite
                // rewardAmount from it later.
                addListener(SequenceStartListener(this@RewardPopupDialog, this@run))
            }.start()
        }
    }

    // After the rewarded ad: the first task's reward is claimed, the entry dialog shows and this one closes
    override fun setupViews() {
        // A missing payload counts as price 0, which makes resultType false.
        val resultType = (FirstTaskManager.getStoredPayload()?.price ?: 0) > 3000000
        val type = if (resultType) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        TaskCoordinator.getServerTaskManager().runTask(type, FirstTaskManager.listener)
        // AdStartCoroutine is invoked with this scope, so its work is cancelled with the
        // lifecycle.
        lifecycleScope.launch { AdStartCoroutine()(this) }
        TaskDialogs.showEntryDialog(requireActivity())
        // The 300 ms delay keeps this dialog up while the entry dialog appears.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state is
        // saved.
        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    private fun Int.plusRewardViaString(): Int {
        return (StringDecoder.decode("", "") + "自然语言处理技术助力企业客户服务质量提升" +
                StringDecoder.decode("", "") + "数字化转型推动企业运营效率提升" +
                StringDecoder.decode("", ""))[5].code + this
    }

    private fun onClickTarget() {
        // Guards against a click arriving after the views are released.
        if (!hasBinding()) return
        binding.rewardAmount.visibility = View.GONE
        binding.sparkleView.visibility = View.GONE
        // Disabling the target makes repeat taps do nothing, and the countdown guards skip their
        // performClick.
        binding.clickTarget.isClickable = false
        binding.hintView.visibility = View.GONE
        binding.coinIcon.visibility = View.VISIBLE

        val animators = arrayOf(binding.iconView, binding.coinIcon)
        // The extension records this animator in pulseAnimators.
        animators.createPulseAnimator().start()

        // Waits until the lifecycle is resumed before starting the shrink, so the animation does
        // not run while hidden.
        lifecycleScope.launchWhenResumed {
            // The coin grows to 1.5 and collapses to 0 in 200 ms. Reaching the end starts
            // SequenceEndListener.
            ValueAnimator.ofFloat(1f, 1.5f, 0f).apply {
                duration = 200
                interpolator = LinearInterpolator()
                addUpdateListener { valueAnimator ->
                    binding.coinIcon.scaleX = valueAnimator.animatedValue as Float
                    binding.coinIcon.scaleY = valueAnimator.animatedValue as Float
                }
                addListener(SequenceEndListener(this@RewardPopupDialog))
            }.start()
        }
    }

    companion object {

        /**
         * JvmField exposes the factory as a plain static field, and each call builds a new task
         * dialog.
         */
        @JvmField
        val ENTRY_PROVIDER: () -> BaseBindingDialogFragment<*> = {
            TaskDialogs.newTaskDialog()
        }

        /**
         * Only onAnimationEnd acts: it shows the sparkle and counter and runs the post-click
         * countdown.
         */
        class SequenceEndListener(
            private val targetDialog: RewardPopupDialog
        ) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                showView(targetDialog.binding.sparkleView)
                showView(targetDialog.binding.counterText)
                CoroutineLauncher.runCountdown(
                    6,
                    targetDialog.lifecycleScope,
                    {
                        // A tick value of 0 hides the counter, and any other value is shown as
                        // text.
                        if (it == 0) {
                            hideView(targetDialog.binding.counterText)
                        } else {
                            targetDialog.binding.counterText.text = "$it"
                        }
                    }
                ) {
                    // Performs the click only while the target is still clickable, so it cannot
                    // re-enter onClickTarget after a tap disabled it.
                    targetDialog.binding.clickTarget.takeIf { view ->
                        view.isClickable
                    }?.performClick()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        }

        /**
         * Holds the novice reward so the end of the count-up can start the bounce, hint and
         * countdown stages in order.
         */
        private class SequenceStartListener(
            private val targetDialog: RewardPopupDialog,
            private var noviceReward: Int,
        ) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Launched in the dialog's lifecycleScope, so the 180 ms pause and everything
                // after it stop if the dialog is destroyed.
                targetDialog.lifecycleScope.launch {
                    delay(180)
                    showView(targetDialog.binding.bounceAnimator)
                    // Overshoots to 1.1 and settles at 1 over 450 ms, giving a bounce.
                    ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                        duration = 450
                        interpolator = LinearInterpolator()
                        addUpdateListener { valueAnimator ->
                            targetDialog.binding.bounceAnimator.scaleX = valueAnimator.animatedValue as Float
                            targetDialog.binding.bounceAnimator.scaleY = valueAnimator.animatedValue as Float
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                showView(targetDialog.binding.hintView)

                                // Same rule as in initViews, but applied to noviceReward, so this
                                // replaces the text set there from rewardRate.
                                if (noviceReward % 100 == 0)
                                    targetDialog.binding.rewardAmount.text =
                                        (noviceReward / RemoteConfigManager.effectiveConfig.isIdle).toString()
                                else
                                    targetDialog.binding.rewardAmount.text =
                                        (noviceReward.toFloat() / RemoteConfigManager.effectiveConfig.isIdle).toString()

                                // Waits one second after the hint appears, then pulses the icon
                                // through createPulseAnimator so onDestroyView can cancel it.
                                targetDialog.lifecycleScope.launchWhenResumed {
                                    delay(1000)
                                    targetDialog.createPulseAnimator(
                                        arrayOf(
                                            targetDialog.binding.iconView
                                        )
                                    ).start()

                                    showView(targetDialog.binding.sparkleView)
                                    targetDialog.binding.sparkleView.startSparkle()
                                    showView(targetDialog.binding.counterText)

                                    // Six-step countdown; the close target is clicked when it finishes
                                    CoroutineLauncher.runCountdown(
                                        6,
                                        targetDialog.lifecycleScope,
                                        { count ->
                                            if (count == 0) {
                                                hideView(targetDialog.binding.counterText)
                                            } else {
                                                targetDialog.binding.counterText.text =
                                                    "$count" + StringDecoder.decode("", "")
                                            }
                                        }
                                    ) {
                                        // Clicks the target only if it is still clickable, so a
                                        // tap during the countdown stops the automatic click.
                                        targetDialog.binding.clickTarget.takeIf { view ->
                                            view.isClickable
                                        }?.performClick()
                                    }
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                    }.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    }
}
