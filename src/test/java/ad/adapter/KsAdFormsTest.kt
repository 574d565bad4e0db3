/*
 * Registers the adapter factory as platform 5 with slots 400 and 500, each holding a one-ad
 * waterfall, then asks AdSlotManager for a slot's ad and shows it in a fresh activity. The shared
 * listener and the reward-verify callback append to one list, so each test checks the exact order
 * of events. request polls the main looper until the load callback delivers the ad, and show idles
 * the looper once so the whole show sequence has run before the assertion. setUp must run first,
 * because requestAd reads the registry and the strategy it fills.
 */
package ad.adapter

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
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Kuaishou (platform 5) as AppInitializer registers it: the full-screen forms (400 rewarded, 500 full-screen video). */
@RunWith(RobolectricTestRunner::class)
class KsAdFormsTest {
    /**
     * Holds every event in arrival order; JUnit builds a new instance for each test, so the list
     * starts empty each time.
     */
    private val events = mutableListOf<String>()
    private val listener = object : EmptyAdEventListener() {
        override fun onShown() { events += "shown" }
        override fun onClosed() { events += "closed" }
        // Records slot, platform and ad id, so the expected "400 5 7400" means slot 400, platform
        // 5 and the ad id "7" + "400" built in setUp.
        override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            events += "page rewarded: $slotId $platformId $adId"
        }
    }

    @Before
    fun setUp() {
        AdConfigSource.application = RuntimeEnvironment.getApplication()
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(5, KsAdapterFactory())
        // The slot id also serves as the model id: slot 400 gets AdInfo(5, "7400", "400", ...),
        // and slot 500 gets "7500".
        val slots = listOf(400, 500).map { AdSlot2(it, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(5, "7$it", "$it", 0, 1, null))), null) }
        ClusterManager.instance.setStrategy(PageBundle(mapOf(5 to "ks-app"), emptyList(), slots))
    }

    private fun request(slotId: Int): AdPresenter {
        var ad: AdPresenter? = null
        AdSlotManager.instance.requestAd(slotId, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) { ad = adFlyweight }
            override fun onAdFailed() = Unit
        })
        // At most 1000 rounds of a 10 ms sleep plus a looper idle, about 10 s; if no ad came, ad!!
        // throws and fails the test.
        repeat(1000) { if (ad == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        return ad!!
    }

    private fun show(ad: AdPresenter) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.showAd(activity, FrameLayout(activity), listener)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rewardedVideoRewardsTheCallerAndThePageBeforeItCloses() {
        val ad = request(400)
        (ad as RewardVerifyRegistrar).registerRewardVerifyCallback(object : RewardVerifyCallback {
            override fun onRewardVerify() { events += "rewarded" }
        })
        show(ad)
        // The verify callback fires before the listener's own reward event, and both come after
        // shown and before closed.
        assertEquals(listOf("shown", "rewarded", "page rewarded: 400 5 7400", "closed"), events)
    }

    @Test
    fun fullScreenVideoIsShownAndCloses() {
        show(request(500))
        assertEquals(listOf("shown", "closed"), events)
    }
}
