/*
 * When the activity is ready, this starts the fragment's wheel animation and sets adShown. If the
 * shared autoClickEnabled flag is set, it presses the start button 700 ms later.
 */
package com.app.mobile.ui.pwheel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import IxveTor.ActivityListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdShownCallback(
	private val fragment: LuckyWheelFragment,
	 private val autoClickEnabled: Ref.BooleanRef
) : ActivityListener {
	override fun onActivityReady(activity: FragmentActivity) {
		fragment.wheelAnimator.start()
		fragment.adShown = true
		// The flag is a Ref.BooleanRef, so its value is read when the callback fires, not when
		// this object was built.
		if (!autoClickEnabled.element) return
		fragment.lifecycleScope.launch {
			delay(700)
			// Spin automatically while auto-spin stays checked
			if (fragment.binding.drawSwitch.isChecked) {
				fragment.binding.startButton.performClick()
			}
		}
	}
}
