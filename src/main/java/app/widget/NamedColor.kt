/*
 * Pairs a display name with a packed ARGB background color.
 */
package app.widget

import androidx.annotation.ColorInt

data class NamedColor(val name: String, @ColorInt val backgroundColor: Int)
