package app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Reward amount label of the reward dialogs: shows the amount at once or fading in. */
class RollingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setText(text: String, animate: Boolean) {
        this.text = text
        if (animate) {
            alpha = 0f
            animate().alpha(1f).setDuration(300).start()
        }
    }

    var value: String
        get() = text.toString()
        set(value) = setText(value, true)

    fun showHint(text: String, animate: Boolean) {
        visibility = VISIBLE
        setText(text, animate)
    }
}
