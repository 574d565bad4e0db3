/*
 * Draws a TextView's text with an outline by running the normal text drawing twice in onDraw: a
 * fill pass, then a stroke pass in the outline color and width. Stroke color, width and fakeBold
 * come from XML attributes at construction, or from the setters later. Because setTextColor
 * normally requests a redraw, the drawingStroke flag makes invalidate a no-op while onDraw swaps
 * colors, so drawing does not schedule itself again.
 */
package app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.AutoSizeableTextView
import com.app.mobile.ui.core.R

/**
 * 概述：可自定义描边颜色及描边宽度的TextView
 */
@SuppressLint("RestrictedApi")
class OutlineTextView : AppCompatTextView, AutoSizeableTextView{
    /**
     * A width of 0 means no outline; it is the fallback when the XML attribute is missing.
     */
    val defaultStrokeWidth = 0f

    //外描边的颜色
    private var strokeColor = 0
    //外描边的宽度
    private var strokeWidth = 0f

    /**
     * Applied to the paint only in the outlined branch of onDraw.
     */
    var fakeBold = false

    /**
     * True only while onDraw is switching colors between its two passes; read by invalidate.
     */
    private var drawingStroke = false

    constructor (context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }
    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    /**
     * 从xml中获取自定义属性值
     */
    private fun initAttributes(ctx: Context?, attrs: AttributeSet?) {
        // With no attrs the outline color falls back to the current text color and the width to 0;
        // fakeBold keeps false.
        if (attrs != null) {
            val typedArray =
                ctx?.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
            strokeColor = typedArray!!.getColor(R.styleable.OutlineTextView_strokeColor, currentTextColor)
            strokeWidth = typedArray!!.getDimension(R.styleable.OutlineTextView_strokeWidth, defaultStrokeWidth)
            fakeBold = typedArray!!.getBoolean(R.styleable.OutlineTextView_fakeBold, false)
            typedArray!!.recycle()
        } else {
            strokeColor = currentTextColor
            strokeWidth = defaultStrokeWidth
        }
        strokeWidth = strokeWidth
    }

    /**
     * 设置描边的颜色
     *
     * @param color 描边的颜色
     */
    fun setStrokeColor(color: Int) {
        // Does not invalidate; the new color shows on the next draw.
        strokeColor = color
    }

    /**
     * 设置描边的宽度
     *
     * @param width 描边的宽度
     */
    fun setStrokeWidth(width: Float) {
        // Width is in pixels; like the color setter it waits for the next draw.
        strokeWidth = width
    }

    /**
     * 设置外描边的宽度值
     * @param unit 单位类型
     * @param width 宽度值
     */
    fun setStrokeWidthWithUnit(unit: Int, width: Float) {
        // Converts to pixels with the display metrics; for example COMPLEX_UNIT_SP with width 2
        // and a scaled density of 3 gives 6 px.
        strokeWidth = TypedValue.applyDimension(unit, width, context.resources.displayMetrics)
    }

    /**
     * 绘制描边期间忽略invalidate，避免onDraw中的setTextColor再次触发重绘
     */
    override fun invalidate() {
        if (drawingStroke) {
            return
        }
        super.invalidate()
    }

    /**
     * 重写onDraw的绘制逻辑，添加对描边的支持
     * @param canvas:画布对象
     */
    override fun onDraw(canvas: Canvas) {
        // The fill pass runs first so the stroke pass lands on top of it; the text color is put
        // back afterwards so the view keeps its own color.
        if (strokeWidth > 0f) {
            drawingStroke = true
            val textPaint = paint
            //填充文字
            textPaint.style = Paint.Style.FILL
            textPaint.isFakeBoldText = fakeBold
            super.onDraw(canvas)
            //描边
            val originalColor = currentTextColor
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            // This would normally trigger invalidate; the drawingStroke guard drops that request.
            setTextColor(strokeColor)
            super.onDraw(canvas)
            setTextColor(originalColor)
            drawingStroke = false
        } else {
            super.onDraw(canvas)
        }
    }

}
