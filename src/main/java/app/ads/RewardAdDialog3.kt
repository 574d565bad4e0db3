/*
 * Shows a full-screen dialog that counts down three seconds, then requests a rewarded ad for slot
 * 2001. When a reward arrives it submits an AdEvent and dismisses itself. initViews starts the
 * intro animation and the countdown. The countdown's end, a tap on the close button, or a later
 * onResume calls startSession. startSession stamps shownAtMillis and requests the ad with this
 * dialog as callback. onAdLoaded then shows the ad with this dialog as listener, so onRewarded,
 * onShown and onClosed report back here. Three fields hold the shared state: actionStarted guards
 * against overlapping requests, shownAtMillis times the minimum delay, and pendingAutoStart lets
 * onResume resume an automatic start.
 */
package app.ads

import android.animation.Animator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.app.mobile.ui.core.R
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import ads.action.EventReporter
import app.animation.createDialogEnterAnimator
import app.animation.createHandWaveAnimator
import app.animation.createScaleDownAnimator
import app.error.codes.BaseError
import app.foregroundservice.EmptyHolderFour
import app.permission.AppGlobals
import app.permission.CoroutineLauncher
import app.permission.hideView
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import app.sound.SoundPlayer as SoundPlayerHolder
import app.util.StringDecoder
import IxveTor.ActivityTracker
import IxveTor.BaseBindingDialogFragment
import IxveTor.RemoteConfigManager
import app.permission.ToastHelper as ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import app.databinding.RewardAdDialog3Binding

/**
 * Dialog that runs a short countdown, then requests and shows a rewarded ad.
 *
 * - the session starts automatically when the countdown finishes, or when the close button is tapped
 * - the ad is shown at least two seconds after the session started
 * - a reward is submitted as an [AdEvent] through [TaskCoordinator]
 */
class RewardAdDialog3 :
    BaseBindingDialogFragment<RewardAdDialog3Binding>(),
    AdLoadCallback,
    AdEventListener {

    /**
     * Set by startSession and cleared by onFailed and onAdFailed, so only one ad request runs at a
     * time.
     */
    private var actionStarted = false
    /**
     * Elapsed-realtime stamp taken just before the ad request, read by onAdLoaded to enforce a
     * two-second minimum.
     */
    private var shownAtMillis: Long = 0L
    /**
     * Set once the countdown ends and never cleared here, so every later onResume calls
     * startSession again; actionStarted stops duplicates while a session is running.
     */
    private var pendingAutoStart = false

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0f
    override fun getWindowWidth(): Int = -1
    override fun getWindowHeight(): Int = -1

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardAdDialog3Binding = RewardAdDialog3Binding.inflate(inflater, container, false)

    override fun initViews() {
        setCancelOnTouchOutside(false)
        isCancelable = false
        playIntroAnimation()
        // onFinished makes the close button non-clickable. It starts the session directly only
        // when the fragment is resumed; otherwise onResume picks it up through pendingAutoStart.
        CoroutineLauncher.instance.startCountdown(
            totalSeconds = 3,
            scope = lifecycleScope,
            onTick = { seconds ->
                binding.countdownText.text = getString(R.string.countdown_seconds, seconds)
            },
            onFinished = {
                pendingAutoStart = true
                binding.countdownText.hideView()
                binding.closeButton.isClickable = false
                if (isResumed) {
                    startSession(auto = true)
                }
            }
        )
        binding.closeButton.setOnClickListener { startSession(auto = false) }
        binding.priceText.text =
            (RemoteConfigManager.effectiveConfig.limit / TaskCoordinator.instance.localManager()
                .multiplier()).toString()
        binding.bounceAnimator.setAnimation(StringDecoder.decode("", ""))
        binding.bounceAnimator.setImageAssetsFolder(StringDecoder.decode("", ""))
        // Each time the bounce animation ends, it is replayed after 600 ms, which loops it with a
        // pause; the first play comes from playIntroAnimation.
        binding.bounceAnimator.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    delay(600)
                    binding.bounceAnimator.playAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        SoundPlayerHolder.instance.play(R.raw.dialog_open)
    }

    override fun onShown() {
        EventReporter.instance.recordAndForwardEighth(StringDecoder.decode("", ""))
    }

    override fun onFailed(adError: BaseError) {
        actionStarted = false
    }

    /**
     * Runs after the rewarded ad is closed. It listens for EmptyHolderFour events until the dialog
     * is destroyed and tells the host to dismiss. Ten seconds later it shows a slot 1020 ad into
     * rootLayout, without a listener, if a candidate exists. Both steps are tied to this
     * fragment's lifecycle.
     */
    override fun onClosed() {
        EventReporter.instance.recordAndForwardTenth(StringDecoder.decode("", ""))
        val eventBus = ServiceLocator.instance.get(EventBus::class.java)
        val eventName = EmptyHolderFour::class.java.name
        eventBus.observe(
            this,
            eventName,
            Lifecycle.State.DESTROYED,
            Dispatchers.Main.immediate,
            false
        ) { _: EmptyHolderFour ->
            EventReporter.instance.recordAndForwardEleventh(StringDecoder.decode("", ""))
        }
        notifyHostDismissed()
        lifecycleScope.launch {
            delay(10_000L)
            if (AdSlotManager.instance.hasCandidateAdWithSize(1020, 0, 0)) {
                AdSlotManager.instance.requestAd(
                    1020,
                    callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            val activity =
                                ActivityTracker.instanceLazy.currentActivity ?: return
                            adFlyweight.showAd(activity, binding.rootLayout, null)
                        }

                        override fun onAdFailed() = Unit
                    },
                    scope = lifecycleScope
                )
            }
        }
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // Waits until resumed, then pads to two seconds since the request. Example: requested at
        // 10_000 and loaded at 11_200, it waits 800 ms; loaded at 12_500 or later, it shows at
        // once.
        lifecycleScope.launchWhenResumed {
            val now = SystemClock.elapsedRealtime()
            if (now - shownAtMillis < 2_000L) {
                val remaining = 2_000L - (now - shownAtMillis)
                delay(remaining)
            }
            notifyHostDismissed()
            // Passing this dialog as listener routes reward, show, fail and close events back to
            // it.
            adFlyweight.showAd(requireActivity(), binding.rootLayout, this@RewardAdDialog3)
        }
    }

    override fun onAdFailed() {
        notifyHostDismissed()
        // Clearing the flag lets a later onResume start a new session.
        actionStarted = false
        ErrorReporter.report("", "", AppGlobals.instance)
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
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        EventReporter.instance.recordAndForwardTwelfth(StringDecoder.decode("", ""))
        TaskCoordinator.instance.incrementCounter3()
        // The reward work waits until the dialog is resumed, so it does not run while the ad still
        // covers it.
        lifecycleScope.launchWhenResumed {
            showHintText(StringDecoder.decode("", ""))
            val user = FirstTaskManager.instance.storedPayload
            // The task key depends on whether the price plus the stored payload's price exceeds the threshold.
            val taskPrompt = if (price + (user?.price ?: 0) > 3_000_000L) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            // The current task is finished before the server task runs with the AdEvent, and only
            // then is the dialog dismissed.
            TaskCoordinator.instance.finishTask(true)
            TaskCoordinator.instance.serverTaskManager.runTask(
                taskPrompt,
                AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
            )
            dismissAllowingStateLoss()
        }
    }

    /**
     * Both the manual and automatic paths run through here; the actionStarted check makes repeated
     * calls no-ops until a failure resets it.
     */
    private fun startSession(auto: Boolean) {
        if (!actionStarted) {
            actionStarted = true
            EventReporter.instance.recordAndForwardEleventh(
                (StringDecoder.decode(
                    if (auto) {
                        ""
                    } else {
                        ""
                    }, ""
                ))
            )
            SoundPlayerHolder.instance.play(R.raw.start_click)
            notifyHostPaused()
            // The stamp is taken right before requestAd, so the two-second minimum counts from the
            // request, not from the load.
            shownAtMillis = SystemClock.elapsedRealtime()
            AdSlotManager.instance.requestAd(2001, callback = this, scope = lifecycleScope)
        }
    }

    /**
     * Chains the animations. When the enter animator ends, it starts the hand and wave animators,
     * refreshes slots 2001 and 1020 (the two slots this dialog requests later), and starts the
     * first bounce play.
     */
    private fun playIntroAnimation() {
        val rightHandAnimation = createScaleDownAnimator(binding.handIcon)
        val leftSignAnimation =
            createHandWaveAnimator(binding.waveLeft, binding.waveRight)
        val introAnimation =
            createDialogEnterAnimator(binding.waveLayer)
        introAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) {
                rightHandAnimation.start()
                leftSignAnimation.start()
                AdSlotManager.instance.refreshAd(2001)
                AdSlotManager.instance.refreshAd(1020)
                binding.bounceAnimator.playAnimation()
            }

            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationRepeat(animator: Animator) = Unit
        })
        introAnimation.start()
    }

    override fun onResume() {
        super.onResume()
        // The 400 ms delay runs inside lifecycleScope, so a destroyed fragment never starts a
        // session from here.
        lifecycleScope.launch {
            delay(400L)
            if (pendingAutoStart) {
                startSession(auto = true)
            }
        }
    }
}
