package app.ads

import ad.adapter.KsAdapterFactory
import ads.loader.AdFormsTestBase
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.reward.TaskCoordinator
import com.airbnb.lottie.LottieTask
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState
import java.time.Duration
import java.util.concurrent.Executor

/** The countdown dialog (nothing in the tree opens it; a host shows it as a dialog): after its 3 s count it asks
 *  for the rewarded ad of slot 2001, shows it at least 2 s after asking, and the reward runs the task. */
@RunWith(RobolectricTestRunner::class)
class RewardAdDialog3Test : AdFormsTestBase() {
    private var stop: Throwable? = null
    private val lottieExecutor = LottieTask.EXECUTOR

    @After
    fun restoreLottie() { LottieTask.EXECUTOR = lottieExecutor }

    private fun idle() = repeat(1000) { if (stop == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }

    @Test
    fun afterItsCountTheRewardedAdRunsTheTask() {
        StartState.attach()
        register(5, KsAdapterFactory(), listOf(400), listOf(2001))
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> stop = e } // what stops in a coroutine
        // Lottie parses on a worker thread: its failure comes back through the main looper, or within showNow when the
        // parse ends first, which leaves the dialog at CREATED. Parsed on the main looper, it always comes from there.
        LottieTask.EXECUTOR = Executor { Handler(Looper.getMainLooper()).post(it) }
        val dialog = RewardAdDialog3()
        dialog.showNow((activity as FragmentActivity).supportFragmentManager, "countdown")
        // Its bounce animation opens a Lottie asset by a hidden name: Lottie's failure listener throws (RewardAdDialog3.kt:89)
        assertThrows(IllegalStateException::class.java, ::idle)
        // the rest of its work, as the looper goes on: the count, the rewarded ad, and the reward's task, whose server
        // side builds the common parameters, which stop at a hidden system-service name (DeviceInfo.kt:27)
        idle()
        assertTrue(stop!!.stackTrace.any { it.className == TaskCoordinator::class.java.name && it.methodName == "finishTask" })
    }
}
