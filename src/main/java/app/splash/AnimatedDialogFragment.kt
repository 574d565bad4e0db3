/*
 * Base dialog fragment for a launch-time choice: accepting logs an event, sets the activity-shared
 * SplashViewModel state to RunningState and dismisses, while rejecting sets ProgressState instead.
 * Outside-click and onAcceptIfAllowed accepts go ahead only when Strategy.isDismissAllowed returns
 * true. Subclasses also get a pulsing scale animation, a delayed reveal gated on network
 * availability, and two web-page links.
 */
package app.splash

import app.util.StringDecoder

import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ads.action.EventReporter as Analytics
import IxveTor.BaseBindingDialogFragment
import app.launch.LaunchState
import app.launch.SplashViewModel
import app.strategy.Strategy
import app.analytics.AnalyticsTracker
import app.permission.showView as toVisible
import envcheck.DeviceInfoSource
import app.webpage.WebViewActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.R

abstract class AnimatedDialogFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {

    /**
     * Scoped to the hosting activity, so the state written here is visible outside this dialog.
     */
    private val viewModel: SplashViewModel by activityViewModels()

    /**
     * Returns a lambda; each invocation rechecks the strategy, so a call may do nothing.
     */
    fun createDismissAction(): () -> Unit = {
        if (isDismissAllowed()) {
            recordAccept()
            dismissAllowingStateLoss()
        }
    }

    fun isDismissAllowed(): Boolean {
        // Both gate methods refresh the tracker before checking.
        AnalyticsTracker.getInstance().refresh()
        return Strategy.isDismissAllowed()
    }

    fun isAnimationEnabled(): Boolean {
        AnalyticsTracker.getInstance().refresh()
        return DeviceInfoSource.isNetworkAvailable()
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    // Height wraps its content.
    override fun getWindowHeight(): Int = -2

    /**
     * getDimension yields pixels as a float; toInt truncates toward zero.
     */
    override fun getWindowWidth(): Int = resources.getDimension(2131100064).toInt()

    open fun recordAccept() {
        Analytics.logEvent(StringDecoder.decode("", ""))
        viewModel.stateFlow.value = LaunchState.RunningState
    }

    open fun recordReject() {
        Analytics.logEvent(StringDecoder.decode("", ""))
        viewModel.stateFlow.value = LaunchState.ProgressState
    }

    fun onRejectClicked(view: View) {
        // Disabled first so a second tap during dismissal cannot record a second result.
        view.isClickable = false
        recordReject()
        dismissAllowingStateLoss()
    }

    fun onAcceptClicked(view: View) {
        view.isClickable = false
        recordAccept()
        dismissAllowingStateLoss()
    }

    fun onAcceptIfAllowed(view: View) {
        if (isDismissAllowed()) {
            // Unlike onAcceptClicked, the view stays clickable when the strategy refuses, so the
            // user can tap again.
            view.isClickable = false
            recordAccept()
            dismissAllowingStateLoss()
        }
    }

    fun startPulseAnimation(target: View) {
        // REVERSE with INFINITE gives an endless 1.1-second cycle, 550 ms shrinking to 0.9 and 550
        // ms back.
        ValueAnimator.ofFloat(1f, 0.9f)
            .apply {
                addUpdateListener { target.applyScale(it) }
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                duration = 550L
                start()
            }
    }

    private fun View.applyScale(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        scaleX = scale
        scaleY = scale
    }

    fun animateDelayed(lottieView: View, delayMillis: Long = 500L) {
        if (isAnimationEnabled()) {
            // Tied to the fragment lifecycle, so the reveal is cancelled if the fragment is
            // destroyed first.
            lifecycleScope.launch {
                delay(delayMillis)
                lottieView.toVisible()
            }
        }
    }

    fun showInfoDialog() {
        Analytics.logEvent(getScreenName() + StringDecoder.decode("", ""))
        WebViewActivity.start(requireContext(), getString(R.string.BB7iiii330i))
    }

    fun showSecondaryPage() {
        Analytics.logEvent(getScreenName() + StringDecoder.decode("", ""))
        WebViewActivity.start(requireContext(), getString(R.string.BBiiii3i221))
    }

    // The names PrivacyDialog calls these by
    fun openUserAgreement() = showInfoDialog()
    fun openPrivacyPolicy() = showSecondaryPage()
    fun startLottieAnimation(lottieView: View) = animateDelayed(lottieView)

    /** Dismisses [dialog] when the strategy allows it (a click outside the dialog's links). */
    class DismissIfAllowedLambda(private val dialog: AnimatedDialogFragment<*>) : () -> Unit {
        // Builds a fresh dismiss action and invokes it at once.
        override fun invoke() = dialog.createDismissAction()()
    }

}
