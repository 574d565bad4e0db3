package androidx.core.timer

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IntervalTest {

    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun theIntervalCountsToItsEndAndHoldsWhilePaused() {
        val left = mutableListOf<Long>()
        var finished = 0
        val interval = Interval(2, 1, TimeUnit.SECONDS)
            .subscribe { i, _ -> left += i.end - i.count }
            .finish { _, _ -> finished++ }
        interval.resume()
        looper.idleFor(Duration.ofMillis(500))
        interval.pause()
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(2L), left)
        interval.resume()
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(2L, 1L, 0L), left)
        assertEquals(1, finished)
    }

    @Test
    fun aPausedTimerKeepsItsTimeLeft() {
        val ticks = mutableListOf<Long>()
        var finished = false
        val timer = CountDownTimerImpl(1000, 200)
        timer.setOnTimerListener(object : OnTimerListener {
            override fun onTick(millisUntilFinished: Long) { ticks += millisUntilFinished }
            override fun onFinish() { finished = true }
            override fun onCancel() {}
        })
        timer.start()
        looper.idleFor(Duration.ofMillis(400))
        timer.pause()
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(listOf(1000L, 800L, 600L), ticks)
        timer.start()
        looper.idleFor(Duration.ofMillis(600))
        assertEquals(true, finished)
    }
}
