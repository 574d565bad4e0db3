/*
 * A no-op Animator.AnimatorListener, so subclasses override only the callbacks they need and leave
 * the rest empty.
 */
package app.animation

import android.animation.Animator

open class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(
        animation: Animator
    ) {
    }

    override fun onAnimationEnd(
        animation: Animator
    ) {
    }

    override fun onAnimationCancel(
        animation: Animator
    ) {
    }

    override fun onAnimationRepeat(
        animation: Animator
    ) {
    }
}
