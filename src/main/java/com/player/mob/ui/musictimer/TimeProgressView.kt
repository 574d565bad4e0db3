/*
 * Keeps a horizontal bar and an m:ss/m:ss label in step. setTotalTime stores the length as the
 * bar's maximum, and setCurrentTime moves the bar and rewrites the label using the stored length.
 */
package com.player.mob.ui.musictimer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.util.Locale

/** The music player's progress: a bar and the time played / the track's length (m:ss), both in milliseconds. */
class TimeProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    val timeText = TextView(context)
    private var totalTime = 0

    init {
        addView(progressBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(timeText)
        setCurrentTime(0)
    }

    fun setTotalTime(millis: Int) {
        totalTime = millis
        progressBar.max = millis
        // Called again so the label shows the new length. By this point the bar has already
        // clamped any position past the new maximum; for example, 90000 against a max of 60000
        // reads back as 60000.
        setCurrentTime(progressBar.progress)
    }

    fun setCurrentTime(millis: Int) {
        progressBar.progress = millis
        timeText.text = format(millis) + "/" + format(totalTime)
    }

    /**
     * For 125000 ms: 125000/60000 = 2 minutes and 125000/1000 % 60 = 5 seconds, giving 2:05.
     */
    private fun format(millis: Int) = String.format(Locale.US, "%d:%02d", millis / 60000, millis / 1000 % 60)
}
