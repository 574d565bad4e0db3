/*
 * Loads one feed ad through the mediation SDK, holds it, and shows it either as an express view
 * placed in a host container or, for non-express ads, through a cached holder rendered in place or
 * passed to FeedAdActivity. onReadyToLoad builds the slot and requests the ad. onFeedAdLoad keeps
 * the first returned ad in feedAd along with its gathered info maps, then either renders it as
 * express or saves it to FeedAdCache under cacheKey. showAd2 reads that state, so it only shows
 * something after a successful load. Show and click callbacks report platform id, slot id and ecpm
 * times 100 through FlyweightAd, and destroy releases the ad.
 */
package EEffff327f5

import ad.cache.AdEventListener
import ad.cache.AdMarkerTwo
import ad.cache.AdSlotConfig
import ad.cache.FlyweightAd
import app.error.codes.ErrorCode9003
import app.rewards.fromJson
import app.rewards.toJson
import ads.baidu.bridge.ViewArgChecker
import app.startup.AdConfigSource
import startup.NumberUtils
import app.display.FeedAdActivity
import app.display.FeedAdCache
import app.display.FeedAdHolder
import feed.FeedAdRenderer
import feed.removeFromParent
import app.util.StringDecoder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.ad.MediationShakeViewListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

import java.text.DecimalFormat

class FeedAdWrapper(adInfo: AdSlotConfig) : MediationSplashAdapter(adInfo), AdMarkerTwo, TTAdNative.FeedAdListener, TTAdDislike.DislikeInteractionCallback, TTNativeAd.AdInteractionListener, MediationShakeViewListener {
    /**
     * The loaded ad. It is set in onFeedAdLoad, read by every show and click callback, and cleared
     * in destroy, after which those callbacks report nothing.
     */
    private var feedAd: TTFeedAd? = null
    /**
     * Key from FeedAdCache.save, set only for non-express ads. While it is null, the non-express
     * branch of showAd2 shows nothing.
     */
    private var cacheKey: String? = null
    /**
     * Info gathered from the loaded ad; passed with ttValueInfo to reportMediationResult.
     */
    private var gatheredInfo: Map<*, *>? = null
    private var ttValueInfo: Map<*, *>? = null

    override fun onReadyToLoad() {
        val slot: AdSlot = getAdSlot()
        // Passes this as the FeedAdListener, so the result arrives in onFeedAdLoad or onError.
        adNative.loadFeedAd(slot, this)
    }

    override fun getAdSlot(): AdSlot {
        // Mediation options: volume 0.7, bid notification on, and extra objects under decoded
        // keys, among them a muted-autoplay VideoOption and download-confirmation policies.
        val adSlot: MediationAdSlot = MediationAdSlot.Builder()
            .setVolume(0.7f)
            .setBidNotify(true)
            .setExtraObject(StringDecoder.decode("", ""), true)
            .setExtraObject(StringDecoder.decode("", ""), VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .build())
            .setExtraObject(StringDecoder.decode("", ""), RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build())
            .setExtraObject(StringDecoder.decode("", ""), true)
            .setExtraObject(StringDecoder.decode("", ""), 1000)
            .setExtraObject(StringDecoder.decode("", ""), 2000)
            .setExtraObject(StringDecoder.decode("", ""), DownAPPConfirmPolicy.NOConfirm)
            .build()
        val builder: AdSlot.Builder = AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setExpressViewAcceptedSize(adInfo.adWidth.toFloat(), 0f)
            .setAdCount(1)
            .setMediationAdSlot(adSlot)
        return builder.build()
    }

    override fun onCancel() {
    }

    override fun onDismissed() {
    }

    override fun onError(errorCode: Int, message: String) {
        // SDK load failures are passed on unchanged as a load error with the SDK's code and
        // message.
        reportLoadError(errorCode, message)
    }

    override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
        // A null or empty list fails with ErrorCode9003 and leaves feedAd, cacheKey and the info
        // maps as they were.
        if (ads.isNullOrEmpty()) {
            onLoadFailed(ErrorCode9003())
            return
        }
        // Registers the dislike callback on the ad held before this load, if there is one. Any
        // dislike selection then reaches onSelected, using the provider's current activity, which
        // may be null.
        feedAd?.let {
            val provider = AdConfigSource.Instance.config.activityProvider
            val activity: Activity? = provider?.currentActivity
            it.setDislikeCallback(activity, this)
        }
        for (item in ads) {
            gatheredInfo = GatherEntry.gather(item)
            ttValueInfo = GatherEntry.gatherTTValue(item)
            feedAd = item
            val mediationManager: MediationNativeManager? = item?.mediationManager
            // A null mediation manager counts as non-express; the else branch then fails the load.
            val isExpress = mediationManager?.isExpress ?: false
            if (isExpress) {
                // For express ads, success is reported only in onRenderSuccess, after render; a
                // render failure is reported as a load error.
                item?.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onAdClick() {
                        val ad = feedAd
                        ad?.let {
                            val platformId = mapSdkNameToId(ad.mediationManager?.showEcpm?.sdkName)
                            val slotId = ad.mediationManager?.showEcpm?.slotId
                            // 将ecpm乘以100后格式化上报
                            val df = DecimalFormat(StringDecoder.decode("", ""))
                            // For example, an ecpm of "12.5" becomes 1250.0 before formatting with
                            // the decoded pattern; a missing ecpm reports 0.0.
                            val ecpmcent = (ad.mediationManager?.showEcpm?.ecpm?.let { ecpm -> NumberUtils.toDouble(ecpm) } ?: 0.0) * 100
                            FlyweightAd.reportClick(this@FeedAdWrapper, platformId, slotId, df.format(ecpmcent))
                        }
                    }

                    override fun onAdShow() {
                        val ad = feedAd
                        ad?.let {
                            val platformId = mapSdkNameToId(ad.mediationManager?.showEcpm?.sdkName)
                            val slotId = ad.mediationManager?.showEcpm?.slotId
                            // 将ecpm乘以100后格式化上报
                            val df = DecimalFormat(StringDecoder.decode("", ""))
                            val ecpmcent = (ad.mediationManager?.showEcpm?.ecpm?.let { ecpm -> NumberUtils.toDouble(ecpm) } ?: 0.0) * 100
                            FlyweightAd.reportShow(this@FeedAdWrapper, platformId, slotId, df.format(ecpmcent))
                        }
                        val mediationInfo = feedAd?.mediationManager?.showEcpm
                        logEcpmInfo(mediationInfo)
                    }

                    override fun onRenderFail(view: View?, message: String?, code: Int) {
                        reportLoadError(code, message)
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float, expressAd: Boolean) {
                        val mediationInfo = feedAd?.mediationManager
                        reportMediationResult(ttValueInfo, gatheredInfo, null, mediationInfo)
                    }
                })
                // Starts rendering; the outcome arrives in onRenderSuccess or onRenderFail above.
                item?.render()
            } else {
                val ad = feedAd
                val mediationInfo = ad?.mediationManager
                // Succeeds only when the ad and its manager exist and the manager is non-express;
                // any other case fails with ErrorCode9003.
                if (ad != null && mediationInfo != null && !mediationInfo.isExpress) {
                    // Saves the ad in a holder so showAd2 can find it later through cacheKey;
                    // onAdShow removes that entry.
                    cacheKey = FeedAdCache.instance.save(FeedAdHolder(ad, this, this))
                    reportMediationResult(ttValueInfo, gatheredInfo, null, mediationInfo)
                } else {
                    onLoadFailed(ErrorCode9003())
                }
            }
            // only the first feed ad is used
            break
        }
    }

    override fun onSelected(pos: Int, value: String?, enforce: Boolean) {
        // Every dislike selection closes the ad, whatever its position, value or enforce flag.
        onClosed()
    }

    override fun onShow() {
    }

    override fun showAd2(activity: Activity, container: ViewGroup, flyweightShowCallback: AdEventListener?) {
        ViewArgChecker.checkViewArgs("", "", activity, "", "", container)
        val mediationManager = feedAd?.mediationManager
        // if we use native express feed ad, then last ad must be removed from the parent view
        if (mediationManager != null && mediationManager.isReady) {
            if (mediationManager.isExpress) {
                val view = feedAd?.adView
                val parent = view?.parent
                // The view is detached from its old parent first, because Android throws
                // IllegalStateException when a view that already has a parent is added to another.
                if (parent != null) {
                    (parent as ViewGroup).removeView(view)
                }
                container.addView(view)
            } else {
                mediationManager.setShakeViewListener(this)
                // The slot's extra JSON holds the tag model; its customModel picks how a
                // non-express ad is shown.
                val tagModel = fromJson(adInfo.extra)
                // If cacheKey is null or the cache no longer holds the ad, nothing is shown.
                cacheKey?.let {
                    val feedHolder = FeedAdCache.instance.getAd(it)
                    if (feedHolder != null) {
                        val style = tagModel?.customModel
                        // 自定义信息流模版,渲染出一个信息流UIview,完全由客户端自己控制.
                        if (style == StringDecoder.decode("", "")) {
                            // If the tag model failed to parse, showAd2 returns here without
                            // showing anything.
                            val view = FeedAdRenderer.render(feedHolder.ttFeedAd, tagModel ?: return, activity, null, this)
                            if (view != null) {
                                view.removeFromParent()
                                // The container is emptied so only this ad's view remains in it.
                                container.removeAllViews()
                                container.addView(view)
                            }
                        } else if (style == StringDecoder.decode("", "")) {
                            // The second style shows the ad in FeedAdActivity, passing the cache
                            // key and the tag model JSON as extras.
                            val intent = Intent(activity, FeedAdActivity::class.java)
                            intent.putExtra(StringDecoder.decode("", ""), cacheKey)
                            intent.putExtra(StringDecoder.decode("", ""), tagModel?.toJson().toString())
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a show for non-express ads the same way the express listener does, then drops the
     * cached holder, since the ad has now been shown.
     */
    override fun onAdShow(nativeAd: TTNativeAd?) {
        val ad = feedAd
        ad?.let {
            val platformId = mapSdkNameToId(ad.mediationManager?.showEcpm?.sdkName)
            val slotId = ad.mediationManager?.showEcpm?.slotId
            // 将ecpm乘以100后格式化上报
            val df = DecimalFormat(StringDecoder.decode("", ""))
            val ecpmcent = (ad.mediationManager?.showEcpm?.ecpm?.let { ecpm -> NumberUtils.toDouble(ecpm) } ?: 0.0) * 100
            FlyweightAd.reportShow(this@FeedAdWrapper, platformId, slotId, df.format(ecpmcent))
        }
        val mediationInfo = feedAd?.mediationManager?.showEcpm
        logEcpmInfo(mediationInfo)
        FeedAdCache.instance.remove(cacheKey)
    }

    /**
     * Both click callbacks report the same data; the view and ad arguments are ignored in favour
     * of feedAd.
     */
    override fun onAdClicked(p0: View?, ad: TTNativeAd?) {
        feedAd?.let {
            val mcdi = mapSdkNameToId(it.mediationManager?.showEcpm?.sdkName)
            val slotId = it.mediationManager?.showEcpm?.slotId
            val df = DecimalFormat(StringDecoder.decode("", ""))
            // 将ecpm乘以100后格式化上报
            val ecpmcent = (it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> NumberUtils.toDouble(ecpm) } ?: 0.0) * 100
            FlyweightAd.reportClick(this, mcdi, slotId, df.format(ecpmcent))
        }
    }

    override fun onAdCreativeClick(p0: View?, ad: TTNativeAd?) {
        feedAd?.let {
            val mcdi = mapSdkNameToId(it.mediationManager?.showEcpm?.sdkName)
            val slotId = it.mediationManager?.showEcpm?.slotId
            val df = DecimalFormat(StringDecoder.decode("", ""))
            // 将ecpm乘以100后格式化上报
            val ecpmcent = (it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> NumberUtils.toDouble(ecpm) } ?: 0.0) * 100
            FlyweightAd.reportClick(this, mcdi, slotId, df.format(ecpmcent))
        }
    }

    override fun destroy() {
        // After super.destroy, the ad is released and feedAd is cleared, so later callbacks skip
        // their reporting.
        super.destroy()
        feedAd?.destroy()
        feedAd = null
    }
}
