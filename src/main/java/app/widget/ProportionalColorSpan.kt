/*
 * Scales the text size by proportion for both measuring and drawing, so a span of 0.5 over 40 px
 * text lays out and draws at 20 px; drawing also applies the color and turns underline off.
 */
package app.widget

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class ProportionalColorSpan(val proportion: Float, val color: Int) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.textSize *= proportion
        ds.color = color
        ds.isUnderlineText = false
    }

    override fun updateMeasureState(ds: TextPaint) {
        ds.textSize *= proportion
    }
}
