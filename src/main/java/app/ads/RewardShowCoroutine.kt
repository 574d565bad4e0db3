/*
 * After a one-second pause, pulses the icon, reveals the reward and counter views, and starts the
 * reward effect. It then hands progress updates and clicks to a launcher bound to the fragment's
 * lifecycle.
 */
package app.ads

import androidx.lifecycle.lifecycleScope
import app.permission.CoroutineLauncher
import app.permission.showView
import kotlinx.coroutines.delay

internal suspend fun rewardShowCoroutine(fragment: RewardDialogFragment) {
    delay(1000)
    fragment.createPulseAnimator(fragment.binding.icon).start()
    fragment.binding.rewardView.showView()
    fragment.binding.rewardView.startEffect()
    fragment.binding.counterView.showView()
    CoroutineLauncher.launch(6, fragment.lifecycleScope,
        fragment.ProgressTextUpdater(), onClick = fragment.ClickViewAction())
}
