package app.crossword

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * One segment of the crossword loading bar (LoadingBarDrawable): the round cap at [start], or
 * (kind 1003) the bar beside it, which grows a little each frame up to [length] and starts over.
 */
class PoiSearchApi {
    var kind = 0
    var radius = 0f
    var start = 0f
    var length = 0f
    private var grown = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun draw(canvas: Canvas) {
        val bottom = canvas.height - start
        if (kind == 1003) {
            grown = if (grown >= length) 0f else minOf(length, grown + length / 120)
            canvas.drawRoundRect(start, start, start + radius + grown, bottom, radius, radius, paint)
        } else {
            canvas.drawRoundRect(start, start, start + 2 * radius, bottom, radius, radius, paint)
        }
    }
}
