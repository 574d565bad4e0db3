/*
 * Checks that each ad form the GDT factory serves for platform 2 reaches the caller as the shared
 * test base shows it. Banner and feed ads each end up as one child of the container. An
 * interstitial reports one show and one close. A splash reports its show and closes only after the
 * main looper's clock moves on.
 */
package app.ads.gdt

import ads.loader.AdFormsTestBase
import ad.cache.AdCloseable
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** GDT (platform 2) as AppInitializer registers it, one slot per ad form (model 100 banner … 600 splash). */
@RunWith(RobolectricTestRunner::class)
class GdtAdFormsTest : AdFormsTestBase() {
    @Before
    fun setUp() = register(2, GdtAdAdapterFactory(), listOf(100, 200, 300, 600))

    @Test
    fun bannerIsPutIntoTheCallersContainerAndExposed() {
        assertTrue(showSlot(100) is BannerAdAdapter)
        assertEquals(1, container.childCount)
        assertEquals(1, shown)
    }

    @Test
    fun feedExpressAdIsRenderedIntoTheContainer() {
        assertTrue(showSlot(200) is NativeExpressAdAdapter)
        assertEquals(1, container.childCount)
    }

    @Test
    fun interstitialIsShownThenClosesAndIsCloseable() {
        assertTrue(showSlot(300) is AdCloseable)
        assertEquals(1, shown)
        assertEquals(1, closed)
    }

    @Test
    fun splashIsShownInTheContainerAndDismissedWhenItsTimeIsUp() {
        assertTrue(showSlot(600) is GdtSplashAd)
        assertEquals(1, shown)
        assertEquals(0, closed)
        // Advancing the paused main looper by six seconds lets the splash's delayed dismissal run,
        // so closed goes from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, closed)
    }
}
