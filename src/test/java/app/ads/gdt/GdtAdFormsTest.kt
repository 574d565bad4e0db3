package app.ads.gdt

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdCloseable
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

/** GDT (platform 2) as AppInitializer registers it, one slot per ad form (model 100 banner … 600 splash). */
@RunWith(RobolectricTestRunner::class)
class GdtAdFormsTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    private var shown = 0
    private var closed = 0
    private val listener = object : EmptyAdEventListener() {
        override fun onShown() { shown++ }
        override fun onClosed() { closed++ }
    }

    private fun slot(model: Int) = AdSlot2(model, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(2, "pos$model", "$model", 0, 1, null))), null)

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity).also { activity.setContentView(it) }
        AdConfigSource.application = RuntimeEnvironment.getApplication()
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withActivityGetter(object : ActivityProvider { override fun getCurrentActivity() = activity })
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(2, GdtAdAdapterFactory())
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "gdt-app"), emptyList(), listOf(100, 200, 300, 600).map(::slot)))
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, closed)
    }
}
