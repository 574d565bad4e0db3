/*
 * Restarts the given wheel animator 2600 ms after each run ends, but only if the fragment still
 * reports itself idle. This gives a repeating animation while the wheel is unused.
 */
package com.app.mobile.ui.pwheel

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnimationEndListener(

	private val fragment: LuckyWheelFragment,
	 private val animator: ValueAnimator

) : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) {}
	override fun onAnimationCancel(animation: Animator) {}
	override fun onAnimationRepeat(animation: Animator) {}

	override fun onAnimationEnd(animation: Animator) {
		// The restart runs in the fragment's lifecycleScope, so a pending restart is cancelled if
		// the fragment is destroyed during the delay.
		fragment.lifecycleScope.launch {
			delay(2600)
			if (fragment.isIdle) animator.start()
		}
	}
}
