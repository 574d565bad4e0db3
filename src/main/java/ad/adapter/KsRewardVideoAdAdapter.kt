/*
 * Wraps a KsAdSDK reward video for the slot framework. pause() starts a load for the slot's scene,
 * onRewardVideoAdLoad keeps one ad and attaches this adapter as its interaction listener, and
 * showAd2 plays it. Playback start and clicks are reported with the eCPM, and page dismissal is
 * reported as a close. A verified reward goes to the callback set through
 * registerRewardVerifyCallback before it is reported.
 */
package ad.adapter

import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar
import android.app.Activity
import android.view.ViewGroup
import app.error.codes.ErrorCode9003
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsVideoPlayConfig

class KsRewardVideoAdAdapter(adInfo: AdSlotConfig) : BaseKsAdapter(adInfo),
    KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener,
    RewardVerifyRegistrar {

    /**
     * Only the most recently registered callback is kept; with none registered, a verified reward
     * is still reported.
     */
    @JvmField
    var rewardVerifyCallback: RewardVerifyCallback? = null

    @JvmField
    var ksRewardVideoAd: KsRewardVideoAd? = null

    override fun onPageDismiss() {
        onClosed()
    }

    override fun onVideoPlayEnd() {
    }

    override fun onVideoSkipToEnd(playDuration: Long) {
    }

    override fun onRewardVerify() {
    }

    override fun onAdClicked() {
        reportClick(formatEcpm((ksRewardVideoAd?.ecpm ?: 0) * 100))
    }

    override fun onVideoPlayStart() {
        // Show is reported when playback starts, with ecpm times 100, so 30 becomes 3000.
        reportShow(formatEcpm((ksRewardVideoAd?.ecpm ?: 0) * 100))
    }

    override fun onVideoPlayError(what: Int, extra: Int) {
    }

    override fun onError(code: Int, msg: String?) {
        reportLoadError(code, msg)
    }

    override fun onExtraRewardVerify(rewardType: Int) {
    }

    override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
    }

    override fun onRewardVideoAdLoad(ads: MutableList<KsRewardVideoAd>?) {
        // A null or empty list is a load failure with ErrorCode9003.
        if (ads.isNullOrEmpty()) {
            onLoadFailed(ErrorCode9003())
        } else {
            // The return exits the method after the first ad, so any further ads are ignored.
            ads.forEach {
                ksRewardVideoAd = it
                ksRewardVideoAd?.setRewardAdInteractionListener(this)
                reportLoadSuccess(formatEcpm((ksRewardVideoAd?.ecpm ?: 0) * 100))
                return
            }
        }
    }

    override fun onRewardVerify(rewardInfo: MutableMap<String, Any>?) {
        // The callback is told first, then the reward is reported; the no-argument onRewardVerify
        // overload does neither.
        rewardVerifyCallback?.onRewardVerify()
        reportReward()
    }

    override fun onRewardVideoResult(ads: MutableList<KsRewardVideoAd>?) {
    }

    override fun registerRewardVerifyCallback(callback: RewardVerifyCallback) {
        this.rewardVerifyCallback = callback
    }

    override fun showAd2(activity: Activity, viewGroup: ViewGroup, showCallback: AdEventListener?) {
        val config = KsVideoPlayConfig.Builder().build()
        ksRewardVideoAd?.showRewardVideoAd(activity, config)
    }

    override fun pause() {
        super.pause()
        // Passing this adapter routes the result to onRewardVideoAdLoad or onError.
        KsAdSDK.getLoadManager()?.loadRewardVideoAd(scene, this)
    }
}
