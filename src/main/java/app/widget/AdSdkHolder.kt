/*
 * Draws a pill-shaped fill whose colour follows setLoadingState. start and stop flip a flag. While
 * running, each draw overlays a translucent white circle, grows it, and schedules another
 * invalidate 16 ms later, so redraws drive the animation.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * Background of [LoadingButton]: a rounded fill coloured by the loading state
 * (1 normal, 2 pressed, 3 disabled); while running, a light pulse grows from the centre.
 */
class AdSdkHolder : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = NORMAL }
    private val pulsePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x40FFFFFF }
    private var running = false
    private var pulseRadius = 0f

    fun setLoadingState(state: Int) {
        // Setting the colour also sets the paint's alpha from the colour's top byte, replacing any
        // value given earlier to setAlpha.
        paint.color = when (state) {
            2 -> PRESSED
            3 -> DISABLED
            else -> NORMAL
        }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        val corner = rect.height() / 2
        canvas.drawRoundRect(rect, corner, corner, paint)
        if (running) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), pulseRadius, pulsePaint)
            // The step is a tenth of the height, and the circle restarts once its radius exceeds
            // half the width. For 200×40 bounds the radius goes 0, 4, … 104, then back to 0.
            pulseRadius = if (pulseRadius > rect.width() / 2) 0f else pulseRadius + rect.height() / 10
            // scheduleSelf goes through the drawable's Callback; with no callback set, nothing is
            // scheduled and the pulse stops advancing.
            scheduleSelf({ invalidateSelf() }, android.os.SystemClock.uptimeMillis() + 16L)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
        pulseRadius = 0f
        invalidateSelf()
    }

    override fun isRunning(): Boolean = running

    private companion object {
        /**
         * Kotlin reads these hex literals as Long, hence toInt; the pulse colour fits in an Int
         * and needs no conversion.
         */
        const val NORMAL = 0xFFFF8A00.toInt()
        const val PRESSED = 0xFFE07400.toInt()
        const val DISABLED = 0xFFBDBDBD.toInt()
    }
}
