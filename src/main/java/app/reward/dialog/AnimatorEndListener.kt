package app.reward.dialog

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AnimatorEndListener(private val fragment: RewardDialogFragment2) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        fragment.lifecycleScope.launch { ScaleAnimationCoroutine(fragment) }
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
