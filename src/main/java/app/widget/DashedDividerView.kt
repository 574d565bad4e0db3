/*
 * Draws one dashed line through the middle of the view, horizontally or vertically. Each
 * constructor reads the styled attributes into the public fields. The lazily built paint takes its
 * color, stroke width and dash pattern from those fields the first time onDraw needs it, so later
 * changes to these fields do not reach the paint.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.app.mobile.ui.core.R

class DashedDividerView : View {

  var horizontal = 0
  var dashLength = 0
  var dashGap = 0
  var strokeWidth = 0
  var color = 0
  var orientation = 0
  var lineCount = 1

  /**
   * Built on first access in onDraw, after loadAttributes has filled the fields it copies.
   */
  private val paint: Paint by lazy {
    Paint().apply {
      isAntiAlias = true
      color = this@DashedDividerView.color
      style = Paint.Style.STROKE
      strokeWidth =  this@DashedDividerView.strokeWidth.toFloat()
      // The interval array alternates on and off lengths, starting at phase 0, so the defaults
      // give 5 px drawn, then 5 px skipped, repeated.
      pathEffect = DashPathEffect(floatArrayOf(
        this@DashedDividerView.dashLength.toFloat(),
        this@DashedDividerView.dashGap.toFloat(),
      ), 0f)
    }
  }

  constructor(context: Context) : super(context) {
    loadAttributes(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    loadAttributes(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    loadAttributes(context, attrs)
  }

  private fun loadAttributes(context: Context?, attrs: AttributeSet?) {
    // With no attribute set, as in the one-argument constructor, every field keeps its zero
    // initial value.
    if (attrs != null) {
      val a = context?.obtainStyledAttributes(attrs, R.styleable.DashedDividerView)
      if (a != null) {
        dashLength = a.getDimensionPixelSize(R.styleable.DashedDividerView_dashLength, 5)
        dashGap = a.getDimensionPixelSize(R.styleable.DashedDividerView_dashGap, 5)
        strokeWidth = a.getDimensionPixelSize(R.styleable.DashedDividerView_strokeWidth, 3)
        color = a.getColor(R.styleable.DashedDividerView_color, Color.BLACK)
        // The default is the value of horizontal, 0, so a missing attribute gives a horizontal
        // line.
        orientation = a.getInt(R.styleable.DashedDividerView_orientation, horizontal)
        a.recycle()
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    // Any orientation value other than horizontal's draws the vertical line.
    if (orientation == horizontal) {
      // The line runs along the vertical centre, for example y = 12 for a height of 24.
      val y = height.toFloat() * 0.5f
      canvas.drawLine(0f, y, width.toFloat(), y, paint)
    } else {
      val x = width.toFloat() * 0.5f
      canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
  }

}
