package app.widget

import android.widget.TextView

/** The form TextUpdates.TextUpdateListener(view, format) that dialogs use for [TextUpdateListener]. */
object TextUpdates {
    fun TextUpdateListener(view: TextView, format: String) = app.widget.TextUpdateListener(view, format)
}
