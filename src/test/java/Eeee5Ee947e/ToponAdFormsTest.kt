package Eeee5Ee947e

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import ad.cache.AdPresenter
import ad.cache.EmptyAdEventListener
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

/** TopOn (platform 1002) as its SdkInitializer registers it: banner (model 100) and splash (600) through AdSlotManager. */
@RunWith(RobolectricTestRunner::class)
class ToponAdFormsTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    private var shown = 0
    private var closed = 0
    private val listener = object : EmptyAdEventListener() {
        override fun onShown() { shown++ }
        override fun onClosed() { closed++ }
    }

    private fun slot(model: Int) = AdSlot2(model, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(1002, "pos$model", "$model", 0, 1, null))), null)

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity).also { activity.setContentView(it) }
        AdConfigSource.application = RuntimeEnvironment.getApplication()
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withActivityGetter(object : ActivityProvider { override fun getCurrentActivity() = activity })
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(1002, SdkInitializer())
        ClusterManager.instance.setStrategy(PageBundle(mapOf(1002 to "topon-app"), emptyList(), listOf(100, 600).map(::slot)))
    }

    private fun showSlot(slotId: Int): AdPresenter {
        var ad: AdPresenter? = null
        AdSlotManager.instance.requestAd(slotId, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) { ad = adFlyweight }
            override fun onAdFailed() = Unit
        })
        repeat(300) { if (ad == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        ad!!.showAd(activity, container, listener)
        shadowOf(Looper.getMainLooper()).idle()
        return ad!!
    }

    @Test
    fun bannerIsPutIntoTheCallersContainerAndExposed() {
        assertTrue(showSlot(100) is BannerAdAdapter)
        assertEquals(1, container.childCount)
        assertEquals(1, shown)
    }

    @Test
    fun splashIsShownInTheContainerAndClosedWhenItsTimeIsUp() {
        assertTrue(showSlot(600) is SplashAdAdapter)
        assertEquals(1, shown)
        assertEquals(0, closed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, closed)
    }
}
