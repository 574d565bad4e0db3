/*
 * Final step of the reward counter animation. When it ends, it writes the reward divided by the
 * remote-config multiplier into the counter text, then queues the reward reveal.
 */
package app.ads

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import IxveTor.RemoteConfigManager

internal class CounterAnimatorListener(
    private val noviceReward: Int,
    private val fragment: RewardDialogFragment
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) { }

    override fun onAnimationEnd(animation: Animator) {
        // 动画完成后显示最终值
        if (noviceReward % 100 == 0) {
            fragment.binding.counterText.value = (noviceReward /
                    RemoteConfigManager.effectiveConfig.multiplier).toString()
        } else {
            fragment.binding.counterText.value = (noviceReward.toFloat() /
                    RemoteConfigManager.effectiveConfig.multiplier).toString()
        }
        // Runs the reveal only while the fragment is at least resumed.
        fragment.lifecycleScope.launchWhenResumed {
            rewardShowCoroutine(fragment)
        }
    }

    override fun onAnimationRepeat(animation: Animator) { }

    override fun onAnimationStart(animation: Animator) { }
}
