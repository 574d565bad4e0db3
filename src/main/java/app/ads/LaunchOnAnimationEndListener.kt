/*
 * Chains animation stages: when the watched animator ends, the scale animation starts with the
 * same reward amount.
 */
package app.ads

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LaunchOnAnimationEndListener(
    private val fragment: RewardDialogFragment,
    private val noviceReward: Int
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) { }

    override fun onAnimationEnd(animation: Animator) {
        // Bound to the fragment's lifecycle scope, so the stage is cancelled if the fragment is
        // destroyed.
        fragment.lifecycleScope.launch {
            scaleAnimationCoroutine(fragment, noviceReward)
        }
    }

    override fun onAnimationRepeat(animation: Animator) { }

    override fun onAnimationStart(animation: Animator) { }
}
