package EEffff327f5

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import ad.cache.AdPresenter
import ad.cache.EmptyAdEventListener
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.startup.ActivityProvider
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Pangle/GroMore (platform 1001) as PangleAdapter registers it: loads wait for the SDK's start, then reward (400) and splash (600). */
@RunWith(RobolectricTestRunner::class)
class PangleAdFormsTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    private var shown = 0
    private var closed = 0
    private val listener = object : EmptyAdEventListener() {
        override fun onShown() { shown++ }
        override fun onClosed() { closed++ }
    }

    private fun slot(model: Int) = AdSlot2(model, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(1001, "pos$model", "$model", 0, 1, null))), null)

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity).also { activity.setContentView(it) }
        AdConfigSource.application = RuntimeEnvironment.getApplication()
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withActivityGetter(object : ActivityProvider { override fun getCurrentActivity() = activity })
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(1001, PangleAdapter())
        ClusterManager.instance.setStrategy(PageBundle(mapOf(1001 to "pangle-app"), emptyList(), listOf(400, 600).map(::slot)))
    }

    private fun loadSlot(slotId: Int): AdPresenter {
        var ad: AdPresenter? = null
        AdSlotManager.instance.requestAd(slotId, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) { ad = adFlyweight }
            override fun onAdFailed() = Unit
        })
        // the first loads retry every 200 ms until the SDK has started
        repeat(50) { if (ad == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) } }
        return ad!!
    }

    @Test
    fun rewardVideoGrantsTheRewardAndCloses() {
        val ad = loadSlot(400)
        var rewarded = 0
        (ad as RewardVerifyRegistrar).registerRewardVerifyCallback(object : RewardVerifyCallback { override fun onRewardVerify() { rewarded++ } })
        ad.showAd(activity, container, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ad is RewardVideoAdController)
        assertEquals(listOf(1, 1, 1), listOf(shown, rewarded, closed))
    }

    @Test
    fun splashIsShownInTheContainerAndClosedWhenItsTimeIsUp() {
        val ad = loadSlot(600)
        ad.showAd(activity, container, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ad is SplashAdController)
        assertEquals(1, container.childCount)
        assertEquals(1, shown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, closed)
    }
}
