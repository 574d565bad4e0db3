/*
 * Plays a staged entrance animation on a reward dialog: the bounce view scales past full size and
 * settles, then the countdown view appears while seven views fade in, and after a pause the pulse
 * animation and countdown start. Each stage starts from the previous stage's end listener, so they
 * run strictly in order.
 */
package app.reward.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.permission.showView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun ScaleAnimationCoroutine(fragment: RewardDialogFragment2) {
    val viewScope = fragment.viewLifecycleOwner.lifecycleScope // ends with the dialog's view
    fragment.binding.bounceAnimator.showView()
    // The three values are spaced evenly over 600 ms, so with linear timing the scale is 0.75 at 0
    // ms, 1.1 at 300 ms and 1.0 at 600 ms.
    val scaleAnimator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f)
    scaleAnimator.duration = 600
    scaleAnimator.interpolator = LinearInterpolator()

    scaleAnimator.addUpdateListener {
        fragment.binding.bounceAnimator.apply {
            // Both axes read the same value, so the scaling stays uniform.
            scaleX = scaleAnimator.animatedValue as Float
            scaleY = scaleAnimator.animatedValue as Float
        }
    }
    scaleAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            fragment.binding.countdown.showView()
            // Starting at 0.3 instead of 0 keeps the views partly visible; at 75 ms the alpha is
            // 0.65.
            val fadeAnimator = ValueAnimator.ofFloat(0.3f, 1.0f)
            fadeAnimator.duration = 150
            fadeAnimator.addUpdateListener {
                val value = fadeAnimator.animatedValue as Float
                fragment.binding.isIdle.alpha = value
                fragment.binding.titleView.alpha = value
                fragment.binding.coinsView.alpha = value
                fragment.binding.pendingCoinsView.alpha = value
                fragment.binding.presenter.alpha = value
                fragment.binding.hintView.alpha = value
                fragment.binding.closeButton.alpha = value
            }
            fadeAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The delayed step runs in the view lifecycle scope, so it is dropped if the
                    // view is destroyed during the pause.
                    viewScope.launch {
                        // With this pause, the last stage begins about 900 ms (600 + 150 + 150)
                        // after the call.
                        delay(150)
                        fragment.binding.firstResume.showView()
                        fragment.createPulseAnimator(fragment.binding.pulseImage).start()
                        fragment.countdown.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            fadeAnimator.start()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    scaleAnimator.start()
}
