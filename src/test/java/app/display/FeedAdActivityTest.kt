/*
 * Wraps a TTFeedAd, its interaction listener and a FlyweightAd in a FeedAdHolder, saves it in
 * FeedAdCache and opens FeedAdActivity with the returned key as an extra. The events list records
 * callbacks as the page shows the ad, the ad is clicked and the page is destroyed. The second test
 * passes a key that was never saved.
 */
package app.display

import ad.cache.AdSlotConfig
import ad.cache.EmptyAdEventListener
import ad.cache.FlyweightAd
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.util.StringDecoder
import com.b.w.ad.gromore.R
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A self-rendered feed ad handed over through FeedAdCache is laid out full screen; closing the page closes the ad. */
@RunWith(RobolectricTestRunner::class)
class FeedAdActivityTest {
    /**
     * Callbacks append here in order. JUnit creates a new instance for each test, so the list
     * starts empty.
     */
    private val events = mutableListOf<String>()
    private lateinit var holder: FeedAdHolder // FeedAdCache holds entries weakly; the ad's owner keeps them

    /**
     * Both tests build their launch intent here, putting the key under the extra name that
     * StringDecoder.decode returns.
     */
    private fun intentFor(key: String?) = Intent(RuntimeEnvironment.getApplication(), FeedAdActivity::class.java)
        .putExtra(StringDecoder.decode("", ""), key)

    @Test
    fun showsCachedAdAndClosesItOnDestroy() {
        val ad = TTFeedAd(RuntimeEnvironment.getApplication(), MediationNativeManager(MediationAdEcpmInfo("pangle", "1", "0"), false))
        val listener = object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) { events += "click" }
            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {}
            override fun onAdShow(ad: TTNativeAd?) { events += "show" }
        }
        // An anonymous subclass is enough. showAd attaches the listener whose onClosed adds
        // "closed" to events.
        val flyweight = object : FlyweightAd(AdSlotConfig(1, null, "1", 200, null, 0, 0)) {}
        flyweight.showAd(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), FrameLayout(RuntimeEnvironment.getApplication()),
            object : EmptyAdEventListener() { override fun onClosed() { events += "closed" } })
        holder = FeedAdHolder(ad, listener, flyweight)
        val key = FeedAdCache.save(holder)

        val controller = Robolectric.buildActivity(FeedAdActivity::class.java, intentFor(key)).setup()
        // The container must hold exactly one child, the laid-out ad view.
        val container = controller.get().findViewById<FrameLayout>(R.id.feed_ad_container)!!
        assertEquals(1, container.childCount)
        // The expected order puts "show" first, so it is recorded while the page sets up, before
        // this click adds "click".
        ad.adView.performClick()
        // Destroying the page closes the flyweight ad, which adds "closed" last.
        controller.destroy()
        assertEquals(listOf("show", "click", "closed"), events)
    }

    @Test
    fun finishesWithoutCachedAd() {
        // Nothing was saved under "gone", so the page finishes itself during setup.
        val activity = Robolectric.buildActivity(FeedAdActivity::class.java, intentFor("gone")).setup().get()
        assertTrue(activity.isFinishing)
    }
}
