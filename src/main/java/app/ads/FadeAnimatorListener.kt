/*
 * Attached to one animator, it starts two further animators at once when that animator finishes,
 * linking steps of a fade sequence.
 */
package app.ads

import android.animation.Animator
import android.animation.ObjectAnimator

/** Starts both animators once the observed animation ends. */
class FadeAnimatorListener(
    private val firstAnim: ObjectAnimator,
    private val secondAnim: ObjectAnimator
) : Animator.AnimatorListener {

    override fun onAnimationStart(paramAnimator: Animator) {
    }

    override fun onAnimationCancel(paramAnimator: Animator) {
    }

    override fun onAnimationRepeat(paramAnimator: Animator) {
    }

    /**
     * A cancelled animator also reaches onAnimationEnd, so the follow-ups start either way.
     */
    override fun onAnimationEnd(paramAnimator: Animator) {
        firstAnim.start()
        secondAnim.start()
    }
}
