/*
 * Writes each animation frame's value into a TextView as formatted text.
 */
package app.widget

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * ValueAnimator에서 애니메이션 값을 받아 TextView에 반영.
 */
class TextUpdateListener(
    private val view: TextView,
    private val format: String,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue
        // The format string must accept the animator's value type, or String.format throws.
        view.text = String.format(format, value)
    }
}
