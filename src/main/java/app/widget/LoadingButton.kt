/*
 * Shows a button whose background is an AdSdkHolder and drives it through loading states 1
 * (normal), 2 (pressed) and 3 (disabled) as touch and enabled state change. Every constructor
 * calls setupDrawable first, so the holder is in place before touch, enable or visibility changes
 * reach it. startLoading and stopLoading forward to the holder; disabling it or hiding it also
 * stops it.
 */
package app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class LoadingButton : AppCompatButton {

    // loading states: 1 normal, 2 pressed, 3 disabled
    private var loadingDrawable: AdSdkHolder = AdSdkHolder()

    constructor(context: Context) : super(context) {
        setupDrawable()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupDrawable()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupDrawable()
    }

    /**
     * Sets the text color and size after the super constructor has applied any XML attributes, so
     * white 18sp replaces XML values; the initial state follows isEnabled at that moment.
     */
    fun setupDrawable() {
        background = loadingDrawable
        val state = if (isEnabled) 1 else 3
        loadingDrawable.setLoadingState(state)
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
    }

    fun startLoading() {
        loadingDrawable.start()
    }

    fun stopLoading() {
        loadingDrawable.stop()
    }

    /**
     * Only an enabled button changes state: ACTION_UP returns it to 1, and every other action, or
     * a null event, sets 2. The event is always passed on to the superclass for click handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled) {
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                loadingDrawable.setLoadingState(1)
            } else {
                loadingDrawable.setLoadingState(2)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Disabling both sets state 3 and stops the holder; enabling only sets state 1 and does not
     * restart it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // may be called from the super constructor before the field is set
        loadingDrawable?.run {
            if (enabled) {
                setLoadingState(1)
            } else {
                setLoadingState(3)
                stop()
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // A running holder is stopped when the view becomes INVISIBLE or GONE; turning VISIBLE
        // again does not restart it.
        loadingDrawable?.run {
            if (isRunning && (visibility == View.INVISIBLE || visibility == View.GONE)) {
                stop()
            }
        }
    }
}
