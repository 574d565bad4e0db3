/*
 * Opens MapFragment in FragmentHostActivity, passing the fragment's class name under
 * StringDecoder's key. Before that it prepares the cache provider, the channel manager and a
 * one-slot GDT ad strategy. The test taps the map-type and filter buttons and reads the info text
 * colour each leaves. It then expects PoiSearchActivity from a result tile and from the settings
 * button, and waits for an ad view to join the root layout. The @After hook turns ads off and
 * clears the strategy.
 */
package com.app.mobile.ui.map

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import app.ads.gdt.GdtAdAdapterFactory
import app.channel.ChannelManager
import app.options.PoiSearchActivity
import app.permission.FeatureFlags
import app.provider.AppCacheProvider
import app.startup.ActivityProvider
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import app.util.StringDecoder
import com.app.mobile.ui.core.FragmentHostActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The map home, opened by the host with its class name. Once resumed, its tile map reloads behind the
 *  loading dialog (HintDialog.kt:29), so the test runs it started. */
@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    /**
     * Moves the main looper's clock forward by d and runs what is due; with the zero default it
     * runs only what is already due.
     */
    private fun idle(d: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(d)

    @After
    fun adsOff() {
        // Runs even when the test fails, so the stored switch and the strategy are reset for later
        // tests in this process.
        FeatureFlags.disable()
        ClusterManager.instance.setStrategy(PageBundle(emptyMap(), emptyList(), emptyList()))
    }

    @Test
    fun mapTypeTilesSettingsPermissionAndAdAfterTwoSeconds() {
        val app = StartState.attach()
        Robolectric.setupContentProvider(AppCacheProvider::class.java, "neo.android.ctscroge.tjb.cache") // as at process start
        ChannelManager.init(app, "store")
        ChannelManager.appContext = app // init takes effect once in a process; tests share one
        // This is lateinit because the activity getter is built before the host exists; calling it
        // before the host is assigned below would throw.
        lateinit var host: FragmentHostActivity
        AdConfigSource.application = app
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withActivityGetter(object : ActivityProvider { override fun getCurrentActivity() = host })
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true }).isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(2, GdtAdAdapterFactory())
        // Slot 1020 has one waterfall entry on platform 2, which is the id registered to the GDT
        // factory above and mapped to gdt-app in the bundle.
        val slot = AdSlot2(1020, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(2, "pos1020", "100", 0, 1, null))), null)
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "gdt-app"), emptyList(), listOf(slot)))
        FeatureFlags.enable() // the stored switch that turns the ads on

        val intent = Intent(app, FragmentHostActivity::class.java).putExtra(StringDecoder.decode("", ""), MapFragment::class.java.name)
        host = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).create().start().get()
        // single() fails if the host added no fragment or more than one.
        val map = host.supportFragmentManager.fragments.single() as MapFragment
        val b = map.binding
        assertEquals(View.VISIBLE, b.mapTypeButton.visibility)
        assertEquals(Color.BLACK, b.infoText.currentTextColor) // normal
        b.mapTypeButton.performClick()
        assertEquals(Color.WHITE, b.infoText.currentTextColor) // satellite
        b.filterButton.performClick()
        assertEquals(Color.BLACK, b.infoText.currentTextColor) // navigation
        // Measured and laid out by hand so the RecyclerView binds its first view holder; without
        // layout, findViewHolderForAdapterPosition returns null.
        val tiles = b.resultRecycler.apply { measure(0, 0); layout(0, 0, 900, 600) }
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity removes the intent it returns, so the settings check below sees only
        // what the settings tap started.
        assertEquals(PoiSearchActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        b.settingsButton.performClick()
        assertEquals(PoiSearchActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // the location permission's name is hidden: asking for "" throws (MapFragment.kt:141)
        assertThrows(IllegalArgumentException::class.java) { b.locationButton.performClick() }

        // Records the child count before the ad, so the check counts only the view the ad adds.
        val before = b.rootLayout.childCount
        idle(Duration.ofSeconds(2))
        // Up to 1000 rounds of a 10 ms real sleep plus a looper drain, roughly ten seconds, wait
        // for ad work done off the main thread. Rounds after a child appears do nothing.
        repeat(1000) { if (b.rootLayout.childCount == before) { Thread.sleep(10); idle() } }
        // Exactly one added view passes; an ad added twice, or not at all, fails.
        assertEquals(before + 1, b.rootLayout.childCount)
    }
}
