/*
 * Connects one slot config to the Baidu express interstitial SDK object. pause() starts a load
 * with this adapter as the load listener, and showAd2 shows the ad on the given activity. The SDK
 * callbacks become the base class's load, exposure, click, show-failure and close reports. The SDK
 * object is built lazily from the app context and platformAdId on first use.
 */
package ads.baidu.bridge

import android.app.Activity
import android.view.ViewGroup
import app.error.codes.ErrorCode7005
import app.startup.AdConfigSource
import app.util.StringDecoder as Strings
import ad.cache.AdCloseable
import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener

class InterstitialAdapter(adInfo: AdSlotConfig) : BaseBaiduAd(adInfo), ExpressInterstitialListener, AdCloseable {
    /**
     * Lazy, so the SDK object is built on first access; every later access returns that same
     * instance.
     */
    private val ad = lazy { ExpressInterstitialAd(AdConfigSource.instance.context, adInfo.platformAdId) }
    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ad.value.show(activity)
    }

    override fun pause() {
        super.pause()
        // The listener is set before each load so the load results reach this adapter's callbacks.
        ad.value.setLoadListener(this)
        ad.value.load()
    }

    override fun onAdClick() {
        reportClick(if (ad.value.ecpmLevel.isNullOrEmpty()) Strings.decode("", "") else ad.value.ecpmLevel)
    }

    override fun onAdFailed(errorCode: Int, errorMessage: String?) {
        reportLoadError(errorCode, errorMessage)
    }

    override fun onAdCacheFailed() {
    }

    override fun onADLoaded() {
        // Scales the SDK's ecpm level by 100 and reports it as text: "12.5" gives "1250.0", and a
        // null or non-numeric level gives "0.0".
        reportLoadSuccess(((ad.value.ecpmLevel?.toFloatOrNull() ?: 0f) * 100).toString())
    }

    override fun onLpClosed() {
    }

    override fun onADExposed() {
        reportExposure(
            if (ad.value.ecpmLevel.isNullOrEmpty()) Strings.decode("", "")
            else ((ad.value.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        )
    }

    override fun onADExposureFailed() {
        // A failed exposure is reported as a show failure with an ErrorCode7005, not as a load
        // error.
        onShowFailed(ErrorCode7005())
    }

    override fun onAdClose() {
        onClosed()
    }

    override fun onAdCacheSuccess() {
    }

    override fun onNoAd(errorCode: Int, errorMessage: String?) {
        // No fill goes through the same report as a load failure and keeps the SDK's code and
        // message.
        reportLoadError(errorCode, errorMessage)
    }

    override fun close() {
        // Finishes the activity recorded by the current show session; the safe call does nothing
        // when that session holds no activity.
        showSession().activity?.finish()
    }
}
