/*
 * Runs a non-cancelable reward dialog whose button requests an ad for slot 1026 and, when that
 * yields none, for slot 2005, then shows it in the dialog's layout over the host activity.
 * AdCallbackListener carries the flow on from there. A reward stores an AdEvent in
 * FirstTaskManager.listener, and a close calls setupViews, which passes that event to the server
 * task manager and then replaces this dialog with the entry dialog. An error re-enables the
 * button. One lazily created loading dialog is shown on each tap and dismissed by both onClosed
 * and onError.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import ads.loader.AdSlotManager
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseBindingDialogFragment
import IxveTor.RemoteConfigManager
import app.databinding.RewardDialogFragmentBinding
import app.error.codes.ErrorCode7003
import android.animation.Animator
import android.view.View
import app.animation.createScalePulseAnimator
import app.error.codes.BaseError
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.ToastHelper as ErrorReporter
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class RewardDialogFragment : BaseViewBindingActivity<RewardDialogFragmentBinding>() {

    /**
     * Created on first use and then reused, so the instance dismissed in the callbacks is the same
     * one shown on tap, including after a retry.
     */
    private val loadingDialog by lazy { AdDialogFactory() }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RewardDialogFragmentBinding.inflate(inflater, container, false)

    // The reward fades in, then scales in with its counter (LaunchOnAnimationEndListener and the coroutines it
    // starts) and a countdown clicks the button by itself; the button loads the reward ad, else the fallback
    // slot's, and shows it over the dialog
    override fun initViews() {
        // Outside touches and back presses cannot close it, so only the ad callbacks or setupViews
        // end the dialog.
        setCancelOnTouchOutside(false)
        isCancelable = false
        // The alpha goes from 0.2 to 1 over 150 ms, and the configured amount goes to the listener
        // that runs once this fade ends.
        ValueAnimator.ofFloat(0.2f, 1f).apply {
            duration = 150
            addUpdateListener { binding.scaleLayer.alpha = it.animatedValue as Float }
            addListener(LaunchOnAnimationEndListener(this@RewardDialogFragment, RemoteConfigManager.effectiveConfig.amount))
        }.start()
        binding.clickTarget.setOnClickListener { view ->
            view.isClickable = false
            loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            lifecycleScope.launch {
                // The fallback request runs only after the first one resumes with null, so the two
                // slots are tried one after the other, never in parallel.
                val ad = FetchAdTask()() ?: FetchFallbackAdTask()()
                val host = activity
                // A detached fragment (activity null) is handled like a missing ad, so it also
                // dismisses the loading dialog and re-arms the button.
                if (ad == null || host == null) AdCallbackListener().onError(ErrorCode7003())
                else ad.showAd(host, binding.layout, AdCallbackListener())
            }
        }
    }

    fun createPulseAnimator(vararg views: View): Animator = createScalePulseAnimator(*views)

    // Accessors the ad callbacks of this package use
    companion object {
        fun getBindingOf(fragment: RewardDialogFragment) = fragment.binding
        fun getDialogOf(fragment: RewardDialogFragment) = fragment.loadingDialog
        fun displayAd(ad: AdPresenter, fragment: RewardDialogFragment, slotId: Int) = fragment.showAdWithDelay(ad, fragment, slotId)
    }

    // After the rewarded ad closed: the first task's reward is claimed, the entry dialog shows and this one closes
    override fun setupViews() {
        val bidInfo = FirstTaskManager.getStoredPayload()
        // The price picks the task position: 3_000_001 takes the first branch, exactly 3_000_000
        // takes the second, and no stored payload takes the third.
        val pos = if (bidInfo != null) {
            if (bidInfo.price > 3_000_000) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        // This reads whatever onRewarded last stored. If the close arrives without a reward first,
        // the earlier value is passed.
        TaskCoordinator.getServerTaskManager().runTask(pos, FirstTaskManager.listener)
        lifecycleScope.launch { initAdsCoroutine() }
        activity?.let { TaskDialogs.showEntryDialog(it) }
        // The dismissal comes 300 ms after the entry dialog is requested and is allowed after
        // state saving. If the lifecycle ends first, it is dropped with lifecycleScope.
        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    /**
     * This suspends until the listener resumes the continuation. A second resume would throw
     * IllegalStateException.
     */
    private suspend fun awaitRewardSlot(): AdPresenter? = suspendCoroutine { continuation ->
        AdSlotManager.getInstance().requestAd(1026, listener = AdLoadResumeListener(continuation))
    }

    private suspend fun awaitClaimSlot(): AdPresenter? = suspendCoroutine { continuation ->
        AdSlotManager.getInstance().requestAd(2005, listener = RewardAdLoadResumeListener(continuation))
    }

    // Shows the countdown value next to the label, hides the label once it reaches zero.
    internal inner class ProgressTextUpdater : (Int) -> Unit {
        override fun invoke(value: Int) {
            // For a value of 5, the label shows "5" followed by the decoded suffix.
            if (value == 0) hideView(binding.progressText)
            else binding.progressText.text =
                "$value${StringDecoder.decode("", "")}"
        }
    }

    // Clicks the target only while it still accepts clicks.
    internal inner class ClickViewAction : () -> Unit {
        override fun invoke() {
            binding.clickTarget.let {
                if (it.isClickable) it.performClick()
            }
        }
    }

    internal inner class ScaleAnimationListener(private val animator: ValueAnimator) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            binding.scaleLayer.apply {
                // Both axes read the captured animator's value, so the layer scales uniformly.
                scaleX = animator.animatedValue as Float
                scaleY = animator.animatedValue as Float
            }
        }
    }

    private object AdDialogFactory : () -> BaseBindingDialogFragment<*> {
        override fun invoke(): BaseBindingDialogFragment<*> = TaskDialogs.newTaskDialog()
    }

    private inner class AdCallbackListener : AdEventListener {

        override fun onShown() {
            EventReporter.instance.recordShowEvent(
                StringDecoder.decode("", "")
            )
        }

        /**
         * markInitialized runs before setupViews. The preload starts only after setupViews has
         * queued its own work.
         */
        override fun onClosed() {
            loadingDialog.dismissAllowingStateLoss()
            this@RewardDialogFragment.markInitialized()
            this@RewardDialogFragment.setupViews()
            EventReporter.instance.recordCloseEvent(
                StringDecoder.decode("", "")
            )
            // Preloads the next ad for slot 1040 once this one has closed.
            this@RewardDialogFragment.lifecycleScope.launch {
                AdSlotManager.getInstanceLazy().preloadAd(
                    1040, resources.getDimension(R.dimen.H4916nnnnnH).toInt()
                )
            }
        }

        override fun onError(adError: BaseError) {
            loadingDialog.dismissAllowingStateLoss()
            ErrorReporter.report("", "", ToastHelper.instance)
            // Re-enabling the button allows a manual retry, and it lets a pending ClickViewAction
            // click it again.
            binding.clickTarget.isClickable = true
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
            NullChecks.checkNonNullStrings(
                "", "", uuid,
                "", "", adId, "",
                "", requestId
            )
            EventReporter.instance.recordRewardEvent(
                StringDecoder.decode("", "")
            )
            // requestId is checked above but is not kept in the event that setupViews later passes
            // to runTask.
            FirstTaskManager.listener = AdEvent(
                uuid = uuid,
                slotId = slotId,
                platformId = platformId,
                adId = adId,
                price = price,
                adActivityTime = adActivityTime
            )
        }
    }

    private inner class FetchAdTask {
        suspend operator fun invoke(): AdPresenter? = awaitRewardSlot()
    }

    private inner class FetchFallbackAdTask {
        suspend operator fun invoke(): AdPresenter? = awaitClaimSlot()
    }
}
