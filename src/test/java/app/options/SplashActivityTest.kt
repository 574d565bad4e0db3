package app.options

import android.content.Intent
import android.os.Looper
import app.ads.FirstTaskManager
import app.startup.AdConfigSource
import app.startup.ClusterConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** From its manifest entry: with the ads switched off the page closes and the user is no novice. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun closesWhenNoAdLoads() {
        val app = StartState.attach()
        AdConfigSource.clusterConfig = ClusterConfig.Builder().isDefaultStrategy() // the ad cluster as attach sets it; its switch is off
        FirstTaskManager.novice = true
        val a = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java)).setup().get()
        repeat(250) { if (!a.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertTrue(a.isFinishing)
        assertFalse(FirstTaskManager.novice)
    }
}
