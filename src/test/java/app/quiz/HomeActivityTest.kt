package app.quiz

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import ad.strategy.InterstitialActivity
import ads.loader.AdSlotManager
import android.os.Looper
import app.ads.gdt.GdtAdAdapterFactory
import app.permission.FeatureFlags
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import com.app.mobile.ui.core.FragmentHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The home as the splash hands on to it (PrivacyDialogLayout), with the ad features on and GDT serving slots 1020 and 1012. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private fun idleUntil(done: () -> Boolean) =
        repeat(1000) { if (!done()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }

    private lateinit var home: PrivacyDialogLayout

    @Before
    fun openHome() {
        StartState.attach()
        FeatureFlags.enable()
        AdConfigSource.application = RuntimeEnvironment.getApplication()
        AdConfigSource.clusterConfig = ClusterConfig.Builder().withActivityGetter(app.util.ActivityProvider())
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(2, GdtAdAdapterFactory())
        val slots = listOf(1020 to "100", 1012 to "300").map { (id, model) ->
            AdSlot2(id, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(2, "pos$id", model, 0, 1, null))), null)
        }
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "gdt-app"), emptyList(), slots))
        home = Robolectric.buildActivity(PrivacyDialogLayout::class.java).setup().get()
    }

    @After
    fun featuresOff() = FeatureFlags.disable()

    @Test
    fun theFirstTabsPageIsShown() {
        val pager = home.getViewBinding().viewPager
        val page = home.getAdapter().items[0].fragment
        idleUntil { page.isResumed && (page.view?.height ?: 0) > 0 }
        assertEquals(0, pager.currentItem)
        assertTrue(pager.width > 0 && pager.height > 0)
        assertTrue(page.isResumed && page.isVisible)
        assertTrue(page.requireView().width > 0 && page.requireView().height > 0)
    }

    @Test
    fun tabSwitchPlaysTheTabsSoundAndShowsTheAdFromTheSecondSwitch() {
        val tabs = home.getViewBinding().tabLayout
        // The four function codes are hidden strings (""): each matches the first branch (menu) of FunctionItemFactory
        assertEquals(4, tabs.tabCount)
        val container = home.getViewBinding().container
        val sound = com.app.mobile.ui.core.R.raw.B6sBsss134s
        val pool = shadowOf(home.getAdManager().pool)
        pool.notifyResourceLoaded(sound, true) // the first tab's selection at start waited for it
        AdSlotManager.instance.preloadAd(1020)
        idleUntil { AdSlotManager.instance.hasCandidateAdWithSize(1020, 0, 0) }
        assertEquals(0, container.childCount)
        tabs.getTabAt(2)!!.select()
        idleUntil { container.childCount > 0 }
        assertEquals(2, pool.getResourcePlaybacks(sound).size)
        assertEquals(2, home.getViewBinding().viewPager.currentItem)
        assertEquals(1, container.childCount)
    }

    @Test
    fun shareOpensTheWebPageAndBackLeadsToTheFirstTabThenAsksForTheExitAd() {
        home.getViewBinding().shareButton.performClick()
        // Ad features on: the web page opens as WebFragment in FragmentHostActivity
        assertEquals(FragmentHostActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        home.getViewBinding().tabLayout.getTabAt(1)!!.select()
        @Suppress("DEPRECATION") home.onBackPressed() // off the first tab, back goes to it
        assertEquals(0, home.getViewBinding().viewPager.currentItem)
        @Suppress("DEPRECATION") home.onBackPressed()
        idleUntil { AdSlotManager.instance.hasCandidateAdWithSize(1012, 0, 0) }
        @Suppress("DEPRECATION") home.onBackPressed()
        // The exit hint dialog asks for its inflater under a hidden service name (app/dialog/HintDialog.kt:29)
        assertThrows(NullPointerException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        val ad = shadowOf(home).nextStartedActivity
        assertEquals(InterstitialActivity::class.java.name, ad.component!!.className)
        // Its two extras' keys are hidden strings (""): the slot id is overwritten by the wait flag, so the ad page
        // finds slot 0 and closes (com/b/w/mobile/ui/core/ad/GlassyAdActivity.kt:18-19) before the exit
        assertTrue(Robolectric.buildActivity(InterstitialActivity::class.java, ad).setup().get().isFinishing)
        assertTrue(!home.isFinishing)
    }

    @Test
    fun backTwiceLeavesWhenTheExitAdCannotBeHad() {
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "gdt-app"), emptyList(), emptyList()))
        @Suppress("DEPRECATION") home.onBackPressed()
        @Suppress("DEPRECATION") home.onBackPressed()
        assertThrows(NullPointerException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        idleUntil { home.isFinishing }
        assertTrue(home.isFinishing)
    }
}
