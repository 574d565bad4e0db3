/*
 * Tracks how many rewarded ads the user has watched against a target of five, in a full-screen
 * fragment, and hands the stored config to the controller once the target is reached. initViews
 * does all the wiring. It parses a JSON argument into adConfig, seeds three view-model flows and
 * collects two of them to redraw the progress bar. The continue button either finishes or requests
 * a rewarded ad. Closing that ad attaches a timed overlay to the current activity, and reward
 * verification then jumps the overlay to full and calls showInterstitialAd. A banner is loaded at
 * start, and onDestroyView stops the overlay animator and detaches the overlay.
 */
package app.ads.ui

import app.util.StringDecoder

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import envcheck.AppInfo
import android.animation.ValueAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.TaskRewardBinding
import databinding.RewardOverlayBinding
import app.analytics.AnalyticsTracker
import app.animation.createScaleDownAnimator
import IxveTor.ActivityTracker
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseBindingFragment2
import app.display.ScreenUtils as DisplayUtils
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.logging.Logger
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.showView
import app.reward.AppServices
import app.reward2.AdEvent
import eventbus.EventBus
import eventbus.ServiceLocator
import app.sound.SoundPlayer
import app.taskreward.TaskRecord
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardAdDialog : BaseBindingFragment2<TaskRewardBinding>() {
    /**
     * In this class failedCount holds the target total, not a failure count: it is set to 5 and
     * used as the denominator and the finish threshold.
     */
    private val viewModel: WithdrawViewModel2 by viewModels()
    /**
     * Created lazily and reused, so the same instance is shown before the rewarded request and
     * dismissed in both onAdLoaded and onAdFailed.
     */
    private val dialog: BaseBindingDialogFragment<*> by lazy {
        TaskDialogs.newTaskDialog()
    }
    /**
     * Runs from 0 to 100 over the 30000 ms that attachOverlay sets, driving the overlay's
     * progress; it is cancelled early on reward verification and in onDestroyView.
     */
    private val progressAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100)
    }
    /**
     * Null until attachOverlay has inflated the overlay; the verify callback checks it, so the
     * progress jump and interstitial only happen once an overlay exists.
     */
    private var overlayBinding: RewardOverlayBinding? = null
    /**
     * Parsed from the fragment arguments; when it is null, pendingCount falls back to 0 and the
     * controller receives null.
     */
    private var adConfig:CoinBalance?=null

    override fun getScreenName() = StringDecoder.decode("", "")
    /**
     * Together with the MATCH_PARENT width and height below, this makes the window fill the screen
     * over a heavily dimmed background.
     */
    override fun getDimAmount(): Float {
        return 0.85f
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        // Starts the scale animation on the continue button as soon as the views exist.
        createScaleDownAnimator(binding.continueButton).start()
        val configName=arguments?.getString(StringDecoder.decode("", ""))
        adConfig=WalletCache.itemFromJson(configName)
        viewModel.pendingCount.value = adConfig?.coin ?: 0
        // Seeded from WalletManager's ad count rather than zero, so the bar starts at whatever
        // count that call returns.
        viewModel.successCount.value = WalletManager.instance.getAdCount()
        // Fixed target; for example, a successCount of 3 draws the bar at 3 × 100 / 5 = 60.
        viewModel.failedCount.value = 5
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.continueButton.setOnClickListener {

            // At or above the target (for example 5 of 5), the dialog closes and adConfig goes to
            // the controller; below it (for example 4 of 5), another rewarded ad is requested.
            if (viewModel.successCount.value >= viewModel.failedCount.value) {
                dismissAllowingStateLoss()
                // Runs after the dismiss is queued; if controller is null, nothing is handed over.
                this@RewardAdDialog.controller?.onWalletItem(adConfig)
            } else {
                Analytics.EventReporter.instance.recordAndForwardSixth(StringDecoder.decode("", ""))
                // The loading dialog stays up until the request resolves either way.
                dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                // The load is tied to lifecycleScope, so it is bound to this fragment's lifecycle.
                AdSlotManager.getInstanceLazy().requestAd(
                    2000,
                    0,
                    0,
                    object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            dialog.dismissAllowingStateLoss()
                            // Only presenters that also implement RewardVerifyRegistrar get the
                            // verify hook; other presenters are still shown but never trigger
                            // showInterstitialAd.
                            if (adFlyweight is RewardVerifyRegistrar) {
                                adFlyweight.registerRewardVerifyCallback(object : RewardVerifyCallback {
                                    override fun onRewardVerify() {
                                        // If verification arrives before onClosed has ever
                                        // attached an overlay, the whole branch is skipped.
                                        if (overlayBinding != null) {
                                            progressAnimator.cancel()
                                            // The animator is cancelled first so it cannot
                                            // overwrite the forced 100.
                                            overlayBinding?.flopState?.setProgress(100)
                                            showInterstitialAd()
                                        }
                                    }
                                })
                            }
                            // If the fragment is no longer attached, the ad is not shown; the
                            // loading dialog was already dismissed above.
                            val fragmentActivity = activity
                            fragmentActivity?.let {
                                // Called before showAd, and again on show failure and on every
                                // onResume.
                                notifyHostDismissed()
                                adFlyweight.showAd(
                                    fragmentActivity,
                                    binding.root,
                                    object : AdEventListener {
                                        override fun onShown() {
                                        }

                                        override fun onAdFailed(adError: BaseError) {
                                            notifyHostDismissed()
                                            ErrorReporter.report(
                                                "",
                                                "",
                                                ToastHelper
                                            )
                                        }

                                        // After the rewarded ad closes, a slot 1040 ad is shown
                                        // using the activity's screen height and the
                                        // float_ad_offset dimension in pixels.
                                        override fun onClosed() {
                                            AdSlotManager.getInstanceLazy().show(
                                                1040,
                                                DisplayUtils.getScreenHeight(it),
                                                resources.getDimension(R.dimen.float_ad_offset).toInt()
                                            )
                                            Analytics.EventReporter.instance.recordAndForwardTenth(
                                                getScreenName() + StringDecoder.decode("", "")
                                            )
                                            // The overlay goes on whichever activity
                                            // ActivityTracker reports as current, which is not
                                            // necessarily the activity captured above.
                                            ActivityTracker.getInstanceLazy().currentActivity?.let {
                                                attachOverlay(it)
                                            }
                                        }

                                        override fun onRewarded(
                                            uuid: String,
                                            slotId: Int,
                                            platformId: Int,
                                            adId : String,
                                            price: Long,
                                            adActivityTime: Long,
                                            requestId : String
                                        ) {
                                            showHintText(StringDecoder.decode("", ""))
                                            // AdEvent is built from six of the seven callback
                                            // values; requestId is not passed on.
                                            AppServices.REWARD.runTask(StringDecoder.decode("", ""),AdEvent(
                                                uuid,
                                                slotId,
                                                platformId,
                                                adId,
                                                price,
                                                adActivityTime
                                            ))
                                            val placeholder = WalletPlaceholder()
                                            // The event is posted under the WalletPlaceholder
                                            // class name with 0L as the last argument.
                                            ServiceLocator.instance.get(EventBus::class.java)
                                                .postEvent(WalletPlaceholder::class.java.name, placeholder, 0L)
                                        }
                                    })
                            }
                        }

                        // A load failure notifies the host, reports through ErrorReporter and
                        // closes the loading dialog.
                        override fun onAdFailed() {
                            notifyHostDismissed()
                            ErrorReporter.report(
                                "",
                                "",
                                ToastHelper
                            )
                            dialog.dismissAllowingStateLoss()
                        }
                    },
                    lifecycleScope
                )
            }
        }
        lifecycleScope.launchWhenResumed {
            // Collection stops when the fragment leaves RESUMED and restarts from the flow's
            // current value when it resumes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.successCount.collect { successCount ->
                    binding.progressText.text = successCount.toString()
                    // The division is done in Float, so a target of 0 yields Infinity (or NaN when
                    // the count is also 0) instead of throwing; for example, 2 of 5 gives 40.
                    binding.progressBar.progress =
                        (successCount.toFloat() * 100 / viewModel.failedCount.value).toInt()
                    // Only counts 1 to 4 play a sound; 0 and any count of 5 or more are silent.
                    when (successCount) {
                        1 -> {
                            SoundPlayer.play(R.raw.progress_sound_1)
                        }

                        2 -> {
                            SoundPlayer.play(R.raw.progress_sound_2)
                        }

                        3 -> {
                            SoundPlayer.play(R.raw.progress_sound_3)
                        }

                        4 -> {
                            SoundPlayer.play(R.raw.progress_sound_4)
                        }
                    }
                    // Once the target is reached, the hint text is replaced and the tip view
                    // hidden; nothing here restores them if the count later drops.
                    if (successCount >= viewModel.failedCount.value) {
                        binding.hintText.text = StringDecoder.decode("", "")
                        binding.tipView.hideView()
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Recomputes the bar with the current successCount, so a change in either flow
                // redraws it.
                viewModel.failedCount.collect { totalCount ->
                    binding.totalText.text = "/$totalCount"
                    binding.progressBar.progress =
                        (viewModel.successCount.value.toFloat() * 100 / totalCount).toInt()
                }
            }
        }
        // Listens for TaskRecord events while at least STARTED, on Main.immediate; each event
        // re-reads the count from WalletManager.
        ServiceLocator.instance.get(EventBus::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskRecord ->
            viewModel.successCount.value =  WalletManager.instance.getAdCount()
            // At the target, a message is reported; otherwise the remaining count is logged, for
            // example 5 − 3 = 2.
            if (viewModel.successCount.value >= viewModel.failedCount.value) {
                ErrorReporter.report(
                    "",
                    "",
                    ToastHelper
                )
            } else {
                Logger.log(StringDecoder.decode("", "") + (viewModel.failedCount.value - viewModel.successCount.value) + StringDecoder.decode("", ""))
            }
        }
        // Shows the progress view and starts it, then requests the banner last.
        binding.progressView.showView()
        binding.progressView.start()
        loadBannerAd()
    }

    /**
     * Adds the overlay only when the decor view is a FrameLayout: a square of overlay_size pixels,
     * placed on the left below overlay_top_margin.
     */
    private fun attachOverlay(fragmentActivity: Activity) {
        val decorView = fragmentActivity.window.decorView
        if (decorView is FrameLayout) {
            try {
                overlayBinding = RewardOverlayBinding.inflate(LayoutInflater.from(fragmentActivity))
                val lp = FrameLayout.LayoutParams(
                    fragmentActivity.resources.getDimension(R.dimen.overlay_size).toInt(),
                    fragmentActivity.resources.getDimension(R.dimen.overlay_size).toInt()
                ).apply {
                    gravity = Gravity.LEFT
                    topMargin =
                        fragmentActivity.resources.getDimension(R.dimen.overlay_top_margin).toInt()
                }
                overlayBinding?.root?.layoutParams = lp
                // Added to the activity window rather than to this fragment's views, which is why
                // onDestroyView removes it from its parent explicitly.
                decorView.addView(overlayBinding?.root)
                progressAnimator.duration = 30000
                // Each animation frame copies the animated Int into the overlay's flopState
                // progress.
                progressAnimator.addUpdateListener {
                    overlayBinding?.flopState?.setProgress(it.animatedValue as Int)
                }
                progressAnimator.start()
            } catch (th: Throwable) {

            }
        }
    }

    override fun onDestroyView() {
        // Cancels the animator before detaching the overlay; the safe cast makes the removal a
        // no-op if the overlay was never added.
        progressAnimator.cancel()
        overlayBinding?.root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        super.onDestroyView()
    }

    /**
     * Inside lifecycleScope, the tracker call always runs, while the interstitial request is made
     * only in non-debug builds; its callbacks only forward analytics events.
     */
    private fun showInterstitialAd() {
        lifecycleScope.launch {
            AnalyticsTracker.getInstance().track()
            if (!AppInfo.isDebug()) {
                Analytics.EventReporter.instance.recordAndForwardEighth(getScreenName() + StringDecoder.decode("", ""))
                AdSlotManager.getInstanceLazy().requestAd(
                    1020,
                    0,
                    0,
                    object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            Analytics.EventReporter.instance.recordAndForwardEleventh(
                                getScreenName() + StringDecoder.decode("", "")
                            )
                            // Shown in ActivityTracker's current activity; if there is none,
                            // nothing is shown.
                            ActivityTracker.getInstanceLazy().currentActivity?.let {
                                adFlyweight.showAd(
                                    it,
                                    binding.root,
                                    object : AdEventListener {
                                        override fun onShown() {
                                            Analytics.EventReporter.instance.recordAndForwardTenth(
                                                getScreenName() + StringDecoder.decode("", "")
                                            )
                                        }

                                        override fun onAdFailed(adError: BaseError) {

                                        }

                                        override fun onClosed() {
                                            Analytics.EventReporter.instance.recordAndForwardTenth(
                                                getScreenName() + StringDecoder.decode("", "")
                                            )
                                        }


                                        override fun onRewarded(
                                            uuid: String,
                                            slotId: Int,
                                            platformId: Int,
                                            adId : String,
                                            price: Long,
                                            adActivityTime: Long,
                                            requestId : String
                                        ) {
                                            Analytics.EventReporter.instance.recordAndForwardTwelfth(
                                                getScreenName() + StringDecoder.decode("", "")
                                            )
                                        }

                                    })
                            }
                        }

                        override fun onAdFailed() {

                        }
                    },lifecycleScope
                )
            }
        }
    }

    /**
     * Requests a slot 1040 ad sized by banner_ad_size and shows it in adContainer with no event
     * listener; if the fragment is detached, it is not shown.
     */
    private fun loadBannerAd() {
        AdSlotManager.getInstanceLazy().requestAdWithSize(
            1040,
            resources.getDimension(R.dimen.banner_ad_size).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    activity?.let {
                        adFlyweight.showAd(
                            it,
                            binding.adContainer,
                            null
                        )
                    }
                }

                override fun onAdFailed() {

                }
            },
            lifecycleScope,
        )
    }

    /**
     * Runs on every resume, including when the user returns from an ad.
     */
    override fun onResume() {
        super.onResume()
        notifyHostDismissed()
    }

    /**
     * Passing false leaves attaching the root to the caller.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskRewardBinding {
        return TaskRewardBinding.inflate(inflater, container, false)
    }
}
