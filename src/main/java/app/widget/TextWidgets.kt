package app.widget

import android.widget.TextView

/** Factories for the text-widget helpers, as callers name them (TextWidgets.TextUpdateListener(...)). */
object TextWidgets {
    fun TextUpdateListener(view: TextView, format: String) = app.widget.TextUpdateListener(view, format)
}
