/*
 * Registers the GDT factory as platform 2 with a single slot 300, preloads that slot through
 * AdSlotManager and waits until a candidate is ready. It then launches the activity with the slot
 * id in its intent and waits until AdManager's listener counts a show. The preload has to finish
 * before launch, because the activity shows an interstitial that is already loaded. The listener
 * lives in AdManager, so it is cleared at the end.
 */
package ad.strategy

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import ad.cache.EmptyAdEventListener
import ads.loader.AdSlotManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ads.gdt.GdtAdAdapterFactory
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import com.app.mobile.ui.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The activity shows the interstitial already loaded for the slot in the intent and reports it through AdManager. */
@RunWith(RobolectricTestRunner::class)
class InterstitialActivityTest {
    /**
     * Polls up to 1000 times, sleeping 10 ms and idling the main looper whenever the condition is
     * still false; it returns quietly on timeout, and the asserts that follow then fail.
     */
    private fun idleUntil(done: () -> Boolean) =
        repeat(1000) { if (!done()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }

    @Test
    fun showsTheSlotsLoadedInterstitial() {
        AdConfigSource.application = RuntimeEnvironment.getApplication()
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(2, GdtAdAdapterFactory())
        // A one-ad waterfall for slot 300, with GDT's ad id "pos300".
        val slot = AdSlot2(300, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(2, "pos300", "300", 0, 1, null))), null)
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "gdt-app"), emptyList(), listOf(slot)))
        AdSlotManager.instance.preloadAd(300)
        idleUntil { AdSlotManager.instance.hasCandidateAdWithSize(300, 0, 0) }

        var shown = 0
        // Set before the activity is built, so the show that happens during launch is counted.
        AdManager.setListener(object : EmptyAdEventListener() { override fun onShown() { shown++ } })
        // Both extras' keys are hidden strings ("" here), so the slot id is put under "".
        val intent = Intent(RuntimeEnvironment.getApplication(), InterstitialActivity::class.java).putExtra("", 300)
        val activity = Robolectric.buildActivity(InterstitialActivity::class.java, intent).setup().get()
        idleUntil { shown > 0 }

        // Exactly one show: the ad is not shown twice across the activity's setup.
        assertEquals(1, shown)
        // The view with this id has to be visible once the ad is shown.
        assertEquals(View.VISIBLE, activity.findViewById<ViewGroup>(R.id.E953eeeee2E)!!.visibility)
        AdManager.clearListener()
    }
}
