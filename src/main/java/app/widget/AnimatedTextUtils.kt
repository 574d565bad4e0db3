/*
 * Counts a TextView's text up or down between two numbers: an accelerating float ValueAnimator
 * hands each frame's value to a TextUpdateListener, which formats it with the string built here.
 */
package app.widget

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import app.util.StringDecoder

/**
 * 숫자를 시작 값에서 끝 값까지 카운트 애니메이션.
 */
fun TextView.animateText(startNumber: Number = 0f, endNumber: Number, duration: Long) {
    val animator = ValueAnimator.ofFloat(startNumber.toFloat(), endNumber.toFloat()).apply {
        setDuration(duration)
        interpolator = AccelerateInterpolator()
    }
    val tag = buildString {
        append(StringDecoder.decode("", ""))
        // The second decoded piece depends on whether endNumber is a Float, so Float and other
        // Number types get different formats.
        append(StringDecoder.decode(if (endNumber is Float) "" else "", ""))
        append('f')
    }
    animator.addUpdateListener(TextUpdateListener(this, tag))
    animator.start()
}
