/*
 * Runs CoroutineLauncher.startCountdown on the main dispatcher, driven by Robolectric's paused
 * main looper, so looper time decides which ticks have run.
 */
package app.permission

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoroutineLauncherTest {

    @Test
    fun aCountdownTicksEverySecondDownToZeroThenFinishes() {
        val events = mutableListOf<String>()
        // Counting from 3, the first tick is immediate and each later one comes a second apart. So
        // 1.5 s gives "3" and "2", and 2 more seconds give "1", "0", then onFinish.
        CoroutineLauncher.startCountdown(3, CoroutineScope(Dispatchers.Main), { events += "$it" }, onFinish = { events += "done" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(listOf("3", "2"), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("3", "2", "1", "0", "done"), events)
    }
}
