/*
 * Sets a Robolectric activity, a position id, a response token and a Bid on a
 * GdtS2SCustomerInterstitial and reports the bid as won. It then polls until adLoaded is true or
 * five real seconds pass.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A server bid that won the GroMore auction is reported and then fetched from GDT with the bid's token. */
@RunWith(RobolectricTestRunner::class)
class GdtS2SCustomerInterstitialTest {
    @Test
    fun wonBidFetchesTheGdtAd() {
        val adapter = GdtS2SCustomerInterstitial().apply {
            activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            posId = "pos"
            responseToken = "token"
            bid = Bid("b", "imp", 12f, "", "")
        }
        adapter.receiveBidResult(true, 12.0, 0, null)
        val deadline = System.currentTimeMillis() + 5000
        // Each round drains the main looper, in case the load result is posted there, and sleeps
        // 10 ms so work on other threads can finish.
        while (!adapter.adLoaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(adapter.adLoaded)
    }
}
