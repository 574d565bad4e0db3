/*
 * A full-screen dialog shows a payout amount from remote config, plays a sound, and animates the
 * amount panel into view. Two seconds later it requests a fixed-width ad into a container. Tapping
 * the pulsing image shows a loading dialog and requests a rewarded ad. When that ad closes, a
 * 30-second progress overlay is attached to the current activity; reward verification fills the
 * bar and requests a follow-up ad. A reward stores an AdEvent in FirstTaskManager, clears its
 * novice flag, and hands off to the entry dialog through setupViews.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar
import ads.action.EventReporter as Analytics
import app.ads.BaseViewBindingActivity
import app.ads.FirstTaskManager as AdTaskApi
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import app.ads.databinding.AdPromptBinding
import app.ads.databinding.ProgressOverlayBinding
import app.animation.createScalePulseAnimator
import app.analytics.AnalyticsTracker
import IxveTor.ActivityTracker
import IxveTor.RemoteConfigManager
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.net2.ServerClock
import app.permission.ToastHelper
import app.permission.showView
import app.reward2.AdEvent
import app.sound.SoundPlayer
import text.StringFieldAppender as StringBuilders
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs.newTaskDialog
import com.app.mobile.ui.core.TaskDialogs.showEntryDialog
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import envcheck.AppInfo
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdPromptDialog : BaseViewBindingActivity<AdPromptBinding>() {

    /**
     * Created on the first tap and reused; the load-failure, show-error and close paths all
     * dismiss it.
     */
    private val adDialog  by lazy { newTaskDialog() }
    private val dateFormat = SimpleDateFormat(Strings.decode("", ""), Locale.CHINA)

    /**
     * Inflated from the host activity on first access, which happens inside the overlay or verify
     * paths, so the same overlay view and bar are shared between them.
     */
    private val progressBinding by lazy { ProgressOverlayBinding.inflate(LayoutInflater.from(activity))}

    /**
     * Counts 0 to 100. It is configured and started only in attachProgressOverlay and cancelled
     * when the reward is verified.
     */
    private val progressAnimator by lazy { ValueAnimator.ofInt(0, 100) }

    override fun getScreenName() = Strings.decode("", "")
    /**
     * Width and height both return MATCH_PARENT, so the dialog covers the whole window.
     */
    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AdPromptBinding {
        return AdPromptBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        with(binding) {
            AdManager.getInstanceLazy().trackEvent(1020)

            // The config holds cents, so whole amounts show without decimals: 12800 % 100 == 0
            // gives "128", while 1250 goes through the decoded DecimalFormat pattern as 12.5f.
            val amountCents = RemoteConfigManager.getEffectiveConfig().amountCents
            if (amountCents % 100 == 0) {
                amountText.text = (RemoteConfigManager.getEffectiveConfig().amountCents / 100).toString()
            } else {
                amountText.text = (DecimalFormat(Strings.decode("", "")).format(RemoteConfigManager.getEffectiveConfig().amountCents / 100f)).toString()
            }

            // Only an amount of exactly 12800 cents plays the distinct top-amount sound.
            if (amountCents == 12800) {
                SoundPlayer.play(R.raw.sound_top_amount)
            } else {
                SoundPlayer.play(R.raw.sound_amount)
            }



            // The scale layer is revealed 200 ms after init and then scaled from 0.75 up to 1.10
            // and back to 1.0. Both axes take the same value, so the layer keeps its proportions.
            lifecycleScope.launch {
                delay(200L)

                scaleLayer.showView()



                lifecycleScope.launch {
                    val scaleAnimator = ValueAnimator.ofFloat(0.75f, 1.10f, 1.0f).apply {
                        duration = 450L // 动画时长
                        interpolator = LinearInterpolator() // 使用线性插值器

                        addUpdateListener { animation ->
                            scaleLayer.scaleX = animation.animatedValue as Float
                            scaleLayer.scaleY = animation.animatedValue as Float
                        }

                    }
                    scaleAnimator.start()

                }


            }
            // The pulse on the retry image starts at once, independent of the delayed scale-in.
            arrayOf<View>(pulseImage).createScalePulseAnimator().start()

            downloadButton.setOnClickListener { onDownloadClick(it) }
            pulseImage.setOnClickListener { onRetryClick(it) }

            // The date comes from ServerClock rather than the device clock.
            dateText.text = dateFormat.format(ServerClock.getServerTimeMillis())

            // Tied to lifecycleScope, so the delayed ad request is cancelled if the dialog's
            // lifecycle ends within the 2000 ms.
            lifecycleScope.launch {
                delay(2000L)
                showInterstitialAd()
            }
        }


    }

    private fun onRetryClick(view: View) = showAdDialog()

    /**
     * Shows the loading dialog, then requests slot 2002. On load it hooks reward verification,
     * waits one second and shows the ad in adLayout; every outcome ends in a dismiss, an error
     * report or the reward and close handlers.
     */
    private fun showAdDialog() {
        adDialog.show(requireActivity().supportFragmentManager, Strings.decode("", ""))

        Analytics.recordAndForwardFourth(getScreenName() + Strings.decode("", ""))
        AdManager.getInstanceLazy().requestAd(2002, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                // Only presenters that implement RewardVerifyRegistrar get the verify callback.
                // With other presenters, the bar is never forced to 100 and loadAdIfAllowed is
                // never reached.
                if (adFlyweight is RewardVerifyRegistrar) {
                    adFlyweight.registerRewardVerifyCallback(object : RewardVerifyCallback {
                        override fun onRewardVerify() {
                            if (progressBinding != null) {
                                progressAnimator.cancel()
                                progressBinding.progressBar.progress = 100
                                loadAdIfAllowed()
                            }
                        }
                    })

                }

                Analytics.recordAndForwardTenth(getScreenName() + Strings.decode("", ""))
                AdManager.getInstanceLazy().trackEvent(1024)
                lifecycleScope.launch {
                    // requireActivity after this delay throws if the dialog was detached during
                    // the second.
                    delay(1000L)

                    adFlyweight.showAd(requireActivity(), binding.adLayout, object : AdEventListener {
                        override fun onShown() {
                            Analytics.recordAndForwardThirteenth(getScreenName() + Strings.decode("", ""))
                        }

                        // On a show error, only the loading dialog is dismissed; this dialog stays
                        // open.
                        override fun onError(adError: BaseError) {
                            adDialog.dismissAllowingStateLoss()

                            ErrorReporter.report("", "", ToastHelper)
                        }

                        // The overlay is attached to whichever activity ActivityTracker reports as
                        // current, which need not be this dialog's host.
                        override fun onClosed() {

                            adDialog.dismissAllowingStateLoss()

                            markInitialized()

                            Analytics.recordAndForwardTwelfth(getScreenName() + Strings.decode("", ""))
                            ActivityTracker.getInstance().currentActivity?.let { attachProgressOverlay(it) }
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
                            // Passes the three string parameters uuid, adId and requestId to
                            // NullChecks before they are used.
                            NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)

                            Analytics.recordAndForwardEleventh(getScreenName() + Strings.decode("", ""))

                            AdTaskApi.listener =
                                AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)

                            AdTaskApi.novice = false

                            // setupViews opens the entry dialog and dismisses this one 300 ms
                            // later.
                            setupViews()

                            AdManager.getInstanceLazy().trackEvent(1020)
                        }
                    })
                }

            }

            // A failed load dismisses the loading dialog and reports through ToastHelper, leaving
            // this dialog open.
            override fun onAdFailed() {
                adDialog.dismissAllowingStateLoss()

                ErrorReporter.report("", "", ToastHelper)
            }
        }, scope = lifecycleScope)
    }



    /**
     * Builds the intent action by concatenating the package name with decoded parts. If context is
     * null nothing starts, but the dialog is still dismissed.
     */
    private fun onDownloadClick(view: View?) = with(binding) {
        Analytics.recordAndForwardEighth(getScreenName() + Strings.decode("", ""))

        context?.startActivity(Intent(StringBuilders.concat(StringBuilder(), context?.packageName, "", "")).apply {
            putExtra(Strings.decode("", ""), Strings.decode("", ""))
            addCategory(Strings.decode("", ""))
        })
        dismissAllowingStateLoss()
    }

    /**
     * Flushes analytics first, then stops on an emulator before any ad request. The ad is shown in
     * the tracked current activity, since this dialog may already be gone.
     */
    private fun loadAdIfAllowed() {
        lifecycleScope.launch {
            AnalyticsTracker.getInstance().flush()

            if (AppInfo.isEmulator()) return@launch


            Analytics.recordAndForwardFourth(getScreenName() + Strings.decode("", ""))

            AdManager.getInstanceLazy().requestAd(1024, callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    Analytics.recordAndForwardTenth(getScreenName() + Strings.decode("", ""))


                    ActivityTracker.getInstance().currentActivity?.let { activity ->
                        adFlyweight.showAd(activity, binding.adLayout, object : AdEventListener {
                            override fun onShown() {
                                Analytics.recordAndForwardTwelfth(getScreenName() + Strings.decode("", ""))

                            }

                            // Errors are ignored here because this path opened no loading dialog.
                            override fun onError(adError: BaseError) {}

                            override fun onClosed() {
                                Analytics.recordAndForwardTwelfth(getScreenName() + Strings.decode("", ""))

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

                                Analytics.recordAndForwardEleventh(getScreenName() + Strings.decode("", ""))
                            }

                        })
                    }


                }

                // A failed follow-up load is dropped without any report.
                override fun onAdFailed() {}
            }, scope = lifecycleScope)
        }
    }


    /**
     * Opens the entry dialog on the host activity, then dismisses this dialog after 300 ms. If the
     * host is detached, the activity call is skipped but the dismiss still runs.
     */
    override fun setupViews() {
        activity?.showEntryDialog()

        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }


    private fun showInterstitialAd() {


        Analytics.recordAndForwardFourth(getScreenName() + Strings.decode("", ""))

        // Requests slot 1042 with width from the ad_width dimension and a height of 0. The
        // container becomes visible only once an ad has loaded.
        AdManager.getInstanceLazy().requestAdWithSize(1042, resources.getDimension(R.dimen.ad_width).toInt(), 0, object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {


                binding.adContainer.showView()
                // The listener is null, so show events from this ad are not tracked; trackEvent
                // 1040 below reports the same width instead.
                adFlyweight.showAd(
                    requireActivity(),
                    binding.adContainer,
                    null
                )

                AdManager.getInstanceLazy().trackEvent(1040, resources.getDimension(R.dimen.ad_width).toInt())

            }

            override fun onAdFailed() {}
        }, lifecycleScope)

    }

    private fun attachProgressOverlay(activity: Activity) {
        val rootView = activity.window.decorView
        // The overlay is added only when the decor view is a FrameLayout; otherwise nothing is
        // attached and no progress runs.
        if (rootView !is FrameLayout) {
            return
        }

        // runCatching discards any exception from adding the view or starting the animator. A
        // failure then leaves the activity without an overlay instead of crashing.
        runCatching {
            val overlayView = progressBinding.overlayView

            val params = FrameLayout.LayoutParams(
                activity.resources.getDimension(R.dimen.progress_overlay_size).toInt(),
                activity.resources.getDimension(R.dimen.progress_overlay_size).toInt()
            ).apply {
                // The overlay is a square of progress_overlay_size on the left edge, pushed down
                // by the top-margin dimension.
                this.gravity = Gravity.LEFT
                topMargin = activity.resources.getDimension(R.dimen.progress_overlay_top_margin).toInt()
            }
            overlayView.layoutParams = params
            rootView.addView(progressBinding.overlayView)


            progressAnimator.apply {
                // The value runs from 0 to 100 over 30 seconds. Each update is pushed to the bar
                // until verification cancels it and sets 100.
                duration = 30000L
                addUpdateListener { onProgressUpdate(it) }
                start()
            }
        }
    }

    private fun onProgressUpdate(anim: ValueAnimator) = with(progressBinding) {
        // The cast to Int matches the ofInt animator that drives this listener.
        val progress = anim.animatedValue as Int
        progressBar.progress = progress

    }


}
