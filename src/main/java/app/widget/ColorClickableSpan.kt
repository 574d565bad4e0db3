/*
 * Base for clickable text spans that draw in a fixed color with no underline; subclasses provide
 * onClick.
 */
package app.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

// 自定义ClickableSpan（带颜色设置）
abstract class ColorClickableSpan(val color: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
