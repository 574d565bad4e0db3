/*
 * Pulses the image's alpha from 0.3 to 1 and back, 600 ms each way, with no end once startSparkle
 * or startEffect runs. The one animator is kept in a field, so leaving the window cancels it and
 * coming back restarts it.
 */
package app.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Twinkling light behind the reward coin of the reward popup: pulses while shown. */
class SparkleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var sparkle: ObjectAnimator? = null

    fun startSparkle() {
        // Cancelling first stops a repeat call from leaving the earlier endless animator running.
        sparkle?.cancel()
        ObjectAnimator.ofFloat(this, ALPHA, 0.3f, 1f).apply {
            duration = 600
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }.also { sparkle = it }.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        sparkle?.takeIf { !it.isStarted }?.start()
    }

    override fun onDetachedFromWindow() {
        sparkle?.cancel()
        super.onDetachedFromWindow()
    }

    fun startEffect() = startSparkle()
}
