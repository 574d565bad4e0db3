/*
 * Robolectric tests that register the adapter as platform 1001 for models 400, 600, 200 and 100,
 * then load each slot through the shared test base. Each test shows the ad in the container and
 * checks the adapter class it yields. They also check the base's shown and closed counters and,
 * for the reward video, a local reward counter.
 */
package EEffff327f5

import ads.loader.AdFormsTestBase
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Pangle/GroMore (platform 1001) as PangleAdapter registers it: loads wait for the SDK's start, then reward (400) and splash (600). */
@RunWith(RobolectricTestRunner::class)
class PangleAdFormsTest : AdFormsTestBase() {
    /**
     * Runs before each test, so every test starts with the adapter registered for all four models.
     */
    @Before
    fun setUp() = register(1001, PangleAdapter(), listOf(400, 600, 200, 100))

    /** Loads the slot's ad and shows it in the container. */
    private fun loadAndShow(slotId: Int) = loadSlot(slotId, Duration.ofMillis(200)).also {
        // The main Looper is idled after showAd, so callbacks posted to the main thread have run
        // before the asserts.
        it.showAd(activity, container, listener)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rewardVideoGrantsTheRewardAndCloses() {
        val ad = loadSlot(400, Duration.ofMillis(200))
        var rewarded = 0
        (ad as RewardVerifyRegistrar).registerRewardVerifyCallback(object : RewardVerifyCallback { override fun onRewardVerify() { rewarded++ } })
        ad.showAd(activity, container, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ad is RewardVideoAdController)
        // One show, one reward and one close mean the whole reward flow ran within the single idle
        // above.
        assertEquals(listOf(1, 1, 1), listOf(shown, rewarded, closed))
    }

    @Test
    fun splashIsShownInTheContainerAndClosedWhenItsTimeIsUp() {
        val ad = loadAndShow(600)
        assertTrue(ad is SplashAdController)
        // The splash view must be the container's only child.
        assertEquals(1, container.childCount)
        assertEquals(1, shown)
        // Six seconds of simulated time let the splash's own timer run out, which must report
        // exactly one close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, closed)
    }

    @Test
    fun bannerIsRenderedThenShownInTheContainer() {
        val ad = loadAndShow(100)
        assertTrue(ad is ExpressBannerAd)
        assertEquals(1, container.childCount)
        assertEquals(1, shown)
    }

    @Test
    fun feedAdIsShownInTheContainer() {
        val ad = loadAndShow(200)
        assertTrue(ad is FeedAdWrapper)
        assertEquals(1, container.childCount)
    }
}
