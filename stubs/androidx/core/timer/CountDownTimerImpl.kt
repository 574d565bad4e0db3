// Stands in for the pausable countdown timer that the app carries as androidx.core.timer.CountDownTimerImpl.
package androidx.core.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Counts [millisInFuture] down on the main thread, telling the listener the time left every
 * [countDownInterval] ms and once more when it runs out. [pause] keeps the time left for the next
 * [start]; [release] cancels the count.
 */
class CountDownTimerImpl(millisInFuture: Long, private val countDownInterval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnTimerListener? = null
    private var left = millisInFuture
    private var endAt = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            left = (endAt - SystemClock.elapsedRealtime()).coerceAtLeast(0)
            if (left == 0L) {
                running = false
                listener?.onFinish()
            } else {
                listener?.onTick(left)
                handler.postDelayed(this, minOf(countDownInterval, left))
            }
        }
    }

    fun setOnTimerListener(listener: OnTimerListener) {
        this.listener = listener
    }

    fun start() {
        if (running || left == 0L) return
        running = true
        endAt = SystemClock.elapsedRealtime() + left
        handler.post(tick)
    }

    fun pause() {
        if (!running) return
        running = false
        handler.removeCallbacks(tick)
        left = (endAt - SystemClock.elapsedRealtime()).coerceAtLeast(0)
    }

    fun release() {
        handler.removeCallbacks(tick)
        if (running) listener?.onCancel()
        running = false
        listener = null
    }
}
