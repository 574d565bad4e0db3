/*
 * Shows a full-screen, non-cancelable dialog that plays an entry animation, counts down, and then
 * either opens app settings or requests a rewarded ad through AdManager. initViews reads two
 * boolean arguments, then wires up the animations, the countdown, the click handlers and an
 * EventBus observer. When the entry animation ends, an ad slot is refreshed. A click on the action
 * view, or the countdown ending while that view is still clickable, requests an ad with this
 * fragment as the callback. The ad callbacks notify the host and pass reward data to
 * TaskCoordinator, and a matching TaskRecord event shows a coin dialog and closes this one.
 */
package app.reward.dialog

import ad.banner.DialogUtils
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.animation.createDialogEnterAnimator
import app.animation.createScaleDownAnimator
import IxveTor.BaseBindingDialogFragment
import app.databinding.FragmentAdBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import app.error.codes.BaseError
import app.launch.VendorUtils
import app.logging.Logger.log as ms
import app.permission.AppGlobals
import app.permission.CoroutineLauncher as Timers
import app.permission.showView
import app.reward2.AdEvent
import app.reward.TaskCoordinator
import app.taskreward.TaskRecord
import app.util.StringDecoder
import app.widget.TextUpdates
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs.createCoinDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AdLoadingDialogFragment : BaseBindingDialogFragment<FragmentAdBinding>(),
    AdLoadCallback, AdEventListener{

    /**
     * Read from arguments in initViews; when true, the action view opens app settings instead of
     * requesting an ad.
     */
    @JvmField
    var finishOnClick = false

    /**
     * Read from arguments in initViews; it only changes the screen name, and only when
     * finishOnClick is false.
     */
    @JvmField
    var isRetry = false

    override fun getDimAmount() = 0f

    override fun getWindowHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowWidth() = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Checked in order, so finishOnClick wins when both flags are true; before initViews runs,
     * both are false and the last branch is used.
     */
    override fun getScreenName(): String = if (finishOnClick) {
        StringDecoder.decode("", "")
    } else if (isRetry) {
        StringDecoder.decode("", "")
    } else {
        StringDecoder.decode("", "")
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAdBinding {
        return FragmentAdBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Each flag defaults to false when its key is absent; requireArguments throws if the
        // fragment has no arguments, so create it through newInstance.
        finishOnClick = requireArguments().getBoolean(StringDecoder.decode("", ""), false)
        isRetry = requireArguments().getBoolean(StringDecoder.decode("", ""), false)
        // Back press and outside touches can't close the dialog; only the close button or the code
        // paths below dismiss it.
        isCancelOnTouchOutside = false
        isCancelable = false
        val scaleDownAnimator = createScaleDownAnimator(binding.actionView)
        // ofFloat with a single value animates from 0 to 360 degrees, giving one full turn every
        // 3000 ms, repeated with no end.
        val rotateAnimator = ValueAnimator.ofFloat(360F).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.rotatingIcon.rotation = value
            }
            interpolator = LinearInterpolator()
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        createDialogEnterAnimator(binding.enterLayer).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                // Scaling, spinning and the ad-slot refresh wait until the entry animation
                // finishes, so they don't overlap it.
                override fun onAnimationEnd(animation: Animator) {
                    scaleDownAnimator.start()
                    rotateAnimator.start()
                    AdManager.instance.refreshAd(2001)
                }
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
        // Running in lifecycleScope cancels the delayed title animation if the fragment is
        // destroyed within the 250 ms.
        lifecycleScope.launch {
            delay(250)
            binding.titleText.apply {
                // The value rises from 0 to 6.66 over 1200 ms with acceleration, and
                // TextUpdateListener receives each value along with the built text.
                val showAnim = ValueAnimator.ofFloat(
                    0f, 6.66F
                ).setDuration((200 * 6).toLong())
                val text = StringDecoder.decode("", "") +
                        StringDecoder.decode("", "") + ""
                showAnim.interpolator = AccelerateInterpolator()
                showAnim.addUpdateListener(TextUpdates.TextUpdateListener(
                    this@apply, text))
                showAnim.start()
            }
        }
        // Counts down once per second, then reveals the close button and triggers the action.
        var second = 4
        // second starts at 4 and is also passed as count; each emission shows the current value
        // and then decrements it, so the text reads 4, 3, 2 and so on.
        Timers.ticker(1.toDuration(DurationUnit.SECONDS), count = second)
            .onEach {
                binding.countdownText.text = getString(R.string.countdown_format, second)
                second--
            }.onCompletion {
                binding.closeButton.showView()
                isCancelOnTouchOutside = false
                isCancelable = false
                // isClickable is false after a click, so the auto-click fires only if the user
                // hasn't clicked yet or onAdFailed re-enabled the view.
                if (binding.actionView.isClickable) {
                    binding.actionView.performClick()
                }
            }.launchIn(lifecycleScope)
        binding.actionView.setOnClickListener {
            // Disabling the view first stops a double tap or the countdown's auto-click from
            // requesting a second ad.
            it.isClickable = false
            if (finishOnClick) {
                Analytics.reportEvent(StringDecoder.decode("", ""))
                dismissAllowingStateLoss()
                // AppGlobals.context is asserted non-null, and the dialog is dismissed before the
                // settings screen opens.
                VendorUtils.openAppSettings(AppGlobals.context!!, StringDecoder.decode("", ""))
            } else {
                Analytics.reportEvent(StringDecoder.decode("", ""))
                notifyHostPaused()
                // The result comes back through onAdLoaded or onAdFailed(BaseError), and the
                // request is bound to this fragment's lifecycleScope.
                AdManager.instance.requestAd(2000, callback = this, scope = lifecycleScope)
            }
        }
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Events arrive on the main thread only while the fragment is at least STARTED; records
        // whose position doesn't match are ignored.
        ServiceLocator.get(EventBus::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { record: TaskRecord ->
            if (record.position == StringDecoder.decode("", "")) {
                val dialog = createCoinDialog(record.reward)
                val fragmentManager = requireActivity().supportFragmentManager
                DialogUtils.showDialog(
                    "", "", fragmentManager,
                    "", "", dialog,
                    fragmentManager
                )
                /**
                 * The coin dialog is shown on the activity's fragment manager first, so it stays
                 * up after this dialog dismisses itself.
                 */
                notifyHostDismissed()
                notifyHostClosed()
                dismissAllowingStateLoss()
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
        // The host is notified and a hint is shown before the reward is handed on as an AdEvent
        // built from the callback values except requestId.
        notifyHostDismissed()
        showHintText(text = StringDecoder.decode("", ""))
        TaskCoordinator.runTask(
            StringDecoder.decode("", ""),
            AdEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime,
            )
        )
    }

    override fun onAdFailed(baseError: BaseError) {
        ms(StringDecoder.decode("", ""))
        notifyHostClosed()
        notifyHostDismissed()
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyHostDismissed()
        // Passing this fragment as the AdEventListener routes the shown, closed and failed events
        // back to the overrides below.
        adFlyweight.showAd(requireActivity(),
            binding.adContainer, this)
    }

    override fun onShown() = Unit

    override fun onAdFailed() {
        ms(StringDecoder.decode("", ""))
        // Re-enabling the action view lets the user, or a countdown that is still running, try the
        // ad request again.
        binding.actionView.isClickable = true
        notifyHostDismissed()
    }

    override fun onClosed() = Unit

    companion object {
        /**
         * Stores both flags as arguments for initViews to read; create the dialog here, because
         * initViews needs those arguments.
         */
        fun newInstance(isO: Boolean, isOAttach: Boolean): AdLoadingDialogFragment {
            return AdLoadingDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(StringDecoder.decode("", ""), isO)
                    putBoolean(StringDecoder.decode("", ""), isOAttach)
                }
            }
        }
    }

}
