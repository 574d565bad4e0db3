/*
 * Wraps the Baidu reward video SDK object for one slot. pause() triggers a load, and showAd2 shows
 * the loaded video without using the passed activity or view. The SDK callbacks become the base
 * class's load, exposure, click, reward and close reports. A caller may register a
 * RewardVerifyCallback, which is told about a verified reward before the reward is reported.
 */
package ads.baidu.bridge

import android.app.Activity
import android.view.ViewGroup
import app.startup.AdConfigSource
import app.util.StringDecoder as Strings
import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar
import com.baidu.mobads.sdk.api.RewardVideoAd

class RewardVideoAdapter(adInfo: AdSlotConfig) : BaseBaiduAd(adInfo), RewardVideoAd.RewardVideoAdListener, RewardVerifyRegistrar {
    /**
     * The lazy constructor hands this adapter to the SDK as its listener, so load() needs no
     * separate listener call.
     */
    private val ad = lazy { RewardVideoAd(AdConfigSource.instance.context, adInfo.platformAdId, this) }
    /**
     * Holds only the most recently registered callback. It stays null until registration, and a
     * verified reward is still reported when it is null.
     */
    private var rewardCallback: RewardVerifyCallback? = null
    override fun playCompletion() {
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ad.value.show()
    }

    override fun pause() {
        super.pause()
        ad.value.load()
    }

    override fun onAdLoaded() {
        reportLoadSuccess(((ad.value.ecpmLevel?.toFloatOrNull() ?: 0f) * 100).toString())
    }

    override fun onRewardVerify(verified: Boolean) {
        // Unverified results are dropped: neither the callback nor the reward report fires.
        if (verified) {
            rewardCallback?.onRewardVerify()
            reportReward()
        }
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun onAdShow() {
        reportExposure(
            if (ad.value.ecpmLevel.isNullOrEmpty()) Strings.decode("", "")
            else ((ad.value.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        )
    }

    override fun onAdClick() {
        reportClick(
            if (ad.value.ecpmLevel.isNullOrEmpty()) Strings.decode("", "")
            else ((ad.value.ecpmLevel?.toFloat() ?: 0f) * 100).toString()
        )
    }

    override fun onAdFailed(message: String?) {
        // This callback gives no numeric code, so -1 is reported together with the message.
        reportLoadError(-1, message)
    }

    override fun onAdClose(progress: Float) {
        // The play progress at close is ignored, so a close is reported the same way at any
        // progress.
        onClosed()
    }

    override fun onAdSkip(progress: Float) {
    }

    override fun onVideoDownloadFailed() {
    }

    override fun registerRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        rewardCallback = onRewardVerifyCallback
    }
}
