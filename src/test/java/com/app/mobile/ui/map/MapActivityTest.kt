package com.app.mobile.ui.map

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import android.content.Intent
import android.os.Looper
import app.ads.gdt.GdtAdAdapterFactory
import IxveTor.BindingViewHolder
import app.channel.ChannelManager
import app.location.RouteResult
import databinding.ItemRowBinding
import app.options.RouteSelection
import app.permission.FeatureFlags
import app.provider.AppCacheProvider
import app.startup.ActivityProvider
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import app.util.StringDecoder
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The place page and the route page, each from its manifest entry. */
@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    private fun idle(d: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(d)

    private fun start() = StartState.attach().also {
        Robolectric.setupContentProvider(AppCacheProvider::class.java, "neo.android.ctscroge.tjb.cache") // as at process start
        ChannelManager.init(it, "store")
        ChannelManager.appContext = it // init takes effect once in a process; tests share one
    }

    /** The place's fields are all read under one hidden key. The map view reloads its tiles behind the loading dialog, which inflates
     *  through a hidden service name (HintDialog.kt:29): the page stops as it starts. */
    @Test
    fun placeDetailShowsThePlaceAndAsksForLocation() {
        val app = start()
        val key = StringDecoder.decode("", "")
        val intent = Intent(app, MapActivity::class.java).putExtra(key, JSONObject().put(key, 30.5).toString())
        val c = Robolectric.buildActivity(MapActivity::class.java, intent).create()
        val b = c.get().getViewBinding()
        assertEquals("30.5", b.titleText.text.toString())
        assertEquals("30.5", b.addressText.text.toString())
        // the location permission's name is hidden: asking for "" throws (MapActivity.kt:170)
        assertThrows(IllegalArgumentException::class.java) { b.requestButton.performClick() }
        assertThrows(NullPointerException::class.java) { c.start() }
    }

    /** Picking a route moves the check to it; 2 s after the page opens an ad shows over the map. */
    @Test
    fun routeChoiceAndAdAfterTwoSeconds() {
        val app = start()
        lateinit var a: MapActivity2
        AdConfigSource.application = app
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withActivityGetter(object : ActivityProvider { override fun getCurrentActivity() = a })
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true }).isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(2, GdtAdAdapterFactory())
        val slot = AdSlot2(1020, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(2, "pos1020", "100", 0, 1, null))), null)
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "gdt-app"), emptyList(), listOf(slot)))
        FeatureFlags.enable() // the stored switch that turns the ads on
        try {
            a = Robolectric.buildActivity(MapActivity2::class.java, Intent(app, MapActivity2::class.java)).create().get()
            val routes = listOf(RouteSelection(RouteResult("fast", 600, 5000f, 3, 0f), true), RouteSelection(RouteResult("free", 900, 7000f, 5, 0f)))
            a.adapter.setItems(routes)
            val list = a.getViewBinding().recyclerView.apply { measure(0, 0); layout(0, 0, 900, 600) }
            @Suppress("UNCHECKED_CAST")
            (list.findViewHolderForAdapterPosition(1) as BindingViewHolder<ItemRowBinding>).binding.itemContainer.performClick()
            assertEquals(listOf(false, true), routes.map { it.checked })
            val before = a.getViewBinding().container.childCount
            idle(Duration.ofSeconds(2))
            repeat(1000) { if (a.getViewBinding().container.childCount == before) { Thread.sleep(10); idle() } }
            assertEquals(before + 1, a.getViewBinding().container.childCount)
        } finally {
            FeatureFlags.disable()
            ClusterManager.instance.setStrategy(PageBundle(emptyMap(), emptyList(), emptyList()))
        }
    }
}
