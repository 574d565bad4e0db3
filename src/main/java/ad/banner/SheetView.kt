/*
 * A vertical LinearLayout draws the card with a white GradientDrawable, and cornerRadius writes
 * through to that drawable in pixels. Each startAnimation call builds a fresh AnimatorSet and
 * attaches every registered listener to it.
 */
package ad.banner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** DismissSheetFragment's notice card: a title over a subtitle that slides in from the top, stays two seconds and slides out; the listeners hear that run. */
class SheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleView = TextView(context).apply { textSize = 16f; setTypeface(typeface, Typeface.BOLD) }
    private val subtitleView = TextView(context).apply { textSize = 13f }
    private val card = GradientDrawable().apply { setColor(Color.WHITE) }
    private val listeners = ArrayList<Animator.AnimatorListener>()

    var cornerRadius: Int = 0
        set(value) {
            field = value
            card.cornerRadius = value.toFloat()
        }

    init {
        orientation = VERTICAL
        background = card
        // 16 dp converted to pixels, e.g. 32 px at density 2.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(titleView)
        addView(subtitleView)
    }

    fun setTitle(title: CharSequence?) { titleView.text = title }

    fun setSubtitle(subtitle: CharSequence?) { subtitleView.text = subtitle }

    fun addAnimatorListener(listener: Animator.AnimatorListener) { listeners += listener }

    /**
     * The work is posted so that top and height are read after a layout pass.
     */
    fun startAnimation() = post {
        // Shifting up by top plus height lifts the bottom edge to the parent's top, e.g. top 24
        // and height 120 give -144. The whole run lasts 300 + 2000 + 300 = 2600 ms.
        val hidden = -(top + height).toFloat()
        AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(this@SheetView, TRANSLATION_Y, hidden, 0f).setDuration(300),
                ObjectAnimator.ofFloat(this@SheetView, TRANSLATION_Y, 0f, hidden).setDuration(300).apply { startDelay = 2000 }
            )
            // Listeners are never removed, so each one hears every run; a listener added after
            // this block runs misses that run.
            this@SheetView.listeners.forEach { addListener(it) }
            start()
        }
    }
}
