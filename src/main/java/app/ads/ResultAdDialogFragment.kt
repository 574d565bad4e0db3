/*
 * Shows a full-screen, non-cancelable reward screen that displays a coin amount and pulses an
 * icon. When the close button is tapped, it requests ad slot 1023 and shows the ad inside
 * `binding.layout`. If that ad fails, `showResultDialog` opens a second dialog and requests slot
 * 2002. The ad paths end by finishing the host activity or by relaunching `InterstitialAdActivity`
 * with request code 1012, and a matching result opens the entry dialog and dismisses this one. The
 * flags `adLoaded` and `closing` are shared between the click handler's timeout and the
 * asynchronous ad callbacks, so they decide which of those paths is still allowed to act.
 */
package app.ads

import app.ads.BaseViewBindingActivity
import ad.cache.EmptyAdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import IxveTor.ActivityTracker
import IxveTor.BaseHintActivity
import IxveTor.RemoteConfigManager
import app.databinding.ResultAdDialogBinding
import app.error.codes.BaseError
import app.dialog.SpinnerDialog
import app.permission.ToastType
import app.permission.hideView
import app.permission.makeInvisible
import app.permission.showView
import app.reward.TaskCoordinator
import app.sound.SoundPlayer
import app.permission.ToastHelper
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResultAdDialogFragment : BaseViewBindingActivity<ResultAdDialogBinding>() {

    /**
     * Spinner shown while slot 1023 loads; it is dismissed by either load callback or by the
     * 6-second timeout in the close-button handler.
     */
    private val dialogFragment by lazy { SpinnerDialog() }
    /**
     * Dialog shown by `showResultDialog` while slot 2002 loads, and dismissed by either of that
     * request's callbacks.
     */
    private val resultDialog by lazy { TaskDialogs.newAdDialog() }
    /**
     * Set by both `onAdLoaded` and `onAdFailed` of the slot 1023 request, so once either has run,
     * the click handler's timeout returns without touching the spinner or the button.
     */
    internal var adLoaded = false
    /**
     * Set by `showResultDialog`; once true, a later slot 1023 success or failure neither shows its
     * ad nor opens the result dialog a second time.
     */
    internal var closing = false

    // Accessors the ad callbacks of this package use: the result shown ends the countdown, a loaded ad is a started show
    val screenName: String
        /**
         * The property getter would compile to the same JVM signature as the overridden
         * `getScreenName()`, so it is given another JVM name.
         */
        @JvmName("screenNameValue") get() = getScreenName()
    internal val countdownSkipped get() = closing
    internal val adShowStarted get() = adLoaded
    fun bindingOf() = binding
    internal fun loadAdOf() = loadAd()
    internal fun createSpinnerDialog() = dialogFragment

    /**
     * Lets code outside an instance reach the private `resultDialog` and the binding of a given
     * fragment.
     */
    companion object {
        fun resultDialogOf(fragment: ResultAdDialogFragment) = fragment.resultDialog
        fun bindingOf(fragment: ResultAdDialogFragment) = fragment.binding
    }

    /**
     * Window fills the screen, is anchored at the top and has no background dimming.
     */
    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getGravity() = Gravity.TOP
    override fun getDimAmount() = 0f

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ResultAdDialogBinding {
        return ResultAdDialogBinding.inflate(inflater, container, false)
    }

    /**
     * A price above 3,000,000 picks the first label; a null payload counts as 0, so it takes the
     * second label, as does a price of exactly 3,000,000. The interstitial starts at once, while
     * the slot refresh waits 300 ms; its result comes back through `onActivityResult`.
     */
    override fun setupViews() {
        val activeTask = FirstTaskManager.instance.getStoredPayload()
        val taskLabel =
            if ((activeTask?.price ?: 0) > 3_000_000) Strings.decode("", "")
            else Strings.decode("", "")
        TaskCoordinator.getInstance().registerTask(taskLabel, FirstTaskManager.instance.entryTaskHandler)
        lifecycleScope.launch {
            delay(300)
            AdSlotManager.getInstance().refreshAd(1023)
        }
        startActivityForResult(
            Intent(requireActivity(), InterstitialAdActivity::class.java),
            1012
        )
    }

    override fun initViews() {
        setCancelOnTouchOutside(false)
        isCancelable = false

        // A multiple of 100 divides the coin total as it stands, while any other total is divided
        // as a float. For example, 250 coins with a divisor of 100 gives "2.5".
        val coinTotal = RemoteConfigManager.getEffectiveConfig().coins
        if (coinTotal % 100 == 0) {
            val reward = (coinTotal / RemoteConfigManager.getEffectiveConfig().divisor).toString()
            binding.hintView.showHint(reward, false)
        } else {
            val reward = (coinTotal.toFloat() / RemoteConfigManager.getEffectiveConfig().divisor).toString()
            binding.hintView.showHint(reward, false)
        }

        // The coin sound plays only for a total of exactly 6660.
        if (coinTotal == 6660) {
            SoundPlayer.play(R.raw.coin_sound)
        }
        // After 500 ms, the fade target fades in from 0.2 to 1.0 alpha over 150 ms, and the icon
        // pulse starts only when that fade ends.
        lifecycleScope.launch {
            delay(500)

            binding.fadeTarget.showView()

            val animator = ValueAnimator.ofFloat(0.2f, 1.0f)
            animator.duration = 150
            animator.addUpdateListener {
                binding.fadeTarget.alpha = animator.animatedValue as Float
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    createPulseAnimator(binding.icon).start()
                }
            })
            animator.start()
        }

        // The button is disabled so repeated taps cannot issue more ad requests. It is re-enabled
        // by the timeout, by `onAdFailed`, or by the slot 2002 failure path.
        binding.closeButton.setOnClickListener { view ->
            view.setClickable(false)

            val views = arrayOf<View>(binding.icon)
            createPulseAnimator(*(views)).cancel()

            binding.loadingView.hideView()
            // If neither slot 1023 callback has run after 6 s and the spinner is still attached,
            // the spinner closes and the button works again. The pending request can still call
            // back afterwards.
            lifecycleScope.launch {
                dialogFragment.show(childFragmentManager, null)
                loadAd()
                delay(6_000)
                if (adLoaded || !dialogFragment.isAdded) {
                    return@launch
                }
                dialogFragment.dismissAllowingStateLoss()
                binding.closeButton.isClickable = true
            }

        }

        setCancelOnTouchOutside(false)
        isCancelable = false

    }

    /**
     * Scales between 1.0 and 1.1, reversing every 500 ms without end; the caller has to start it.
     * Halfway through a pass, the views sit at 1.05.
     */
    private fun createPulseAnimator(vararg views: View): Animator {
        val valueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f)
        valueAnimator.addUpdateListener { animator ->
            applyScale(views, animator as ValueAnimator)
        }
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.duration = 500
        return valueAnimator
    }

    /**
     * Each view gets the same value on both axes, so the pulse keeps the views' proportions.
     */
    private fun applyScale(views: Array<out View>, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        for (view in views) {
            view.scaleX = animatedValue
            view.scaleY = animatedValue
        }
    }

    /**
     * Leaves the tracked activity alone when it is a `BaseHintActivity` or when none is tracked;
     * any other activity is finished.
     */
    private fun finishHostActivity() {
        val mainActivity = ActivityTracker.getInstanceLazy().currentActivity
        if (mainActivity is BaseHintActivity || mainActivity == null) {
            return
        }
        mainActivity.finish()
    }

    /**
     * Records the request event, then asks for slot 1023 with callbacks bound to `lifecycleScope`.
     */
    private fun loadAd() {
        EventReporter.instance.recordAndForwardFirst(getScreenName() + Strings.decode("", ""))
        AdSlotManager.getInstance().requestAd(
            1023,
            callback = object : AdLoadCallback {
                // The ad is shown only if an activity is tracked and the result dialog has not
                // started. Otherwise the loaded ad is dropped, though `adLoaded` is still set.
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    adLoaded = true
                    dialogFragment.dismissAllowingStateLoss()
                    EventReporter.instance.recordAndForwardSecond(getScreenName() + Strings.decode("", ""))
                    val currentActivity = ActivityTracker.getInstanceLazy().currentActivity

                    if (currentActivity != null) {
                        if (!closing) {
                            val layoutContainer = binding.layout
                            adFlyweight.showAd(
                                currentActivity,
                                layoutContainer,
                                object : EmptyAdEventListener() {
                                    // Closing the ad refreshes slot 1020 and finishes the host
                                    // activity; a display failure falls back to the result dialog.
                                    override fun onClosed() {
                                        val slotManager = AdSlotManager.getInstance()
                                        slotManager.refreshAd(1020)
                                        finishHostActivity()
                                    }

                                    override fun onFailed(adError: BaseError) {
                                        showResultDialog()
                                    }
                                })
                        }
                    }
                }

                // Setting `adLoaded` here also makes the pending 6-second timeout return early, so
                // the button is re-enabled directly.
                override fun onAdFailed() {
                    adLoaded = true
                    dialogFragment.dismissAllowingStateLoss()
                    binding.closeButton.isClickable = true
                    if (!closing) {
                        showResultDialog()
                    }
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * `closing` is set before the dialog shows, so slot 1023 callbacks that arrive later stay
     * idle. The ad container is hidden 300 ms later, and slot 2002 is requested.
     */
    internal fun showResultDialog() {
        finishHostActivity()
        closing = true
        resultDialog.show(requireActivity().supportFragmentManager, Strings.decode("", ""))
        lifecycleScope.launch {
            delay(300)
            binding.layout.makeInvisible()
        }

        EventReporter.instance.recordAndForwardFirst(
            getScreenName() + Strings.decode("", "")
        )
        AdSlotManager.getInstance().requestAd(
            2002,
            callback = object : AdLoadCallback {
                // Refreshes slots 1024 and 1012, then swaps the result dialog for the ad in
                // `binding.layout`. Whether the ad closes or fails, the interstitial is relaunched
                // with request code 1012.
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    EventReporter.instance.recordAndForwardSecond(
                        getScreenName() + Strings.decode("", "")
                    )
                    AdSlotManager.getInstance().refreshAd(1024)
                    AdSlotManager.getInstance().refreshAd(1012)
                    lifecycleScope.launch {
                        resultDialog.dismissAllowingStateLoss()
                        adFlyweight.showAd(
                            requireActivity(),
                            binding.layout,
                            object : EmptyAdEventListener() {
                                override fun onClosed() {
                                    startActivityForResult(
                                        Intent(requireActivity(), InterstitialAdActivity::class.java),
                                        1012
                                    )
                                }

                                override fun onFailed(adError: BaseError) {
                                    startActivityForResult(
                                        Intent(requireActivity(), InterstitialAdActivity::class.java),
                                        1012
                                    )
                                }
                            })
                    }
                }

                // Failure dismisses the dialog, shows a neutral toast, re-enables the button,
                // refreshes slot 1020 and relaunches the interstitial.
                override fun onAdFailed() {
                    resultDialog.dismissAllowingStateLoss()
                    ToastHelper.show(
                        "",
                        "",
                        ToastType.NEUTRAL
                    )
                    binding.closeButton.setClickable(true)
                    val adSlotManager = AdSlotManager.getInstance()
                    adSlotManager.refreshAd(1020)
                    this@ResultAdDialogFragment.startActivityForResult(
                        Intent(
                            this@ResultAdDialogFragment.requireActivity(),
                            InterstitialAdActivity::class.java
                        ), 1012
                    )
                }
            },
            scope = lifecycleScope
        )
    }

    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    /**
     * Only request code 1012 returning result code 1012 acts; any other result is ignored. The
     * entry dialog opens on the host activity, and this dialog is dismissed 300 ms later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1012 && resultCode == 1012) {
            val activity = requireActivity()
            TaskDialogs.showEntryDialog(activity)
            lifecycleScope.launch {
                delay(300)
                dismissAllowingStateLoss()
            }
        }
    }
}
