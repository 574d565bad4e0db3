package app.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Twinkling light behind the reward coin of the reward popup: pulses while shown. */
class SparkleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun startSparkle() {
        ObjectAnimator.ofFloat(this, ALPHA, 0.3f, 1f).apply {
            duration = 600
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }.start()
    }

    fun startEffect() = startSparkle()
}
