/*
 * Wraps one ATRewardVideoAd for an ad slot and forwards its SDK callbacks to the AdSourceReporter
 * report methods. The constructor creates the ad, makes this adapter its listener and attaches an
 * extras map holding a JSON string with the package name, a per-instance UUID, the platform ad id
 * and the SDK app key. pause() starts the load, getPrice reads eCPM from the top cached ad, and
 * showAd2 plays it. A callback stored by registerRewardVerifyCallback runs on each onReward.
 */
package Eeee5Ee947e

import ad.cache.AdEventListener
import ad.cache.AdSlotConfig
import ad.cache.RewardVerifyCallback
import ad.cache.RewardVerifyRegistrar
import ads.baidu.bridge.ViewArgChecker
import android.app.Activity
import android.view.ViewGroup
import app.startup.AdConfigSource
import app.util.StringDecoder.decode
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.b.w.core.detail.GatherEntry
import org.json.JSONObject
import java.util.UUID

class RewardVideoAdapter(adInfo: AdSlotConfig): AdSourceReporter(adInfo), ATRewardVideoListener, RewardVerifyRegistrar {

    /**
     * Random for each adapter instance, so the extras JSON of each adapter carries its own
     * identifier.
     */
    private val uuid = UUID.randomUUID().toString()

    /**
     * First read in init through localExtra, so adInfo and the SDK config are read at construction
     * time.
     */
    private val adInfoJson by lazy {
        JSONObject().apply {
            put(decode("", ""), AdConfigSource.context.packageName)
            put(decode("", ""), uuid)
            put(decode("", ""), adInfo.platformAdId)
            put(decode("", ""), AdConfigSource.config.sdkInfo.appKey)
        }
    }

    private val localExtra by lazy {
        mutableMapOf<String, Any>(decode("", "") to adInfoJson.toString())
    }

    private var rewardVideoAd: ATRewardVideoAd? = null

    private var rewardVerifyCallback: RewardVerifyCallback? = null

    init {
        // Prefer the current activity, fall back to the application context
        val activity = AdConfigSource.config.activityProvider?.currentActivity ?: AdConfigSource.context
        // Listener and extras are set right after construction, before pause() can call load, so
        // load callbacks reach this adapter.
        rewardVideoAd = ATRewardVideoAd(activity, adInfo.platformAdId)
        rewardVideoAd?.setAdListener(this)
        rewardVideoAd?.setLocalExtra(localExtra)
    }

    override fun onReward(atAdInfo: ATAdInfo) {
        // With no callback registered, only the reward report is sent.
        rewardVerifyCallback?.onRewardVerify()
        reportReward(GatherEntry.getRequestId(rewardVideoAd))
    }

    override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo) {
        reportRequest(atAdInfo, requestId = GatherEntry.getRequestId(rewardVideoAd))
    }

    override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo) {

    }

    override fun onRewardedVideoAdPlayFailed(adError: AdError, atAdInfo: ATAdInfo) {
        reportShowFailed(adError.code.toIntOrNull() ?: 0, adError.desc)
    }

    override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo) {
        onClosed()
    }

    override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo) {
        reportSuccess(atAdInfo, GatherEntry.getRequestId(rewardVideoAd))
    }

    override fun onRewardedVideoAdLoaded() {
        // Takes the top-ranked cached ad from the status check; with rewardVideoAd null,
        // reportAdEvent receives null info.
        val atAdStatusInfo = rewardVideoAd?.checkAdStatus()
        val atTopAdInfo = atAdStatusInfo?.atTopAdInfo
        reportAdEvent(atTopAdInfo, GatherEntry.gather(rewardVideoAd), GatherEntry.getRequestId(rewardVideoAd))
    }

    override fun onRewardedVideoAdFailed(adError: AdError) {
        reportLoadError(adError.code.toIntOrNull() ?: 0, adError.desc)
    }

    override fun pause() {
        super.pause()
        // The listener is attached before load() so that status events from this load are
        // captured.
        rewardVideoAd?.setAdSourceStatusListener(listener)
        rewardVideoAd?.load()
    }

    override fun registerRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        this.rewardVerifyCallback = onRewardVerifyCallback
    }

    override fun getPrice(): Int {
        // getEcpmValue receives null when nothing is cached or after destroy.
        return getEcpmValue(rewardVideoAd?.checkAdStatus()?.atTopAdInfo).toInt()
    }

    override fun showAd2(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", parentView)
        rewardVideoAd?.show(activity)
    }

    override fun destroy() {
        super.destroy()
        // After this, show and later load calls through rewardVideoAd do nothing.
        rewardVideoAd = null
    }
}
