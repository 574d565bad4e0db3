/*
 * Shows a full-screen promo dialog that can't be cancelled. It animates in, counts down seven
 * seconds, and then plays a rewarded ad, either when the close button is tapped or when the
 * countdown ends. The close handler stops the pulse, shows a loading dialog and requests slot
 * 2001. Once that ad loads, it is shown on the tracked current activity inside binding.rootLayout.
 * A reward picks and runs a server task, then the dialog closes through setupViews. Closing the ad
 * refreshes other slots and, on devices that aren't rooted, requests a follow-up ad five seconds
 * later. The close button's clickability works as a one-shot guard: it is cleared on the first
 * click and restored only when loading or showing fails.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import IxveTor.ActivityTracker
import IxveTor.RemoteConfigManager
import app.databinding.PromoBinding
import app.error.codes.BaseError
import app.permission.CoroutineLauncher
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.makeInvisible
import app.permission.showView
import app.permission.ToastHelper as ErrorReporter
import app.reward.dialog.RootChecker
import app.reward2.AdEvent
import app.reward.TaskCoordinator
import app.tasks.refreshTasks
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdDialog : BaseViewBindingActivity<PromoBinding>() {

    /**
     * The Lazy is kept as its own field so the loading dialog is built only on its first use, in
     * showRewardAd.
     */
    private val dialogLazy = lazy { TaskDialogs.newTaskDialog() }
    private val dialog by dialogLazy

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PromoBinding.inflate(inflater, container, false)

    override fun getScreenName(): String = Strings.decode("", "")

    override fun initViews() {
        // The cancel flags are set before the animations and the countdown start, and again after
        // the click listener is attached, so neither outside touches nor back can close the promo.
        setCancelOnTouchOutside(false)
        isCancelable = false
        startIntroAnimations()
        setUpCountdownTimer()

        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        setCancelOnTouchOutside(false)
        isCancelable = false
    }

    /**
     * Runs only after a reward. It asks TaskCoordinator to refresh tasks, tells TaskDialogs the
     * reward dialog is gone, and dismisses with state loss allowed, because the reward callback
     * may arrive while the host's state is already saved.
     */
    override fun setupViews() {
        lifecycleScope.launch {
            TaskCoordinator.instance.refreshTasks(true)
        }
        activity?.let { TaskDialogs.onRewardDialogClosed(it) }
        dismissAllowingStateLoss()
    }

    /**
     * Full width and height, pinned to the top, with the background dimmed to 0.9.
     */
    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0.9f
    override fun getGravity(): Int = android.view.Gravity.TOP

    private fun setUpCountdownTimer() {
        val duration = RemoteConfigManager.effectiveConfig.currentCount
        val max = RemoteConfigManager.effectiveConfig.maxCount
        // Float division, so a currentCount of 3 with a maxCount of 10 shows "0.3". A maxCount of
        // zero gives Infinity, or NaN when both values are zero.
        val initialValue = duration.toFloat() / max

        binding.priceText.text = initialValue.toString()
        
        // Use helper from permission package
        val totalTimeSeconds = 7
        // Each tick writes the remaining seconds plus a decoded suffix, and hides the label at
        // zero.
        CoroutineLauncher.instance.runCountdown(
            seconds = totalTimeSeconds,
            lifecycleScope = lifecycleScope,
            onTick = { remainingTime ->
                if (remainingTime == 0) {
                    binding.countdownText.hideView()
                } else {
                    binding.countdownText.text = "$remainingTime${Strings.decode("", "")}"
                }
            },
            onFinish = {
                if (binding.closeButton.isClickable) {
                    binding.closeButton.performClick()
                }
            }
        )
    }

    /**
     * Set only once the bounce animation ends, so it stays null if close is tapped earlier.
     */
    private var pulseAnimator: Animator? = null

    private fun onCloseClicked(view: View) {
        // Disabling the view blocks repeat taps and the countdown's auto-click. The failure
        // callbacks set it back to clickable.
        view.isClickable = false
        pulseAnimator?.cancel()
        binding.bounceAnimator.hideView()
        showRewardAd()
    }

    private fun startIntroAnimations() {
        // Launched in lifecycleScope so the 90 ms delay is cancelled with the view's lifecycle.
        lifecycleScope.launch {
            binding.introView.showView()
            binding.isIdle.setAnimation(Strings.decode("", ""))
            binding.isIdle.imageAssetsFolder = Strings.decode("", "")
            binding.isIdle.playAnimation()
            delay(90L)
            binding.bounceLayer.showView()

            // Overshoot bounce over 750 ms: 0.35 grows to 1.1, dips to 0.9 and settles at 1.0,
            // applied equally to X and Y. Its end callback starts the bouncing animator and the
            // endless pulse.
            ValueAnimator.ofFloat(0.35f, 1.1f, 0.9f, 1.0f).apply {
                duration = 750L
                addUpdateListener {
                    binding.bounceLayer.scaleX = animatedValue as Float
                    binding.bounceLayer.scaleY = animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        binding.bounceAnimator.showView()
                        binding.bounceAnimator.playAnimation()
                        pulseAnimator = createPulseAnimator(binding.pulseLayer).apply { start() }
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }

            // This 150 ms fade starts right after the bounce starts rather than after it ends, so
            // glow, price and shine fade in while the layer is still scaling.
            ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                duration = 150L
                addUpdateListener {
                    binding.glowView.alpha = animatedValue as Float
                    binding.priceText.alpha = animatedValue as Float
                    binding.shineView.alpha = animatedValue as Float
                }
                start()
            }
        }
    }

    /**
     * Scales every given view between 1.0 and 0.9. REVERSE with INFINITE makes each full
     * in-and-out cycle take 1000 ms, and it runs until cancelled in onCloseClicked.
     */
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener { applyPulseScale(buttonViews, it) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500L
        }
    }

    private fun applyPulseScale(views: Array<out View>, animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        views.forEach { 
            it.scaleX = scale
            it.scaleY = scale 
        }
    }

    private fun showRewardAd() {
        dialog.show(requireActivity().supportFragmentManager, Strings.decode("", ""))
        // makeInvisible is used rather than hiding the layout, so rootLayout keeps its place and
        // can still serve as the container passed to showAd.
        binding.rootLayout.makeInvisible()

        EventReporter.instance.recordAndForwardEighth(Strings.decode("", ""))
        // The load callbacks run in lifecycleScope, so this request is tied to the dialog's
        // lifecycle.
        AdSlotManager.instance.requestAd(2001, callback = object : AdLoadCallback {
            override fun onAdLoaded(adPresenter: AdPresenter) {
                EventReporter.instance.recordAndForwardTenth(Strings.decode("", ""))
                // Slot 1022 is refreshed as soon as 2001 loads. It is the same slot the follow-up
                // request uses later.
                AdSlotManager.instance.refreshAd(1022)

                lifecycleScope.launch {
                    delay(1000L)
                    // The ad waits one second, then shows on whichever activity is current. If
                    // none is tracked, the launch returns, the ad is never shown, and the loading
                    // dialog stays open.
                    val activity = ActivityTracker.instance.currentActivity ?: return@launch
                    adPresenter.showAd(activity, binding.rootLayout, object : AdEventListener {
                        override fun onShown() {
                            EventReporter.instance.recordAndForwardThirteenth(Strings.decode("", ""))
                        }

                        // Dismisses the loading dialog and re-enables close, so a later tap or the
                        // countdown's finish can try again.
                        override fun onAdFailed(error: BaseError) {
                            dialog.dismissAllowingStateLoss()
                            ErrorReporter.report("", "", ToastHelper.instance)
                            binding.closeButton.isClickable = true
                        }

                        override fun onClosed() {
                            markInitialized()
                            EventReporter.instance.recordAndForwardEleventh(Strings.decode("", ""))
                            dialog.dismissAllowingStateLoss()

                            // This dialog is dismissed by the reward, so the follow-up runs in the process's scope
                            ProcessLifecycleOwner.get().lifecycleScope.launch {
                                val manager = AdSlotManager.instance
                                manager.refreshAd(1040, activity.resources.getDimension(R.dimen.ad_slot_size).toInt())
                                manager.refreshAd(1020)

                                // Five seconds after the reward ad closes, the follow-up runs only
                                // if RootChecker reports the device as not rooted. Its callbacks
                                // run in this process-scoped coroutine.
                                delay(5000L)
                                // Follow-up ad after the reward ad has been closed
                                if (!RootChecker.isRooted()) {
                                    EventReporter.instance.recordAndForwardEighth(Strings.decode("", ""))
                                    AdSlotManager.instance.requestAd(1022, callback = object : AdLoadCallback {
                                        override fun onAdLoaded(adPresenter: AdPresenter) {
                                            EventReporter.instance.recordAndForwardTenth(Strings.decode("", ""))
                                            // This `return` exits only onAdLoaded, so with no
                                            // current activity the loaded follow-up ad is dropped.
                                            val currentActivity = ActivityTracker.instance.currentActivity ?: return
                                            adPresenter.showAd(currentActivity, binding.rootLayout, object : AdEventListener {
                                                override fun onShown() {}
                                                override fun onAdFailed(error: BaseError) {}
                                                override fun onClosed() {
                                                    EventReporter.instance.recordAndForwardEleventh(Strings.decode("", ""))
                                                }
                                                override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                                    EventReporter.instance.recordAndForwardTwelfth(Strings.decode("", ""))
                                                }
                                            })
                                        }
                                        override fun onAdFailed() {}
                                    }, scope = this)
                                }
                            }
                        }

                        override fun onRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            EventReporter.instance.recordAndForwardTwelfth(Strings.decode("", ""))

                            // The task is chosen by the reward value plus the stored payload's price
                            val totalValue = price + (FirstTaskManager.instance.storedPayload?.price ?: 0)
                            val taskId = if (totalValue > 3000000L) Strings.decode("", "") else Strings.decode("", "")

                            // requestId is received but not copied into the event.
                            val event = AdEvent(
                                uuid,
                                slotId,
                                platformId,
                                adId,
                                price,
                                adActivityTime
                            )

                            TaskCoordinator.instance.serverTaskManager.runTask(taskId, event)
                            // Runs after the task is handed off, so the reward is processed before
                            // the dialog closes.
                            setupViews()
                        }
                    })
                }
            }

            // A failure to load slot 2001 gets the same handling as a failure to show it: the
            // loading dialog is dismissed, an error is reported and close is re-enabled.
            override fun onAdFailed() {
                dialog.dismissAllowingStateLoss()
                ErrorReporter.report("", "", ToastHelper.instance)
                binding.closeButton.isClickable = true
            }

        }, scope = lifecycleScope)
    }
}
