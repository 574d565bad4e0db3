/*
 * Reports a GdtS2SCustomerSplash bid as won and waits for its splashAd object. It calls showAd on
 * an empty container before the ad is ready, then drains the main looper until adReady is true.
 * The container must end with one child. A single five-second deadline covers both waits.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A splash shown while its won bid is still being fetched is kept and shown in the container once it loads. */
@RunWith(RobolectricTestRunner::class)
class GdtS2SCustomerSplashTest {
    @Test
    fun aSplashShownBeforeItLoadsIsShownOnceLoaded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = GdtS2SCustomerSplash().apply {
            context = activity
            adnSlotId = "pos"
            bid = Bid("b", "imp", 12f, "", "")
        }
        adapter.receiveBidResult(true, 12.0, 0, null)
        val deadline = System.currentTimeMillis() + 5000
        while (adapter.splashAd == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val container = FrameLayout(activity)
        // Called while adReady is still false; the adapter must keep this request and fill the
        // container after loading.
        adapter.showAd(container)
        while (!adapter.adReady && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, container.childCount)
    }
}
