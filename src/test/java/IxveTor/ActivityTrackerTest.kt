package IxveTor

import androidx.fragment.app.FragmentActivity
import java.io.FileNotFoundException
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StartState

/** The tracker follows the shown page; when the last page stops it reads the process name, whose /proc
 *  path is a hidden string (PackageUtils.kt:55): the background recall stops there. */
@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    @Test
    fun lastPageStoppingStopsAtTheProcessName() {
        val app = StartState.attach()
        app.registerActivityLifecycleCallbacks(ActivityTracker.instanceLazy) // as AppInitializer.attach does
        val c = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertSame(c.get(), ActivityTracker.instance.currentActivity)
        val e = assertThrows(Exception::class.java) { c.pause().stop() }
        assertTrue(generateSequence<Throwable>(e) { it.cause }.any { it is FileNotFoundException })
    }
}
