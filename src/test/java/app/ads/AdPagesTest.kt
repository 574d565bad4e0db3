package app.ads

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import ads.loader.BidNetwork
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import app.permission.FeatureFlags
import app.splash.AdSplashActivity
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import IxveTor.RemoteConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class AdPagesTest {

    /** As the task dialogs open it: the page shows the novice reward's ratio and close closes it; its spinner
     *  dialog inflates through a hidden service name (SpinnerDialog.kt:16), so the page stops as it starts. */
    @Test
    fun adActivityShowsTheRatioThenStopsAtItsSpinner() {
        val app = StartState.attach()
        val c = Robolectric.buildActivity(AdActivity::class.java, Intent(app, AdActivity::class.java)).create()
        val reward = RemoteConfigManager.getEffectiveConfig()
        assertEquals((reward.numerator.toFloat() / reward.denominator).toString(), c.get().getViewBinding().ratioText.text.toString())
        c.get().getViewBinding().closeButton.performClick()
        assertTrue(c.get().isFinishing)
        assertThrows(NullPointerException::class.java) { c.start() }
    }

    /** As the result dialog opens it for a result: with the ads switched off it closes with result 1012. */
    @Test
    fun interstitialClosesWithItsResult() {
        val app = StartState.attach()
        AdConfigSource.clusterConfig = ClusterConfig.Builder().isDefaultStrategy() // the ad cluster as attach sets it
        assertClosesWithItsResult(app)
    }

    /** With an ad for its slot: the ad is shown and, closed without a reward, the page closes with 1012. */
    @Test
    fun interstitialClosesWithItsResultWhenItsAdCloses() {
        assertClosesWithItsResult(withInterstitialAd("close-bid100"))
    }

    /** The ad is shown once: the page pausing and resuming under it does not show it again. */
    @Test
    fun interstitialShowsItsAdOnceAcrossResumes() =
        assertShowsItsAdOnceAcrossResumes(InterstitialAdActivity::class.java) { it.getViewBinding().container }

    /** The same for the launch screen's ad, with the ad features switched on. */
    @Test
    fun adSplashShowsItsAdOnceAcrossResumes() {
        FeatureFlags.enable()
        try {
            assertShowsItsAdOnceAcrossResumes(AdSplashActivity::class.java) { it.getViewBinding().adLayout }
        } finally {
            FeatureFlags.disable()
        }
    }

    private fun <T : Activity> assertShowsItsAdOnceAcrossResumes(page: Class<T>, container: (T) -> ViewGroup) {
        val app = withInterstitialAd("bid100")
        val c = Robolectric.buildActivity(page, Intent(app, page)).setup()
        val layout = container(c.get())
        repeat(250) { if (layout.childCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        c.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, layout.childCount)
    }

    private fun withInterstitialAd(adId: String): Application {
        val app = StartState.attach()
        AdConfigSource.clusterConfig = ClusterConfig.Builder().withBiddingInfoTransferConfig(object : BiddingInfoConfig() {
            override fun isEnabled() = true
        }).isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(9, BidNetwork())
        val ads = ParallelWaterfall(1, 0, listOf(AdInfo(9, adId, "100", 0, 1, null)))
        ClusterManager.instance.setStrategy(PageBundle(mapOf(9 to "app"), emptyList(), listOf(AdSlot2(1012, "", 1, 0, null, ads, null))))
        return app
    }

    private fun assertClosesWithItsResult(app: Application) {
        val a = Robolectric.buildActivity(InterstitialAdActivity::class.java, Intent(app, InterstitialAdActivity::class.java)).setup().get()
        repeat(250) { if (!a.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(1012, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }
}
