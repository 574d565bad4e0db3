/*
 * Draws a progress bar whose filled part is a rounded rectangle covered in alternating slanted
 * stripes that scroll sideways. XML attributes are read once in init, and the setters change
 * fields that onDraw reads on the next pass. A lazily created ValueAnimator feeds an offset from 0
 * to 360 into angle and invalidates on each frame. onDraw clips to the filled width and paints
 * parallelograms shifted by that offset.
 */
package app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.app.mobile.ui.core.R

/**
 * Stripe progress view
 *
 *
 * Customizable from xml with the following attributes:
 *
 *  * app:max	max progress
 *  * app:progress	current progress
 *  * app:padding	notice that padding is affecting every side of view (like android default padding)
 *  * app:radius	corner radius
 *  * app:stripeWidth	with of single stripe
 *  * app:skew	horizontal skew offset of stripes
 *  * app:autoStart	start animation when view is created
 *  * app:duration	the duration of animation
 *  * app:primaryColor	color of every second stripe
 *  * app:secondaryColor	color of other stripes
 */
class StripeProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var progress: Int = 0
    private var padding: Float = 0f
    private var radius: Float = 20f
    private var stripeWidth: Float = 20f
    private var duration: Long = 3000L
    private var maxProgress = 100
    private var skew = 45f
    private val primaryColor: Paint = Paint().apply { style = Paint.Style.FILL }
    private val secondaryColor: Paint = Paint().apply { style = Paint.Style.FILL }
    /**
     * The first access also switches the view to a hardware layer and fixes the animation
     * duration.
     */
    private val animator: ValueAnimator? by lazy {
        setLayerType(LAYER_TYPE_HARDWARE, null)

        val a = ValueAnimator.ofFloat(0f, 360f)
        a.setDuration(duration)
        a.repeatCount = ValueAnimator.INFINITE
        a.repeatMode = ValueAnimator.RESTART
        a.interpolator = LinearInterpolator()
        a.addUpdateListener { valueAnimator: ValueAnimator ->
            angle =  valueAnimator.animatedValue as Float
            invalidate()
        }
        a
    }

    private var angle = 0f
    private val path =    Path()

    private var autoStart: Boolean = false
    init {
        val a: TypedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.StripeProgressView, 0, 0)
        try {
            progress = a.getInt(R.styleable.StripeProgressView_progress, 0)
            maxProgress = a.getInt(R.styleable.StripeProgressView_max, 100)
            radius = a.getDimension(R.styleable.StripeProgressView_radius, 20f)
            stripeWidth = a.getDimension(R.styleable.StripeProgressView_stripeWidth, 20f)
            skew = a.getDimension(R.styleable.StripeProgressView_skew, 45f)
            padding = a.getDimension(R.styleable.StripeProgressView_padding, 0f)
            autoStart = a.getBoolean(R.styleable.StripeProgressView_autoStart, false)
            duration = a.getInteger(R.styleable.StripeProgressView_duration, 2000).toLong()
            primaryColor.color = a.getColor(R.styleable.StripeProgressView_primaryColor, 0)
            secondaryColor.color = a.getColor(R.styleable.StripeProgressView_secondaryColor, 0)
        } finally {
            a.recycle()
        }

        // Autostart runs here, after duration has been read, because the animator captures
        // duration when it is first created.
        if (autoStart) {
            startAnimation()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The filled width scales with progress: 30 of 100 on a 400 px view gives 120 px.
        val width: Float = progress.toFloat() / maxProgress * getWidth()
        val rect =
                RectF(this.padding, this.padding, width - this.padding, (getHeight() - this.padding))

        canvas.save()

        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // Clipping to the rounded rectangle trims the stripes to the filled area. The save and
        // restore calls keep this clip from leaking past onDraw.
        canvas.clipPath(path)

        // Starting 24 stripes to the left covers the area the offset uncovers: with stripeWidth 20
        // the first stripe starts at -481 + angle, which is still left of zero at angle 360.
        var i = -24
        val max = (width / stripeWidth).toInt() + 2
        while (i < max) {
            // Each stripe is widened by a pixel on each side so that neighbouring stripes overlap.
            val left = i * stripeWidth + angle - 1
            val right = left + stripeWidth + 1

            // For negative i the remainder is -1, not 1, so odd stripes still take secondaryColor
            // and the alternation stays unbroken.
            val paint = if (i % 2 == 0) primaryColor else secondaryColor

            path.reset()
            path.moveTo(left, padding)
            path.lineTo(right, padding)
            // The bottom edge is shifted left by skew, which gives the stripes their slant.
            path.lineTo(right - skew, (height - padding))
            path.lineTo(left - skew, (height - padding))
            path.close()
            canvas.drawPath(path, paint)
            i++
        }

        canvas.restore()
    }

    /**
     * The color setters do not invalidate, so a new color shows on the next redraw.
     */
    fun setPrimaryColor(color1: Int) {
        this.primaryColor.color = color1
    }

    fun setSecondaryColor(color2: Int) {
        this.secondaryColor.color = color2
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.radius = cornerRadius
        invalidate()
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun applyBackground(bgColor: Int, sColor: Int) {
        // Only a plain color background is replaced. The stroke uses the current radius, so later
        // setCornerRadius calls do not reach it.
        if (getBackground() is ColorDrawable) {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.setColor(bgColor)
            gradientDrawable.setStroke(
                        resources.getDimension(R.dimen.stripe_progress_stroke_width).toInt(),
                sColor
            )
            gradientDrawable.cornerRadius = radius
            background = gradientDrawable
        }
    }

    fun startAnimation() {
        animator?.start()
    }

    fun start() = startAnimation()
    fun startLoading() = startAnimation()

    fun stopAnimation() {
        // Calling this before any start still creates the animator through the lazy property,
        // which switches on the hardware layer.
        animator?.cancel()
    }
}
