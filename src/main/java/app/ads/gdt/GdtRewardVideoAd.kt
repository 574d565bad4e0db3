/*
 * Adapts a RewardVideoAD, built with the application context rather than an activity, to the
 * shared adapter base. pause() calls super and then loadAD. onADLoad reports load success with
 * gathered ad data, and showAD runs on the activity passed to showAd2. When the SDK grants a
 * reward, the registered RewardVerifyCallback is told first and then the base reward report is
 * made. Show, click and close events are forwarded to the base, and onError reports a load error.
 */
package app.ads.gdt

import ad.cache.AdSlotConfig
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar
import ad.cache.AdEventListener
import ads.baidu.bridge.ViewArgChecker
import android.app.Activity
import android.view.ViewGroup
import app.startup.AdConfigSource
import app.util.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * 广点通激励视频
 */
class GdtRewardVideoAd(
    adInfo: AdSlotConfig
) : BaseAdAdapter(adInfo), RewardVideoADListener, RewardVerifyRegistrar {

    /**
     * Set through registerRewardVerifyCallback; if none was registered, onReward still reports the
     * reward.
     */
    var rewardVerifyCallback: RewardVerifyCallback? = null
    var ad: RewardVideoAD? =
        RewardVideoAD(AdConfigSource.Instance.context, adInfo.platformAdId, this)

    override fun pause() {
        super.pause()
        ad?.loadAD()
    }

    override fun registerRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        this.rewardVerifyCallback = onRewardVerifyCallback
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ViewArgChecker.checkViewArgs("", "",activity,"","",parentView)
        ad?.showAD(activity)
    }

    override fun destroy() {
        super.destroy()
        // Only drops the reference, with no SDK destroy call; onADShow and onADClick then return
        // early.
        ad = null
    }

    override fun onADLoad() {
        reportLoadSuccess(
            StringDecoder.decode("",""),
            GatherEntry.gather(ad)
        )
    }

    override fun onVideoCached() {
    }

    override fun onADShow() {
        if (ad == null) return
        reportExposure()
    }

    override fun onADExpose() {

    }

    override fun onReward(map: Map<String, Any>) {
        // The external callback runs before reportReward, so it sees the reward first.
        rewardVerifyCallback?.onRewardVerify()
        reportReward()
    }

    override fun onADClick() {
        if (ad == null) return
        reportClick()
    }

    override fun onVideoComplete() {
    }

    override fun onADClose() {
        onClosed()
    }

    override fun onError(p0: AdError?) {
        reportLoadError(p0?.errorCode, p0?.errorMsg)
    }
}
