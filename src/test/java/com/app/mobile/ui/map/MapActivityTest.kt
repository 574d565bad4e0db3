package com.app.mobile.ui.map

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import app.ads.gdt.GdtAdAdapterFactory
import app.location.RouteResult
import app.options.RouteSelection
import app.permission.FeatureFlags
import app.provider.AppCacheProvider
import app.reward.dialog.HintFragment
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import app.util.StringDecoder
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
    }

    /** The place's fields are all read under one hidden key. Asking for the location shows the hint and
     *  asks for the (hidden) permission; the answer closes the hint and opens the app's details. */
    @Test
    fun placeDetailShowsThePlaceAndAsksForLocation() {
        val app = start()
        val key = StringDecoder.decode("", "")
        val intent = Intent(app, MapActivity::class.java).putExtra(key, JSONObject().put(key, 30.5).toString())
        val a = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        val b = a.getViewBinding()
        assertEquals("30.5", b.titleText.text.toString())
        assertEquals("30.5", b.addressText.text.toString())
        b.requestButton.performClick()
        idle()
        val hint = a.supportFragmentManager.fragments.single() as HintFragment
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(key), request.requestedPermissions.toList())
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertFalse(hint.isAdded)
        assertEquals(app.packageName, shadowOf(a).nextStartedActivity.data!!.schemeSpecificPart)
        b.closeButton.performClick()
        assertTrue(a.isFinishing)
    }

    /** Picking a route moves the check to it; 2 s after the page opens an ad shows over the map. */
    @Test
    fun routeChoiceAndAdAfterTwoSeconds() {
        start()
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true }).isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(2, GdtAdAdapterFactory())
        val slot = AdSlot2(1020, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(2, "pos1020", "1020", 0, 1, null))), null)
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "gdt-app"), emptyList(), listOf(slot)))
        FeatureFlags.enable() // the stored switch that turns the ads on
        try {
            val a = Robolectric.buildActivity(MapActivity2::class.java, Intent(StartState.attach(), MapActivity2::class.java)).setup().get()
            val routes = listOf(RouteSelection(RouteResult("fast", 600, 5000f, 3, 0f), true), RouteSelection(RouteResult("free", 900, 7000f, 5, 0f)))
            a.adapter.setItems(routes)
            idle()
            a.getViewBinding().recyclerView.getChildAt(1).performClick()
            assertEquals(listOf(false, true), routes.map { it.checked })
            val before = a.getViewBinding().container.childCount
            idle(Duration.ofSeconds(2))
            repeat(300) { if (a.getViewBinding().container.childCount == before) { Thread.sleep(10); idle() } }
            assertEquals(before + 1, a.getViewBinding().container.childCount)
        } finally {
            FeatureFlags.disable()
            ClusterManager.instance.setStrategy(PageBundle(emptyMap(), emptyList(), emptyList()))
        }
    }
}
