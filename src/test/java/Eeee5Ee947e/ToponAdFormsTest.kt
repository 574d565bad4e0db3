/*
 * Robolectric tests for the adapter registered as platform 1002 with models 100 and 600, driven
 * through the base's showSlot and loadSlot. They check the adapter class each slot yields and that
 * a banner lands in the caller's container. They also check that a banner still loads while the
 * activity getter returns null, and that a splash closes only after its timer runs.
 */
package Eeee5Ee947e

import ads.loader.AdFormsTestBase
import ads.loader.AdSlotManager
import android.app.Activity
import android.os.Looper
import app.startup.ActivityProvider
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** TopOn (platform 1002) as its SdkInitializer registers it: banner (model 100) and splash (600) through AdSlotManager. */
@RunWith(RobolectricTestRunner::class)
class ToponAdFormsTest : AdFormsTestBase() {
    @Before
    fun setUp() = register(1002, SdkInitializer(), listOf(100, 600))

    @Test
    fun bannerIsPutIntoTheCallersContainerAndExposed() {
        assertTrue(showSlot(100) is BannerAdAdapter)
        assertEquals(1, container.childCount)
        assertEquals(1, shown)
    }

    @Test
    fun bannerIsMadeWhileNoActivityIsCurrent() {
        // Replaces the cluster config with one whose activity getter returns null and whose
        // bidding-info config is enabled, before the slot is loaded.
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withActivityGetter(object : ActivityProvider { override fun getCurrentActivity(): Activity? = null })
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        assertTrue(loadSlot(100) is BannerAdAdapter)
    }

    @Test
    fun splashIsShownInTheContainerAndClosedWhenItsTimeIsUp() {
        assertTrue(showSlot(600) is SplashAdAdapter)
        assertEquals(1, shown)
        // No close right after showing proves the later close comes from the timer, not from the
        // show itself.
        assertEquals(0, closed)
        // Six simulated seconds outlast the splash's display time, so its timer fires and reports
        // the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, closed)
    }
}
