/*
 * Loads and shows a rewarded video ad through the TTAdNative SDK and passes its lifecycle events
 * to the inherited reporting methods. onReadyToLoad requests an ad using the slot from getAdSlot,
 * with this object as the load listener. The ad is kept only when onRewardVideoCached delivers it,
 * so showAd2 does nothing until then. While the ad plays, the same object acts as the interaction
 * listener: it reports show, click, reward and failure, and tells a registered
 * RewardVerifyCallback when a valid reward arrives.
 */
package EEffff327f5

import startup.parseDouble as toDoubleValue

import app.error.codes.ErrorCode9002

import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar

import ads.baidu.bridge.checkViewArgs

import app.logging.Logger
import app.util.StringDecoder

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

class RewardVideoAdController(adInfo: AdSlotConfig) : MediationSplashAdapter(adInfo), TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener, RewardVerifyRegistrar {

    /**
     * Set by onRewardVideoCached and cleared by destroy. Every use goes through a safe call, so
     * calls made before caching or after destroy are skipped.
     */
    var rewardVideoAd: TTRewardVideoAd? = null
    /**
     * Holds only the most recent callback; registering again replaces the earlier one.
     */
    var rewardVerifyCallback: RewardVerifyCallback? = null

    override fun registerRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        this.rewardVerifyCallback = onRewardVerifyCallback
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        checkViewArgs("", "", activity, "", "", parentView)
        // The listener is attached just before showing, so this ad's show, click, close and reward
        // events come back to this object.
        rewardVideoAd?.setRewardAdInteractionListener(this)
        rewardVideoAd?.showRewardVideoAd(activity)
    }

    /**
     * Builds a vertical slot for the configured platform ad id, unmuted at volume 0.7, with bid
     * notification enabled.
     */
    override fun getAdSlot(): AdSlot {
        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(0.7f)
                    .setExtraObject(StringDecoder.decode("", ""), true)
                    .setBidNotify(true)
                    .build()
            )
            .build()
    }

    override fun onReadyToLoad() {
        // The SDK answers on this object through onError, onRewardVideoAdLoad and
        // onRewardVideoCached.
        getAdNative().loadRewardVideoAd(getAdSlot(), this)
    }

    override fun destroy() {
        // Parent cleanup runs first; then the ad's mediation manager is destroyed before the
        // reference is dropped.
        super.destroy()
        rewardVideoAd?.mediationManager?.destroy()
        this.rewardVideoAd = null
    }

    override fun onAdClose() {
        onClosed()
    }

    override fun onAdShow() {
        rewardVideoAd?.let {
            Logger.tag(StringDecoder.decode("", "")).
            log(StringDecoder.decode("","") + GatherEntry.gather(rewardVideoAd))
            // The SDK name is mapped to an id, and the ecpm string is parsed and multiplied by 100
            // before formatting. For example, 1.25 becomes 125.0, and a missing ecpm gives 0.0.
            reportShow(
                mapSdkNameToId(it.mediationManager?.showEcpm?.sdkName),
                it.mediationManager?.showEcpm?.slotId,
                DecimalFormat(StringDecoder.decode("", ""))
                    .format((it.mediationManager?.showEcpm?.ecpm?.toDoubleValue() ?: 0.0) * 100)
            )
        }
        // Runs even when no ad is held, and passes null in that case.
        logEcpmInfo(rewardVideoAd?.mediationManager?.showEcpm)
    }

    override fun onAdVideoBarClick() {
        rewardVideoAd?.let {
            reportClick(
                mapSdkNameToId(it.mediationManager?.showEcpm?.sdkName),
                it.mediationManager?.showEcpm?.slotId,
                DecimalFormat(StringDecoder.decode("", ""))
                    .format((it.mediationManager?.showEcpm?.ecpm?.toDoubleValue() ?: 0.0) * 100)
            )
        }
    }

    override fun onError(code: Int, message: String) {
        reportLoadError(code, message)
        Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + code + StringDecoder.decode("", "") + message)
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        // Invalid rewards are ignored, so neither the callback nor reportReward fires for them.
        if (isRewardValid) {
            this.rewardVerifyCallback?.onRewardVerify()
            reportReward()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVerify(isValid: Boolean, rewardAmount: Int, rewardName: String?, code: Int, message: String?) {
        // 该回调不处理
    }

    /**
     * The ad is not stored here; only the cached callback keeps it.
     */
    override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
        // 该回调不处理
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {
        // 该回调不处理
    }

    override fun onSkippedVideo() {
        // 该回调不处理
    }

    override fun onVideoComplete() {
        // 该回调不处理
    }

    override fun onVideoError() {
        // A video playback error is reported as a show failure with ErrorCode9002.
        onShowFailed(ErrorCode9002())
    }

    override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
        // Stored before reporting so that the gather calls below read the new ad.
        this.rewardVideoAd = ttRewardVideoAd
        reportMediationResult(
            GatherEntry.gatherTTValue(ttRewardVideoAd), GatherEntry.gather(rewardVideoAd), null, rewardVideoAd?.mediationManager
        )
    }
}
