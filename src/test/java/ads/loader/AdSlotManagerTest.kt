/*
 * BidAd and BidNetwork stand in for an ad network whose load result and price come from the ad id.
 * The tests install slots 2000 and 2001 of that network, ask AdSlotManager for ads through its
 * callbacks while pumping the main looper, and check which candidate wins, how it shows, that a
 * slot can be preloaded, and that waterfalls survive being written to JSON and read back. setUp
 * registers the network as platform 9 and sets the strategy before each test, and every request
 * depends on it.
 */
package ads.loader

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.BiddingAd
import EEccc363c5c.BiddingAdJson
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import EEccc363c5c.ParallelWaterfallJson
import EEccc363c5c.WaterfallList
import EEccc363c5c.WaterfallListJson
import ad.cache.AbstractAdLoader
import ad.cache.AdEventListener
import ad.cache.AdPlatformRegistry
import ad.cache.AdPresenter
import ad.cache.AdSlotConfig
import ad.cache.FlyweightAd
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.error.codes.BaseError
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

/** A network whose ads bid the price written after "bid" in their ad id; an id starting "fail" gets no fill, one
 *  starting "close" is closed as soon as it is shown. */
internal class BidAd(adInfo: AdSlotConfig) : FlyweightAd(adInfo) {
    /**
     * The load result is reported here: an id starting "fail" reports error -1, and any other id
     * reports the text after "bid" as its price, so "a-bid300" gives "300".
     */
    override fun pause() {
        super.pause()
        val id = adInfo.platformAdId.orEmpty()
        if (id.startsWith("fail")) reportLoadError(-1, id) else reportLoadSuccess(id.substringAfter("bid"))
    }

    /**
     * Showing adds one plain view to the parent and reports the show; an id starting "close" is
     * closed right after it is shown.
     */
    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        parentView.addView(View(activity))
        reportShow()
        if (adInfo.platformAdId.orEmpty().startsWith("close")) onClosed()
    }
}

/**
 * Every factory method returns a BidAd, so a slot behaves the same whatever ad type it asks for;
 * placement 9 matches the platform id used in the registry and in every AdInfo.
 */
internal class BidNetwork : AbstractAdLoader() {
    override val placementId = 9
    override fun onStartLoad(context: Context) = Unit
    override fun createPresenterForType100(adInfo: AdSlotConfig): AdPresenter = BidAd(adInfo)
    override fun createPresenterForType200(adInfo: AdSlotConfig): AdPresenter = BidAd(adInfo)
    override fun createPresenterForType300(adInfo: AdSlotConfig): AdPresenter = BidAd(adInfo)
    override fun createPresenterForType400(adInfo: AdSlotConfig): AdPresenter = BidAd(adInfo)
    override fun createPresenterForType500(adInfo: AdSlotConfig): AdPresenter = BidAd(adInfo)
    override fun createPresenterForType600(adInfo: AdSlotConfig): AdPresenter = BidAd(adInfo)
    override fun createOtherPresenter(adInfo: AdSlotConfig): AdPresenter = BidAd(adInfo)
    override fun createExtraPresenter(adInfo: AdSlotConfig): AdPresenter = BidAd(adInfo)
}

@RunWith(RobolectricTestRunner::class)
class AdSlotManagerTest {

    /**
     * Builds a slot with one platform-9 AdInfo for each ad id, each with model "100", and passes
     * the number of ids as the waterfall's first argument.
     */
    private fun slot(id: Int, vararg adIds: String) = AdSlot2(
        id, "", 1, 0, null, ParallelWaterfall(adIds.size, 0, adIds.map { AdInfo(9, it, "100", 0, 1, null) }), null
    )

    @Before
    fun setUp() {
        AdConfigSource.application = RuntimeEnvironment.getApplication()
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() {
                override fun isEnabled() = true
            }).isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(9, BidNetwork())
        // Slot 2000 bids 100 against 300; slot 2001 puts a no-fill ad ahead of a bid of 50.
        ClusterManager.instance.setStrategy(
            PageBundle(mapOf(9 to "app"), emptyList(), listOf(slot(2000, "a-bid100", "a-bid300"), slot(2001, "fail-b", "b-bid50")))
        )
    }

    /** Runs requestAd and waits for its answer: the ad, or null after onAdFailed. */
    private fun request(slotId: Int): AdPresenter? {
        // A null result means no answer yet, while success(null) means onAdFailed was called, so
        // the loop can tell the two apart.
        var result: Result<AdPresenter?>? = null
        AdSlotManager.instance.requestAd(slotId, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) { result = Result.success(adFlyweight) }
            override fun onAdFailed() { result = Result.success(null) }
        })
        // Waits about 3 s; if neither callback has come by then, result!! throws.
        repeat(300) {
            if (result == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        }
        return result!!.getOrThrow()
    }

    @Test
    fun theHighestBidIsShownInTheCallersContainer() {
        val ad = request(2000) as FlyweightAd
        assertEquals("a-bid300", ad.adInfo.platformAdId)
        // The price 300 is the value parsed from "a-bid300" when the ad loaded.
        assertEquals(300, ad.price)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        var shown = false
        ad.showAd(activity, container, object : AdEventListener {
            override fun onShown() { shown = true }
            override fun onClosed() = Unit
            override fun onAdFailed(adError: BaseError) = Unit
            override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) = Unit
        })
        assertTrue(shown)
        // The single child is the view that BidAd.showAd2 adds.
        assertEquals(1, container.childCount)
    }

    @Test
    fun aPreloadedSlotIsReady() {
        AdSlotManager.instance.preloadAd(2000)
        repeat(300) { if (!AdSlotManager.instance.hasCandidateAdWithSize(2000, 0, 0)) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(AdSlotManager.instance.isAdReady(2000))
    }

    @Test
    fun waterfallsAreReadBackAfterWriting() {
        // Each JSON helper is written and then parsed back, and the one-ad waterfall must come
        // back with its single entry.
        val json = BiddingAdJson.toJsonObject(BiddingAd(0, listOf(AdInfo(9, "a-bid100", "100", 0, 1, null)))).toString()
        assertEquals(1, BiddingAdJson.parse(json)?.waterfall?.size)
        val ads = listOf(AdInfo(9, "a-bid100", "100", 0, 1, null))
        assertEquals(1, ParallelWaterfallJson.fromJson(ParallelWaterfallJson.toJson(ParallelWaterfall(1, 0, ads)).toString())?.waterfall?.size)
        assertEquals(1, WaterfallListJson.fromJson(WaterfallListJson.toJson(WaterfallList(ads)).toString())?.waterfall?.size)
    }

    @Test
    fun aNetworkWithoutFillLeavesTheNextCandidate() {
        // "fail-b" reports a load error, so the only ad that loaded, "b-bid50", is returned.
        assertEquals("b-bid50", (request(2001) as FlyweightAd).adInfo.platformAdId)
    }

    @Test
    fun aSlotMissingFromTheConfigEndsInTheFailureCallback() {
        // Slot 4242 is not in the strategy, so the request answers through onAdFailed and the
        // helper returns null.
        assertEquals(null, request(4242))
    }

    @Test
    fun aListenerGivenByAnotherNameGetsTheAd() {
        var ad: AdPresenter? = null
        // The same request passes its callback under the name listener and brings its own
        // coroutine scope; the highest bid still wins.
        AdSlotManager.instance.requestAd(2000, listener = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) { ad = adFlyweight }
            override fun onAdFailed() = Unit
        }, lifecycleScope = kotlinx.coroutines.MainScope())
        repeat(1000) { if (ad == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("a-bid300", (ad as FlyweightAd).adInfo.platformAdId)
    }
}
