// Stands in for the Interval timer library that the app carries as androidx.core.timer.Interval.
package androidx.core.timer

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * Counts from 0 to [end], one step per [period] of [unit], on the main thread. Every step goes to the
 * subscribers with the count; the step that reaches [end] then goes to the finishers. [resume] starts
 * the count or carries it on after [pause]; [cancel] stops it without the finishers, until [start].
 */
class Interval(val end: Long, period: Long, unit: TimeUnit) {

    var count = 0L
        private set

    private val periodMillis = unit.toMillis(period)
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = mutableListOf<(Interval, Long) -> Unit>()
    private val finishers = mutableListOf<(Interval, Long) -> Unit>()
    private var next = 0L
    private var running = false
    private var done = false

    private val step = object : Runnable {
        override fun run() {
            count = next
            subscribers.forEach { it(this@Interval, count) }
            if (count >= end) {
                running = false
                done = true
                finishers.forEach { it(this@Interval, count) }
            } else {
                next++
                handler.postDelayed(this, periodMillis)
            }
        }
    }

    fun subscribe(block: (Interval, Long) -> Unit): Interval = apply { subscribers += block }

    fun finish(block: (Interval, Long) -> Unit): Interval = apply { finishers += block }

    fun resume() {
        if (running || done) return
        running = true
        handler.postDelayed(step, if (next == 0L) 0 else periodMillis)
    }

    /** Starts the count from 0, over again if it already ran. */
    fun start() {
        pause()
        next = 0L
        done = false
        resume()
    }

    fun pause() {
        running = false
        handler.removeCallbacks(step)
    }

    fun cancel() {
        pause()
        done = true
    }
}
