package app.reward.dialog

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AnimatorEndListener(private val fragment: RewardDialogFragment2) : Animator.AnimatorListener {

    // the dialog view's scope: a dialog closed while it opens goes no further
    private val viewScope = fragment.viewLifecycleOwner.lifecycleScope

    override fun onAnimationEnd(animation: Animator) {
        viewScope.launch { ScaleAnimationCoroutine(fragment) }
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
