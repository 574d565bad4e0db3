/*
 * Draws a circular gauge: a track arc with a progress arc over it, both drawn with one shared
 * stroke Paint. initAttributes reads geometry, colors and animation settings from XML. It then
 * calls updatePaint to set up the stroke and update to turn progress into targetAngle. onDraw fits
 * a square rect inside the padding, rotates the canvas if asked, and draws the track and then the
 * progress. In animated mode an ObjectAnimator drives the drawn angle toward targetAngle, and each
 * draw reports progress to an optional listener.
 */
package GartaFen

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.b.w.mob.ui.home.R
import kotlin.math.floor
import kotlin.math.min
import app.util.StringDecoder as Strings

/**
 * Circular arc view that draws a track and a progress arc, optionally animated
 */
class CircularProgressView : View {
    /**
     * Setting the width pushes it into the paint at once, so the next draw uses it.
     */
    var strokeWidth = 0f
        set(value) {
            field = value
            updatePaint()
        }
    var strokeCap = 0
    var radius = 0f
    var startAngle = 0f
    var rotationAngle = 0f
    var trackColor = 0
    var useGradient = false
    var progressColor = 0
    var gradientStartColor = 0
    var gradientEndColor = 0
    var animated = false
    private var progress = 0f
    var targetAngle = 0f
    /**
     * Each assignment redraws the view, so stepping this value grows the arc frame by frame.
     */
    var currentAngle = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Optional: drawProgress checks isInitialized before each call, so leaving it unset is
     * allowed.
     */
    lateinit var progressListener: ProgressListener
    var animator: ObjectAnimator? = null

    var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Angular span of the track in degrees, and the span a progress equal to max fills.
     */
    var sweepAngle = 360f
    var duration = 500L
    /**
     * Progress value that maps to the full sweep; update clamps progress to it and divides by it.
     */
    var max = 1f

    interface ProgressListener {
        fun onProgressChanged(progress: Float)
    }

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    fun initAttributes(attrs: AttributeSet?) {
        // Any attribute that is not set falls back to the default passed to its getter below.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView)
        strokeWidth = a.getDimension(R.styleable.CircularProgressView_strokeWidth, 0f)
        strokeCap = a.getInt(R.styleable.CircularProgressView_strokeCap, 0)
        radius = a.getDimension(R.styleable.CircularProgressView_radius, 0f)
        startAngle = a.getFloat(R.styleable.CircularProgressView_startAngle, 0f)
        rotationAngle = a.getFloat(R.styleable.CircularProgressView_rotationAngle, 0f)
        sweepAngle = a.getFloat(R.styleable.CircularProgressView_sweepAngle, 360f)
        trackColor = a.getColor(R.styleable.CircularProgressView_trackColor, Color.parseColor(Strings.decode("", "")))
        useGradient = a.getBoolean(R.styleable.CircularProgressView_useGradient, false)
        progressColor = a.getColor(R.styleable.CircularProgressView_progressColor, Color.parseColor(Strings.decode("", "")))
        gradientStartColor =
            a.getColor(R.styleable.CircularProgressView_gradientStartColor, Color.parseColor(Strings.decode("", "")))
        gradientEndColor = a.getColor(R.styleable.CircularProgressView_gradientEndColor, Color.parseColor(Strings.decode("", "")))
        animated = a.getBoolean(R.styleable.CircularProgressView_animated, false)
        duration = a.getInt(R.styleable.CircularProgressView_duration, 500).toLong()
        max = a.getFloat(R.styleable.CircularProgressView_max, 1f)
        progress = a.getFloat(R.styleable.CircularProgressView_progress, 0f)
        // The paint and targetAngle are derived only after every field is read, because both
        // depend on several of them.
        updatePaint()
        update()
    }

    /**
     * Stores the raw value, and update then clamps it and recomputes the angle. For example, with
     * max 1 and sweep 360, progress 0.25 gives targetAngle 90.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        update()
    }

    fun updatePaint() {
        paint.strokeWidth = strokeWidth
        // Attribute codes: 1 is round, 2 is square, and any other value is butt.
        when (strokeCap) {
            1 -> paint.strokeCap = Paint.Cap.ROUND
            2 -> paint.strokeCap = Paint.Cap.SQUARE
            else -> paint.strokeCap = Paint.Cap.BUTT
        }
        paint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        canvas ?: return
        val centerX = width / 2
        val centerY = height / 2
        // Largest circle that fits inside the padding with a stroke width spare on each side,
        // capped by the radius field. For a 200x100 view with no padding and stroke 10: min(180,
        // 80)/2 = 40. With the default field radius of 0 the rect collapses and nothing shows.
        val radius = min(
            floor(
                (min(
                    (width - paddingLeft - paddingRight.toFloat() - 2 * strokeWidth),
                    (height - paddingTop - paddingBottom.toFloat() - 2 * strokeWidth)
                )) / 2.toDouble()
            ).toFloat(), radius
        )
        // Save and restore keep the rotation from carrying over to later drawing on this canvas.
        canvas.save()
        if (rotationAngle != 0f) {
            canvas.rotate(rotationAngle, centerX.toFloat(), centerY.toFloat())
        }
        val rect = RectF(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )
        drawTrack(canvas, rect)
        drawProgress(canvas, centerX, centerY, rect)
        canvas.restore()
    }

    fun drawTrack(canvas: Canvas, rect: RectF) {
        // Clears a gradient left on the shared paint by the previous drawProgress.
        paint.shader = null
        paint.color = trackColor
        canvas.drawArc(rect, startAngle, sweepAngle, false, paint)
    }

    fun drawProgress(
        canvas: Canvas,
        centerX: Int,
        centerY: Int,
        rect: RectF
    ) {
        paint.color = progressColor
        // When set, the shader takes over from the color. Without a gradient the shader stays null
        // because drawTrack cleared it.
        if (useGradient) {
            paint.shader = SweepGradient(
                centerX.toFloat(),
                centerY.toFloat(),
                gradientStartColor,
                gradientEndColor
            )
        }
        // The reported value is the exact progress once the target is reached, otherwise it is
        // derived from the angle: currentAngle 45, max 1, sweep 360 gives 0.125.
        if (animated) {
            canvas.drawArc(rect, startAngle, currentAngle, false, paint)
            // Called from onDraw, so the listener fires on every redraw, not only on changes.
            if (::progressListener.isInitialized) {
                progressListener.onProgressChanged(
                    if (currentAngle == targetAngle) progress else currentAngle * max / sweepAngle
                )
            }
        } else {
            canvas.drawArc(rect, startAngle, targetAngle, false, paint)
            if (::progressListener.isInitialized) {
                progressListener.onProgressChanged(progress)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureDimension(widthMeasureSpec)
        val height = measureDimension(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun measureDimension(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            // For wrap-content the wanted size is the diameter plus a stroke on each side plus
            // padding, capped by the space offered. Radius 40, stroke 10 and no padding give
            // ceil(100) = 100.
            MeasureSpec.AT_MOST -> {
                val paddings = paddingLeft + paddingRight
                min(
                    (kotlin.math.ceil((radius.toDouble() + strokeWidth) * 2) + paddings)
                        .toInt(), specSize
                )
            }
            else -> {
                // EXACTLY and UNSPECIFIED both take the spec size unchanged.
                specSize
            }
        }
    }

    fun update() {
        // Clamping keeps the arc within the sweep: max 1 and progress 1.5 give progress 1, so
        // targetAngle equals sweepAngle.
        progress = min(progress, max)
        targetAngle = progress / max * sweepAngle
        // The animated arc regrows from startAngle on every update; the non-animated path draws
        // targetAngle and ignores this.
        currentAngle = 0f
        if (animated) {
            // Cancels the running animator so two animators never drive the view at once.
            animator?.cancel()
            animator =
                ObjectAnimator.ofFloat(this, Strings.decode("", ""), targetAngle)
            animator?.duration = duration
            animator?.start()
        }
        invalidate()
    }

}
