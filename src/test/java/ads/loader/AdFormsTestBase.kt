/*
 * Gives form tests a single network set up the way the app sets it up. register builds the host
 * activity and its container, points the ad config at that activity, registers the factory and
 * installs one slot per model id. loadSlot requests an ad and polls until it arrives, and showSlot
 * shows it into the container with the shared counting listener. register must come before
 * loadSlot or showSlot, because they use the activity, the container and the strategy it sets.
 */
package ads.loader

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AbstractAdLoader
import ad.cache.AdPlatformRegistry
import ad.cache.AdPresenter
import ad.cache.EmptyAdEventListener
import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.startup.ActivityProvider
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** One network registered as the app registers it, one slot per model id, ads asked for through AdSlotManager. */
abstract class AdFormsTestBase {
    protected lateinit var activity: Activity
    protected lateinit var container: FrameLayout
    /**
     * Counted by the listener, so subclasses can assert how many times an ad was shown or closed.
     */
    protected var shown = 0
    protected var closed = 0
    protected val listener = object : EmptyAdEventListener() {
        override fun onShown() { shown++ }
        override fun onClosed() { closed++ }
    }

    /**
     * The activity is built first because the activity getter in the config returns it. slotIds
     * defaults to the model ids, and zip pairs the two lists by position, stopping at the shorter
     * one.
     */
    protected fun register(platform: Int, factory: AbstractAdLoader, models: List<Int>, slotIds: List<Int> = models) {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        container = FrameLayout(activity).also { activity.setContentView(it) }
        AdConfigSource.application = RuntimeEnvironment.getApplication()
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withActivityGetter(object : ActivityProvider { override fun getCurrentActivity() = activity })
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(platform, factory)
        // Example: models [400] with slotIds [2001] gives slot 2001 holding one ad of the
        // platform, with ad id "7400" and model "400".
        val slots = models.zip(slotIds) { it, slot -> AdSlot2(slot, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(platform, "7$it", "$it", 0, 1, null))), null) }
        ClusterManager.instance.setStrategy(PageBundle(mapOf(platform to "app-$platform"), emptyList(), slots))
    }

    /** Asks for the slot's ad, letting the main looper run [step] at a time until it comes. */
    protected fun loadSlot(slotId: Int, step: Duration = Duration.ZERO): AdPresenter {
        var ad: AdPresenter? = null
        AdSlotManager.instance.requestAd(slotId, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) { ad = adFlyweight }
            override fun onAdFailed() = Unit
        })
        // With the default step of zero, idleFor runs only the tasks that are already due; a
        // longer step also moves the clock so that delayed tasks run.
        repeat(1000) { if (ad == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(step) } }
        return ad!!
    }

    /**
     * The looper is idled after showAd, so the listener's counts are up to date when the caller
     * checks them.
     */
    protected fun showSlot(slotId: Int): AdPresenter = loadSlot(slotId).also {
        it.showAd(activity, container, listener)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
