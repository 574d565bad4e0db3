/*
 * A full-width, non-cancelable dialog that offers a rewarded ad and then shows the coins earned
 * for a task position. Tapping watch requests slot 2000 with the fragment as callback; a loaded ad
 * is shown into the layout, and the reward event goes to TaskCoordinator under the position
 * argument. Event-bus messages drive a lazily built countdown: RewardAmount2 resumes it, while
 * TaskRecord cancels it and, for a matching position, either requests another ad or shows the coin
 * dialog. Window focus pauses and resumes the countdown, and closing the ad refreshes a banner
 * slot and later requests slot 1020.
 */
package app.reward.dialog

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import app.error.codes.BaseError
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.reward2.AdEvent
import ads.action.EventReporter as Analytics
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.mobile.ui.core.R
import app.permission.AppContextHolder
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.showView
import databinding.RewardDialogBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import app.logging.Logger
import app.permission.ToastHelper as ErrorReporter
import app.reward.TaskCoordinator
import app.logging.Logger as Analytics2
import app.util.StringDecoder
import app.taskreward.RewardAmount2
import app.taskreward.TaskRecord
import app.reward.dialog.AdLoadListener as TaskRewardAdCallback
import app.ads.ui.WithdrawDatabaseHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardDialogFragment2 : RewardDialogBase<RewardDialogBinding>(), AdLoadCallback, AdEventListener {
    /**
     * Set to true once initViews has run.
     */
    var started: Boolean = false
    private var pendingCoins: Int? = null
    /**
     * Read lazily from the fragment arguments, and falls back to a default when no arguments were
     * set, so a fragment built without newInstance still gets a position.
     */
    private val positionArg: String by lazy {
        arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    }
    private val noviceArg: Boolean by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }
    /**
     * Built on first access, so whichever of resume, pause or cancel runs first also creates it
     * and attaches the tick and finish handlers.
     */
    val countdown: Interval by lazy {
        val interval = Interval(4, 1, TimeUnit.SECONDS)
        interval
            .subscribe(CountdownTextUpdater(this))
            .finish(CountdownEndAction(this))
        interval
    }
    private var firstResume: Boolean = true

    companion object Factory {
        /**
         * Values go into the arguments Bundle rather than fields, so they survive the framework
         * recreating the fragment; novice defaults to false.
         */
        fun newInstance(taskPosition: String, novice: Boolean = false): RewardDialogFragment2 {
            val fragment = RewardDialogFragment2()
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), taskPosition)
            args.putBoolean(StringDecoder.decode("", ""), novice)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getScreenName(): String {
        return StringDecoder.decode(if (noviceArg) "" else "", "")
    }

    override fun getGravity(): Int {
        return -1
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onAdError(adError: BaseError) {
        ErrorReporter.report("", "", ToastHelper)
    }

    override fun onAdFailed() {
        Logger.log(StringDecoder.decode("", ""))
        // The host is told the dialog is dismissed on failure as well as on load, so the pause
        // from onWatchClick is released in both cases.
        notifyHostDismissed()
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyHostDismissed()
        Analytics.logAdLoadSuccess(getScreenName() + StringDecoder.decode("", ""))
        // The ad is shown only while the fragment is attached to an activity; otherwise it is
        // dropped, but slot 1020 is still preloaded.
        activity?.let {
            adFlyweight.showAd(it, binding.layout, this)
        }
        AdSlotManager.getInstance().preloadAd(1020)
    }

    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        Analytics.logAdShowSuccess(getScreenName() + StringDecoder.decode("", ""))
        showHintText(StringDecoder.decode("", ""))
        // Forwards every reward field except requestId, keyed by this dialog's position, so
        // TaskCoordinator can credit the right task.
        TaskCoordinator.instance
            .runTask(positionArg, AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    override fun initViews() {
        started = true
        // 99 is WindowManager.LayoutParams.LAST_APPLICATION_WINDOW
        dialog?.window?.setType(99)
        // The overlay fades from 0.1 to full opacity over 300 ms, and only once the fragment is
        // resumed, so the animation is not run while the dialog is off screen.
        lifecycleScope.launchWhenResumed {
            binding.overlay.showView()
            ValueAnimator
                .ofFloat(0.1f, 1f)
                .apply {
                    duration = 300
                    addUpdateListener {
                        binding.overlay.alpha = animatedValue as Float
                    }
                    addListener(AnimatorEndListener(this@RewardDialogFragment2))
                    start()
                }
        }
        // Preloads the same slot that onWatchClick requests, so a tap can be served sooner.
        AdSlotManager.getInstance().preloadAd(2000)
        setCancelOnTouchOutside(false)
        setCancelable(false)
        binding.watchButton.setOnClickListener {
            onWatchClick(it)
        }
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }

        Dispatchers.Main.immediate.let {
            // Bound to this fragment at STARTED on the immediate main dispatcher, so handlers run
            // only while the dialog is at least started.
            ServiceLocator
                .get(EventBus::class.java)
                .subscribe<RewardAmount2>(
                    this,
                    RewardAmount2::class.java.name,
                    Lifecycle.State.STARTED,
                    it, false
                ) {
                    lifecycleScope.launch {
                        countdown.resume()
                    }
                }
        }
        Dispatchers.Main.immediate.let {
            ServiceLocator
                .get(EventBus::class.java)
                .subscribe<TaskRecord>(
                    this,
                    TaskRecord::class.java.name,
                    Lifecycle.State.STARTED,
                    it, false
                ) {
                    lifecycleScope.launch {
                        countdown.cancel()
                    }
                    // Records for other positions still cancel the countdown but are otherwise
                    // ignored.
                    if (it.position == positionArg) {
                        // An ad is requested only when pendingCoins holds a slot and the manager
                        // reports a candidate for it; in any other case the reward is shown at
                        // once through collectCoins.
                        if (pendingCoins != null && AdSlotManager.getInstance().hasCandidateAdWithSize(pendingCoins!!, 0, 0)) {
                            AdSlotManager.getInstance().requestAd(
                                pendingCoins!!,
                                onLoad = TaskRewardAdCallback(this@RewardDialogFragment2, it),
                                lifecycleScope = lifecycleScope
                            )
                        } else {
                            collectCoins(it.reward)
                        }
                    }
                }
        }

        lifecycleScope.launch {
            // The poller is restarted each time the lifecycle reaches CREATED and cancelled when
            // it falls below that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                WindowFocusPoller(this@RewardDialogFragment2).poll()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding {
        val viewBinding = RewardDialogBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun onClosed() {
        Analytics.trackAdClosed(getScreenName() + StringDecoder.decode("", ""))
        // The context is force-unwrapped, so this throws if AppContextHolder has no context.
        AdSlotManager
            .getInstance()
            .refreshAd(1041, AppContextHolder.context!!.resources.getDimension(R.dimen.ad_width).toInt(), 0)
        // The request waits 5 seconds and is skipped on rooted devices; because it runs in
        // lifecycleScope, destroying the fragment during the wait cancels it.
        lifecycleScope.launch {
            delay(5000)
            if (!RootChecker.isRooted()) {
                Analytics.trackAdRequest(getScreenName() + StringDecoder.decode("", ""))
                AdSlotManager.getInstance()
                    .requestAd(1020, onLoad = AdShowCallback(this@RewardDialogFragment2), lifecycleScope = lifecycleScope)
            }
        }
    }

    override fun onShown() {
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    // 倒计时随对话框的视图一同结束
    override fun onDestroyView() {
        super.onDestroyView()
        countdown.cancel()
    }

    private fun onCloseClick(it: View) {
        Analytics.track(getScreenName() + StringDecoder.decode("", ""))
        binding.closeButton.hideView()
        // Posts the novice flag with a delay of 0 before dismissing, so listeners learn which kind
        // of dialog closed.
        ServiceLocator.get(EventBus::class.java).post(
            NoviceState::class.java.name,
            NoviceState(noviceArg),
            0L
        )
        // Allowing state loss avoids the exception a plain dismiss throws after the host has saved
        // its state.
        dismissAllowingStateLoss()
    }

    private fun onWatchClick(it: View) {
        // Disabled at once so repeated taps cannot start several ad requests; nothing shown here
        // re-enables it.
        it.isClickable = false
        notifyHostPaused()
        Analytics.track(getScreenName() + StringDecoder.decode("", ""))
        Analytics.trackAdRequest(getScreenName() + StringDecoder.decode("", ""))
        AdSlotManager
            .getInstance()
            .requestAd(2000, onLoad = this, lifecycleScope = lifecycleScope)
    }

    // Endless scale pulse applied to all given views
    fun createPulseAnimator(vararg buttonViews: View): Animator {
        // Scale runs from 1.0 to 1.1 in 500 ms and then back. The animator is returned unstarted,
        // and because it repeats forever the caller must start it and later cancel it.
        val animator = ValueAnimator.ofFloat(1.0f, 1.1f)
        animator.addUpdateListener { update ->
            val scale = update.animatedValue as Float
            for (view in buttonViews) {
                view.scaleX = scale
                view.scaleY = scale
            }
        }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500L
        return animator
    }

    fun onFocusChanged(focused: Boolean) {
        // Gaining focus resumes the countdown and losing it pauses it, so the countdown only
        // advances while the dialog has focus.
        if (focused) {
            Analytics2.log(StringDecoder.decode("", ""))
            countdown.resume()
        } else {
            Analytics2.log(StringDecoder.decode("", ""))
            countdown.pause()
        }
    }

    fun loadBannerAd() {
        AdSlotManager
            .getInstance()
            .loadAd(1041, resources.getDimension(R.dimen.ad_width).toInt(), 0, object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    activity?.let { act ->
                        adFlyweight.showAd(act, binding.bannerContainer, null)
                    }
                }

                override fun onAdFailed() {

                }
            }, lifecycleScope)
    }

    // Shows the big withdrawal item's amount and the balance's progress toward it
    fun observeCoinsFromFlow() {
        // Collection lasts until lifecycleScope is cancelled, and each emitted item list goes to
        // CoinProgressCollector.
        lifecycleScope.launch {
            WithdrawDatabaseHolder.dao.getAllItems().collect(CoinProgressCollector(this@RewardDialogFragment2))
        }
    }

    fun collectCoins(coinNum: Int) {
        // Deferred until the fragment is resumed, so a reward that arrives while the dialog is
        // paused is shown once it returns to the foreground.
        lifecycleScope.launchWhenResumed(ShowCoinDialogCoroutine(coinNum, this@RewardDialogFragment2))
    }
}
