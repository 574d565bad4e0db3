package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import ads.loader.AdSlotManager
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseBindingDialogFragment
import app.error.codes.BaseError
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.ToastHelper as ErrorReporter
import app.reward2.AdEvent
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.launch

class RewardDialogFragment : BaseAdDialog() {

    // Shows the countdown value next to the label, hides the label once it reaches zero.
    private inner class ProgressTextUpdater : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (value == 0) hideView(binding.progressText)
            else binding.progressText.text =
                "$value${StringDecoder.decode("", "")}"
        }
    }

    // Clicks the target only while it still accepts clicks.
    private inner class ClickViewAction : () -> Unit {
        override fun invoke() {
            binding.clickTarget.let {
                if (it.isClickable) it.performClick()
            }
        }
    }

    private inner class ScaleAnimationListener(private val animator: ValueAnimator) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            binding.scaleLayer.apply {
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

        override fun onClosed() {
            loadingDialog.dismissAllowingStateLoss()
            this@RewardDialogFragment.markInitialized()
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
