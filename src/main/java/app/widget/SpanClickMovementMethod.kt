/*
 * Turns taps on a TextView into span clicks while keeping ScrollingMovementMethod's scrolling.
 * Every event goes to the base class first. A GestureDetector, created on the first event, sets
 * scrolled when it sees a scroll. On up with no scroll, the tap point is mapped to a text offset:
 * the first ClickableSpan there is clicked and onSpanClick runs, or onOtherClick runs when no span
 * covers it. The value returned is always the base class's result.
 */
package app.widget

import android.content.Context
import android.text.Spannable
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

internal class SpanClickMovementMethod(
  private val onSpanClick: () -> Unit,
  private val onOtherClick: () -> Unit,
) : ScrollingMovementMethod() {

  private lateinit var gestureDetector: GestureDetector
  private lateinit var context: Context
  private val touchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }
  private var downX = 0f
  private var downY = 0f
  private var scrolled = false

  override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
    // Context and detector are created once, from the first widget that sends an event.
    if (!::context.isInitialized) {
      context = widget.context
      gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
          scrolled = true
          return super.onScroll(e1, e2, distanceX, distanceY)
        }
      })
    }

    val result = super.onTouchEvent(widget, buffer, event)

    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        downX = event.x
        downY = event.y
        // Reset before the down reaches the detector, so each gesture starts unscrolled.
        scrolled = false
        gestureDetector.onTouchEvent(event)
      }
      MotionEvent.ACTION_UP -> {
        // A tap that did not scroll: click the span under the finger, if any
        if (!scrolled) {
          var x = event.x.toInt()
          var y = event.y.toInt()

          // Maps view coordinates into layout coordinates: event.y 120, totalPaddingTop 20 and
          // scrollY 300 give y 400.
          x -= widget.totalPaddingLeft
          y -= widget.totalPaddingTop

          x += widget.scrollX
          y += widget.scrollY

          // Before layout exists, neither callback runs.
          val layout = widget.layout ?: return result

          val line = layout.getLineForVertical(y)
          val off = layout.getOffsetForHorizontal(line, x.toFloat())

          // A zero-length range returns the spans covering that offset; when several match, only
          // the first is clicked.
          val spans = buffer.getSpans(off, off, ClickableSpan::class.java)

          if (spans.isNotEmpty()) {
            spans[0].onClick(widget)
            onSpanClick.invoke()
          } else {
            onOtherClick.invoke()
          }
        }
      }
      else -> {
        // Move and other events feed the detector so it can report scrolls; up events never reach
        // it.
        gestureDetector.onTouchEvent(event)
      }
    }
    return result
  }

}
