/*
 * Builds and drives a Baidu splash ad for one slot. The SDK object is created lazily with request
 * parameters sized from the slot, with app-wide defaults as the fallback. Its extras include a
 * duration parsed from the slot's extra data. pause() starts the load, showAd2 renders into the
 * given parent view, and the SDK callbacks feed the base class's load, exposure, click and close
 * reports. destroy releases the SDK object after the base class's cleanup.
 */
package ads.baidu.bridge

import android.app.Activity
import android.view.ViewGroup
import app.rewards.parseAdConfig
import app.startup.AdConfigSource
import app.util.StringDecoder as Strings
import ad.cache.AdEventListener
import ad.cache.AdMarkerFour as SplashAdMarker
import ad.cache.AdSlotConfig
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener

class SplashAdapter(adInfo: AdSlotConfig) : BaseBaiduAd(adInfo), SplashInteractionListener, SplashAdMarker {
    private val lazySplashAd = lazy {
        var adHeight = adInfo.adHeight
        // A height of zero counts as unset, so the app default is used. For example, adHeight 0
        // with a default of 1920 gives 1920; the width below follows the same rule.
        if (0 == adHeight) {
            adHeight = AdConfigSource.instance.defaultAdHeight
        }
        var adWidth = adInfo.adWidth
        if (0 == adWidth) {
            adWidth = AdConfigSource.instance.defaultAdWidth
        }
        // Extras are added as key/value strings. When no duration was parsed, a fixed decoded
        // string is sent in its place.
        val params = RequestParameters.Builder().setHeight(adHeight).setWidth(adWidth)
            .addExtra(Strings.decode("",""), rewardAdapter?.durationMs?.toString() ?: Strings.decode("",""))
            .addExtra(Strings.decode("",""), Strings.decode("",""))
            .build()
        SplashAd(AdConfigSource.instance.context, adInfo.platformAdId, params, this)
    }
    /**
     * Every read goes through the lazy holder, so the first read here constructs the SDK object
     * and its request parameters.
     */
    private val splashAd get() = lazySplashAd.value


    /**
     * Parsed once from adInfo.extra on first use, which happens while the splash parameters are
     * built. The safe call on durationMs shows that the result may be null.
     */
    private val rewardAdapter by lazy {
        parseAdConfig(adInfo.extra)
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // Unlike the other formats, the splash renders into parentView; the activity and the
        // callback are not used here.
        splashAd.show(parentView)
    }

    override fun pause() {
        super.pause()
        splashAd.load()
    }

    override fun onADLoaded() {
        reportLoadSuccess(((splashAd.ecpmLevel?.toFloatOrNull() ?: 0f) * 100).toString())
    }

    override fun onAdFailed(message: String?) {
        reportLoadError(-1, message)
    }

    override fun onLpClosed() {
        // A closed landing page is reported as a close, the same way as the dismissal below.
        onClosed()
    }

    override fun onAdPresent() {
    }

    override fun onAdDismissed() {
        onClosed()
    }

    override fun onAdClick() {
        reportClick(
            if (splashAd.ecpmLevel.isNullOrEmpty()) Strings.decode("", "")
            else ((splashAd.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        )
    }

    override fun onAdSkip() {
    }

    override fun onAdExposed() {
        reportExposure(
            if (splashAd.ecpmLevel.isNullOrEmpty()) Strings.decode("", "")
            else ((splashAd.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        )
    }

    override fun onAdCacheSuccess() {
    }

    override fun onAdCacheFailed() {
    }

    override fun destroy() {
        super.destroy()
        // Reading splashAd here constructs the SDK object if no earlier call did, and then
        // destroys it.
        splashAd.destroy()
    }
}
