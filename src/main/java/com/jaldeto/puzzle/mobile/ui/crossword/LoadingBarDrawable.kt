package com.jaldeto.puzzle.mobile.ui.crossword

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import app.crossword.PoiSearchApi
import app.util.StringDecoder

// Drawable tự vẽ nền bo góc và các segment, có animation bằng Handler
class LoadingBarDrawable(
    val context: Context
) : Drawable(), Animatable {

    private val paint = Paint()

    // Bán kính bo góc
    private var cornerRadius: Float =
        context.resources.getDimension(com.app.mobile.ui.core.R.dimen.cornerRadius)

    // Khoảng trống bên trong
    private var inset: Float =
        context.resources.getDimension(com.app.mobile.ui.core.R.dimen.inset)

    // Delay giữa các frame animation
    private val frameDelay = 16

    // Danh sách segment
    private val segments = mutableListOf<PoiSearchApi>()

    // Handler dùng để điều khiển render lại (force vẽ lại liên tục)
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Mỗi lần nhận message, drawable tự invalidate để vẽ frame mới
            invalidateSelf()
        }
    }

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.setColor(Color.parseColor(StringDecoder.decode("", "")))
    }

    /**
     * Khởi tạo các segment (thanh) đầu tiên cho hiệu ứng.
     */
    private fun buildSegments(canvas: Canvas) {
        // Load lại kích thước theo resource hiện tại
        inset = context.resources.getDimension(com.app.mobile.ui.core.R.dimen.inset)
        cornerRadius = context.resources.getDimension(com.app.mobile.ui.core.R.dimen.cornerRadius)

        // Segment đầu tiên
        segments.add(
            PoiSearchApi().apply {
                radius = cornerRadius
                start = inset
            }
        )
        // Segment thứ hai, dài theo chiều rộng canvas
        segments.add(
            PoiSearchApi().apply {
                kind = 1003
                length = canvas.width - inset - cornerRadius
                radius = cornerRadius
                start = inset
            }
        )
    }

    /**
     * Vẽ từng segment, rồi sau đó trigger vẽ frame mới nếu đang running animation.
     */
    override fun draw(canvas: Canvas) {
        // Tính khung bo góc dựa vào kích thước canvas
        val rect = RectF(inset, inset, canvas.width - inset, canvas.height - inset)
        val sourceRect = Rect(0, 0, canvas.width, canvas.height)
        val image =
            (context.resources.getDrawable(R.drawable.panelBackground, null) as BitmapDrawable).bitmap
        canvas.drawBitmap(image, sourceRect, sourceRect, Paint())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // Vẽ từng segment trong list
        if (segments.isNullOrEmpty()) {
            buildSegments(canvas)
        }
        for (segment in segments) {
            segment.draw(canvas)
        }

        // Dùng handler để lên lịch vẽ frame mới
        if (running) {
            handler.sendEmptyMessageDelayed(0, frameDelay.toLong())
        }
    }

    /**
     * Thay đổi alpha của Drawable.
     * Không sử dụng.
     */
    override fun setAlpha(alpha: Int) {}

    /**
     * Gán ColorFilter cho Drawable.
     * Không sử dụng.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * Đánh dấu Drawable vẽ các pixel đục hoàn toàn hay nửa trong suốt.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Trả về trạng thái animation.
     * True nếu đang chạy animation.
     */
    private var running = false
    override fun isRunning(): Boolean {
        return running
    }

    /**
     * Bắt đầu vòng lặp animation.
     */
    override fun start() {
        running = true
        invalidateSelf()
    }

    /**
     * Dừng vòng lặp animation.
     */
    override fun stop() {
        running = false
    }
}
