/*
 * Base for clickable text spans that set a fixed color and a text size in pixels and drop the
 * underline; subclasses handle the clicks.
 */
package app.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/** 自定义ClickableSpans 用来处理 TextView 的点击事件 */
abstract class StyledClickableSpan(val color: Int, val size: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = this@StyledClickableSpan.color
        ds.textSize = this@StyledClickableSpan.size.toFloat()
        // 去掉下划线
        ds.isUnderlineText = false
    }
}
