/*
 * Runs a full-screen, non-cancelable reward dialog that plays a chain of intro animations, shows
 * the big withdrawal goal against the wallet balance, and offers a button that requests and shows
 * a rewarded ad. Each animator starts the next one from its end callback: fade, pop-in of the
 * intro layer, fade-in of the reward card, then the progress fill that reveals the reward button.
 * Ad results come back through the AdLoadCallback and AdEventListener methods, and a reward is
 * handed to TaskCoordinator. coinNum is shared: it is set from the arguments, may be replaced by a
 * matching TaskRecord from the event bus, and is posted as a CoinAmount on dismiss.
 */
package app.reward.dialog

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.ui.WalletManager
import app.ads.ui.WalletPlaceholder
import app.ads.ui.WithdrawDatabaseHolder
import app.logging.Logger
import app.permission.makeInvisible
import app.permission.showView
import app.error.codes.BaseError
import app.reward.CoinAmount
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import databinding.DialogRewardAdBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdDialog : RewardDialogBase<DialogRewardAdBinding>(), AdLoadCallback, AdEventListener {
    /**
     * Read from the arguments in initViews and replaced by delayedTextUpdate when a matching
     * TaskRecord arrives.
     */
    var coinNum: Int = 0
    /**
     * Matched against TaskRecord.position to filter bus events, and passed to
     * TaskCoordinator.runTask when the ad rewards.
     */
    var taskPosition: String = ""

    companion object {
        /**
         * Values go into the arguments Bundle so the dialog can be rebuilt by the framework;
         * initViews reads them back under the same decoded keys.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): RewardAdDialog {
            val dialog = RewardAdDialog()
            dialog.arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), coinNum)
                putString(StringDecoder.decode("", ""), taskPosition)
            }
            return dialog
        }
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0.9f

    override fun getWindowHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRewardAdBinding =
        DialogRewardAdBinding.inflate(inflater, container, false)

    /**
     * Elapsed-realtime timestamp of the last accepted reward click, used to drop rapid repeat
     * taps.
     */
    private var lastRewardClickTime = 0L

    override fun initViews() {
        // A missing Bundle gives 0, and a missing position string falls back to a decoded default.
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        setCancelOnTouchOutside(false)
        isCancelable = false
        binding.fadeView.showView()
        // The alpha goes from 0.1 to 1 over 300 ms, and LaunchOnEndListener starts the rest of the
        // intro chain when it ends.
        ValueAnimator.ofFloat(0.1f, 1f).apply {
            duration = 300
            addUpdateListener { binding.fadeView.alpha = it.animatedValue as Float }
            addListener(LaunchOnEndListener())
        }.start()

        // Slot 2000 is preloaded here, and the same slot is requested on click, so a cached ad may
        // already be there.
        AdSlotManager.instance.preloadAd(2000)
        binding.rewardButton.setOnClickListener {
            // This is a 700 ms debounce. With a click accepted at 1000 ms, a tap at 1500 ms is
            // ignored (500 ≤ 700) and a tap at 1800 ms is accepted (800 > 700).
            if (SystemClock.elapsedRealtime() - lastRewardClickTime > 700) {
                lastRewardClickTime = SystemClock.elapsedRealtime()
                notifyHostPaused()
                AdSlotManager.instance.requestAd(2000, callback = this, scope = lifecycleScope)
            }
        }
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }

        // The handler runs on the main dispatcher only while the dialog is at least STARTED, and
        // it reacts only to records for this dialog's taskPosition.
        ServiceLocator.get(EventBus::class.java).subscribe(
            this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { taskRecord: TaskRecord ->
            if (taskRecord.position == taskPosition) {
                notifyHostClosed()
                notifyHostDismissed()
                lifecycleScope.launch { delayedTextUpdate(taskRecord) }
            }
        }
    }

    // Shows the big withdrawal item's amount and how much the balance still lacks
    private fun callObserveEvents() = lifecycleScope.launch {
        // Each emission of the item list recomputes the goal text and resets the bar, and items
        // with no huge entry are skipped.
        WithdrawDatabaseHolder.dao.getAllItems().collect { items ->
            val hugeItem = items.firstOrNull { it.huge } ?: return@collect
            // toInt drops the fraction, so a quotient of 12.7 gives a target of 12.
            val target = (hugeItem.cash / TaskCoordinator.multiplier).toInt()
            binding.coinCountText.text = target.toString()
            val progress = ValueScaler.scale(TaskCoordinator, WalletManager.withdrawAmountFlow.value)
            // The shortfall is rounded HALF_UP to two decimals. For example, a target of 12 and a
            // progress of 9.5 put 2.50 between the decoded text parts.
            binding.rewardHintText.text = if (progress >= target) StringDecoder.decode("", "") else
                StringDecoder.decode("", "") + BigDecimal.valueOf(target.toDouble() - progress).setScale(2, RoundingMode.HALF_UP) +
                    StringDecoder.decode("", "") + target
            // The bar is set to start empty; callObserveCoinEvents later animates it up to the
            // balance.
            binding.progressBar.progress = 0
            binding.progressBar.max = target
        }
    }

    // Fills the progress bar up to the balance, then shows the reward button
    private fun callObserveCoinEvents() {
        val progress = ValueScaler.scale(TaskCoordinator, WalletManager.withdrawAmountFlow.value)
        // The balance is truncated to an Int and animated from 0 over one second, slowing down
        // near the end. The reward button only becomes visible in onAnimationEnd.
        ValueAnimator.ofInt(0, progress.toInt()).apply {
            duration = 1000L
            interpolator = DecelerateInterpolator()
            addUpdateListener { binding.progressBar.progress = it.animatedValue as Int }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) { binding.rewardButton.showView() }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * This dialog is passed as the AdEventListener, so onShown, onClosed and onRewarded come back
     * here while the ad is shown in rootLayout.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyHostDismissed()
        binding.loadingView.makeInvisible()
        adFlyweight.showAd(requireActivity(), binding.rootLayout, this)
    }

    /**
     * Logs the failure and calls notifyHostDismissed, as the loaded path does.
     */
    override fun onAdFailed() {
        Logger.logError(StringDecoder.decode("", ""))
        notifyHostDismissed()
    }

    override fun onAdError(adError: BaseError) {
        Logger.logError(StringDecoder.decode("", ""))
        notifyHostDismissed()
    }

    override fun onShown() {}

    override fun onClosed() {
        // The width passed is the ad_width dimension converted to pixels, with the fraction
        // truncated by toInt.
        AdSlotManager.instance.refreshAd(1040, resources.getDimension(R.dimen.ad_width).toInt(), 0)
    }

    /**
     * requestId is received but not forwarded; the other ad fields are wrapped in an AdEvent.
     */
    override fun onRewarded(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
    ) {
        showHintText(StringDecoder.decode("", ""))
        // The TaskRecord subscription in initViews filters on this same taskPosition.
        TaskCoordinator.runTask(taskPosition, AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()
        val bus = ServiceLocator.get(EventBus::class.java)
        // Posts whatever coinNum holds at dismiss time, which may be the reward set by
        // delayedTextUpdate rather than the launch argument.
        bus.postSticky(CoinAmount::class.java.name, CoinAmount(coinNum), 0L)
        bus.postSticky(WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
        bus.postSticky(NoviceState::class.java.name, NoviceState(false), 0L)
        // The listener and the sticky posts run before the base class handles the dismissal.
        super.onDismiss(dialog)
    }


    /**
     * Runs after the first fade ends and starts the pop-in, then the card fade, then the progress
     * fill, each from the previous animator's end callback.
     */
    inner class LaunchOnEndListener :  Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        // Pops in the intro layer, then fades in the reward card views.
        override fun onAnimationEnd(animation: Animator) {
            lifecycleScope.launch {
                binding.coinText.text = "${(coinNum / TaskCoordinator.instance.localManager.multiplier)}"
                showView(binding.introLayer)
                // Keyframes are evenly spaced: the scale grows from 0.75 to 1.1 in the first 300
                // ms, then settles back to 1.0 by 600 ms.
                val animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f).apply {
                    duration = 600L
                    interpolator = LinearInterpolator()
                }
                animator.addUpdateListener { valueAnimator ->
                    binding.introLayer.scaleX = valueAnimator.animatedValue as Float
                    binding.introLayer.scaleY = valueAnimator.animatedValue as Float
                }
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Starts collecting the withdrawal items so the goal text and bar maximum
                        // are set while the card fades in.
                        callObserveEvents()
                        showView(binding.rewardCard)
                        // The six views fade from 0.3 to full opacity together in 150 ms.
                        val alphaAnimator = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
                            duration = 150L
                        }
                        alphaAnimator.addUpdateListener { valueAnimator ->
                            binding.firstView.alpha = valueAnimator.animatedValue as Float
                            binding.secondView.alpha = valueAnimator.animatedValue as Float
                            binding.thirdView.alpha = valueAnimator.animatedValue as Float
                            binding.fourthView.alpha = valueAnimator.animatedValue as Float
                            binding.fifthView.alpha = valueAnimator.animatedValue as Float
                            binding.sixthView.alpha = valueAnimator.animatedValue as Float
                        }
                        alphaAnimator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // The progress fill starts only after the card views are fully
                                // visible, so the reward button appears last.
                                callObserveCoinEvents()
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                        })
                        alphaAnimator.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                animator.start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    // Waits briefly, stores the task's reward and refreshes the coin text.
    private suspend fun delayedTextUpdate(taskCompletedMessage: TaskRecord) {
        // The 250 ms wait runs on lifecycleScope, so the update is cancelled if the dialog's
        // lifecycle ends first.
        delay(250)
        // Overwriting coinNum also changes the CoinAmount that onDismiss posts.
        coinNum = taskCompletedMessage.reward
        binding.coinText.text = "${(coinNum / TaskCoordinator.instance.localManager.multiplier)}"

    }

}
