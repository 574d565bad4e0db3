/*
 * Paints a rounded rectangle over its bounds, filled with a solid color or a top-to-bottom
 * gradient, and while started draws a circle at the center whose radius grows by a fixed step each
 * frame. The gradient shader is cached and rebuilt on the next draw after the colors or bounds
 * change. start and stop set a flag and invalidate; while it is set, each draw posts a delayed
 * message to an internal handler that invalidates again, which forms the animation loop.
 */
package app.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import app.util.StringDecoder
import com.app.mobile.ui.core.R

class GradientLoadingDrawable(context: Context) : Drawable(), Animatable {

    private var gradientShader: Shader? = null

    /**
     * 背景画笔
     */
    private val backgroundPaint = Paint()
    /**
     * 背景渐变色
     */
    var gradientColors: IntArray? = null
        private set

    /**
     * 涟漪画笔
     */
    private val ripplePaint = Paint()

    /**
     * 是正在运行
     */
    private var running = false

    /**
     * 圆角
     */
    private var cornerRadius = 54.0f

    /**
     * 涟漪扩散速度
     */
    private var rippleSpeed = 15f

    /**
     * Current circle radius in pixels; draw grows it by rippleSpeed and wraps it back once it
     * passes half the bounds width.
     */
    private var rippleRadius = 15f

    init {
        //扩散速度
        rippleSpeed = context.resources.getDimension(R.dimen.ripple_speed)
        //初始化背景画笔
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = Color.parseColor(StringDecoder.decode("", ""))
        //初始化涟漪画笔
        ripplePaint.isAntiAlias = true
        ripplePaint.style = Paint.Style.FILL
        ripplePaint.color = Color.parseColor(StringDecoder.decode("", ""))
    }

    /**
     * 设置背景颜色
     */
    fun setBackgroundColor(bgColor: Int) {
        backgroundPaint.color = bgColor
    }

    /**
     * 设置背景渐变色
     */
    fun setGradientColors(bgColors: IntArray) {
        gradientColors = bgColors
        // Dropping the cached shader makes the next draw build one from the new colors.
        gradientShader = null
    }

    /**
     * 设置圆角
     */
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    /**
     * 设置渐变颜色
     * @param colors 渐变颜色
     */
    fun replaceGradientColors(colors: IntArray?) {
        gradientColors = colors
        gradientShader = null
    }

    fun setRippleColor(rippleColor: Int) {
        ripplePaint.color = rippleColor
    }

    fun setRippleSpeed(speed: Int) {
        rippleSpeed = speed.toFloat()
    }

    override fun draw(canvas: Canvas) {

        // 更新背景渐变色
        if (null != gradientColors && null == gradientShader) {
            // 创建从上到下的线性渐变
            val shader = LinearGradient(
                0f, bounds.top.toFloat(), 0f, bounds.bottom.toFloat(),
                gradientColors!!, null, Shader.TileMode.CLAMP
            )
            gradientShader = shader
            backgroundPaint.shader = shader
        }

        // 绘制背景
        canvas.drawRoundRect(
            RectF(bounds),
            cornerRadius, cornerRadius, backgroundPaint
        )

        if (running) {
            // 绘制涟漪效果
            canvas.drawCircle(
                bounds.exactCenterX(),
                bounds.exactCenterY(),
                rippleRadius,
                ripplePaint
            )
            // 更新半径值，实现涟漪扩散效果
            rippleRadius = if (rippleRadius > bounds.width() / 2) rippleSpeed else rippleRadius + rippleSpeed
            //绘制下一帧
            handler.sendEmptyMessageDelayed(0, 16L) // 约60fps
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        // The shader's endpoints come from bounds top and bottom, so a resize forces a rebuild.
        gradientShader = null
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        running = true
        // Invalidating leads to draw, which starts queueing frames.
        invalidateSelf()
    }

    override fun stop() {
        // The next draw queues no message, so the loop ends there.
        running = false
        invalidateSelf()
    }

    override fun isRunning(): Boolean {
        return running
    }

    /**
     * Bound to the looper of the constructing thread; each message only invalidates, so draw runs
     * again.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            invalidateSelf()
        }
    }
}
