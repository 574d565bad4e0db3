/*
 * Fills its bounds with a solid color or a top-to-bottom gradient, then closes the bottom with a
 * downward quadratic arc. draw paints a rectangle that ends arcHeight above the bottom and a curve
 * below it with the same paint, so the gradient runs continuously through both.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

internal class StripeDrawable(
    private val arcHeight: Int,
    vararg bgColor: Int
) : Drawable() {
    private val colors: IntArray = bgColor

    /**
     * Get the position of colors in gradient
     */
    private val stops: FloatArray
        get() {
            if (colors.size < 2) return floatArrayOf(1f)
            // Stops are spread evenly, so three colors give 0, 0.5 and 1.
            val divider = 1f / (colors.size - 1)
            val stops: MutableList<Float> = ArrayList()
            var s = 0f
            while (s < 1f) {
                stops.add(s)
                s += divider
            }
            stops.add(1f)
            return stops.toFloatArray()
        }

    override fun draw(canvas: Canvas) {
        val width: Int = bounds.width()
        val height: Int = bounds.height()
        val paint = Paint()
        paint.isAntiAlias = true
        if (colors.size == 1) {
            paint.color = colors.get(0)
        } else {
            paint.shader = LinearGradient(
                0f,
                0f,
                0f,
                height.toFloat(),
                colors,
                stops,
                Shader.TileMode.CLAMP
            )
        }
        paint.style = Paint.Style.FILL
        // The shape is drawn from the canvas origin and uses only the size of the bounds.
        val rect = Rect(0, 0, width, height - arcHeight)
        canvas.drawRect(rect, paint)
        val path = Path()
        path.moveTo(0f, (height - arcHeight).toFloat())
        // The control point sits at the bottom, but the curve's lowest point reaches only halfway
        // there: height 200 and arcHeight 40 put it at 180.
        path.quadTo((width / 2).toFloat(), height.toFloat(), width.toFloat(), (height - arcHeight).toFloat())
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
