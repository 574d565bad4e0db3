package app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The timer badge of a frame item (layout frame_item); shows its text as set. */
class TimerDisplay(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
