// Stand-in for Kuaishou's ad SDK, com.kwad.sdk.api: set-up, the load manager and its feed, full-screen, interstitial, reward and splash ads.
package com.kwad.sdk.api

import adstub.SPLASH_MS
import adstub.onMain
import adstub.placeholder
import android.app.Activity
import android.content.Context
import android.view.View

/** Kuaishou's "no ad returned" error. */
private const val NO_AD = 40003
private const val NO_AD_MSG = "no ad returned"

class SdkConfig private constructor(val appId: String?, val debug: Boolean) {
    class Builder {
        private var appId: String? = null
        private var debug = false
        fun appId(appId: String?) = apply { this.appId = appId }
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun build() = SdkConfig(appId, debug)
    }
}

object KsAdSDK {
    private var loadManager: KsLoadManager? = null

    /** Init succeeds; the load manager is there from then on. */
    @JvmStatic fun init(context: Context, config: SdkConfig): Boolean {
        loadManager = KsLoadManager()
        return true
    }

    @JvmStatic fun getLoadManager(): KsLoadManager? = loadManager
}

class KsScene private constructor(val posId: Long, val adNum: Int) {
    class Builder(private val posId: Long) {
        private var adNum = 1
        fun adNum(adNum: Int) = apply { this.adNum = adNum }
        fun build() = KsScene(posId, adNum)
    }
}

class KsVideoPlayConfig private constructor() {
    class Builder {
        fun build() = KsVideoPlayConfig()
    }
}

/** Loads answer on the main thread: ads for a scene with a position id, Kuaishou's no-ad error for none (0). */
class KsLoadManager internal constructor() {
    /**
     * Kuaishou's SDK requests ads from its servers; this stub requests nothing, and on the main
     * thread answers a position id of 0 with error 40003 and fills any other at once.
     */
    private fun load(scene: KsScene, onError: (Int, String) -> Unit, filled: () -> Unit) =
        onMain { if (scene.posId == 0L) onError(NO_AD, NO_AD_MSG) else filled() }

    fun loadConfigFeedAd(scene: KsScene, listener: FeedAdListener) =
        load(scene, listener::onError) { listener.onFeedAdLoad(MutableList(scene.adNum) { KsFeedAd() }) }

    fun loadFullScreenVideoAd(scene: KsScene, listener: FullScreenVideoAdListener) = load(scene, listener::onError) {
        val ads = mutableListOf(KsFullScreenVideoAd())
        listener.onFullScreenVideoResult(ads)
        listener.onFullScreenVideoAdLoad(ads)
    }

    fun loadInterstitialAd(scene: KsScene, listener: InterstitialAdListener) = load(scene, listener::onError) {
        listener.onRequestResult(1)
        listener.onInterstitialAdLoad(mutableListOf(KsInterstitialAd()))
    }

    fun loadRewardVideoAd(scene: KsScene, listener: RewardVideoAdListener) = load(scene, listener::onError) {
        val ads = mutableListOf(KsRewardVideoAd())
        listener.onRewardVideoResult(ads)
        listener.onRewardVideoAdLoad(ads)
    }

    fun loadSplashScreenAd(scene: KsScene, listener: SplashScreenAdListener) = load(scene, listener::onError) {
        listener.onRequestResult(1)
        listener.onSplashScreenAdLoad(KsSplashScreenAd())
    }

    interface FeedAdListener {
        fun onError(code: Int, msg: String?)
        fun onFeedAdLoad(feedAds: MutableList<KsFeedAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onFullScreenVideoResult(adFullScreenResults: List<KsFullScreenVideoAd>?)
        fun onFullScreenVideoAdLoad(fullScreenVideoAds: MutableList<KsFullScreenVideoAd>?)
    }

    interface InterstitialAdListener {
        fun onError(code: Int, msg: String?)
        fun onRequestResult(adNumber: Int)
        fun onInterstitialAdLoad(ads: MutableList<KsInterstitialAd>?)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onRewardVideoResult(ads: MutableList<KsRewardVideoAd>?)
        fun onRewardVideoAdLoad(ads: MutableList<KsRewardVideoAd>?)
    }

    interface SplashScreenAdListener {
        fun onError(code: Int, msg: String?)
        fun onRequestResult(adNumber: Int)
        fun onSplashScreenAdLoad(splashScreenAd: KsSplashScreenAd?)
    }
}

/** The price of a served ad: the stand-in serves no priced ads. */
private const val ECPM = 0

class KsFeedAd internal constructor() {
    val ecpm: Int = ECPM
    private var listener: AdInteractionListener? = null

    fun setAdInteractionListener(listener: AdInteractionListener?) { this.listener = listener }

    fun getFeedView(context: Context): View? =
        placeholder(context, shown = { listener?.onAdShow() }, clicked = { listener?.onAdClicked() })

    interface AdInteractionListener {
        fun onAdClicked()
        fun onAdShow()
        fun onDislikeClicked()
        fun onDownloadTipsDialogShow()
        fun onDownloadTipsDialogDismiss()
    }
}

class KsFullScreenVideoAd internal constructor() {
    val ecpm: Int = ECPM
    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener?) { this.listener = listener }

    /**
     * Kuaishou plays the video in its own activity; this stub shows nothing and, on the main
     * thread, reports play start, play end and page dismiss back to back, never a click or skip.
     */
    fun showFullScreenVideoAd(activity: Activity, config: KsVideoPlayConfig?) =
        onMain { listener?.run { onVideoPlayStart(); onVideoPlayEnd(); onPageDismiss() } }

    interface FullScreenVideoAdInteractionListener {
        fun onAdClicked()
        fun onPageDismiss()
        fun onVideoPlayError(what: Int, extra: Int)
        fun onVideoPlayEnd()
        fun onSkippedVideo()
        fun onVideoPlayStart()
    }
}

class KsInterstitialAd internal constructor() {
    val ecpm: Int = ECPM
    private var listener: AdInteractionListener? = null

    fun setAdInteractionListener(listener: AdInteractionListener?) { this.listener = listener }

    /**
     * As above, nothing is shown: show, closed and page dismiss fire in one main-thread pass.
     */
    fun showInterstitialAd(activity: Activity, config: KsVideoPlayConfig?) =
        onMain { listener?.run { onAdShow(); onAdClosed(); onPageDismiss() } }

    interface AdInteractionListener {
        fun onAdClicked()
        fun onAdShow()
        fun onAdClosed()
        fun onPageDismiss()
        fun onVideoPlayError(what: Int, extra: Int)
        fun onVideoPlayEnd()
        fun onVideoPlayStart()
        fun onSkippedAd()
    }
}

class KsRewardVideoAd internal constructor() {
    val ecpm: Int = ECPM
    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?) { this.listener = listener }

    /**
     * Every show here grants the reward at once through the map overload of onRewardVerify, with
     * an empty map, though no video plays.
     */
    fun showRewardVideoAd(activity: Activity, config: KsVideoPlayConfig?) =
        onMain { listener?.run { onVideoPlayStart(); onVideoPlayEnd(); onRewardVerify(HashMap()); onPageDismiss() } }

    interface RewardAdInteractionListener {
        fun onAdClicked()
        fun onPageDismiss()
        fun onVideoPlayError(what: Int, extra: Int)
        fun onVideoPlayEnd()
        fun onVideoSkipToEnd(playDuration: Long)
        fun onVideoPlayStart()
        fun onRewardVerify()
        fun onRewardVerify(rewardInfo: MutableMap<String, Any>?)
        fun onExtraRewardVerify(rewardType: Int)
        fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int)
    }
}

class KsSplashScreenAd internal constructor() {
    val ecpm: Int = ECPM

    /** The placeholder: shown starts the ad, a click or a few seconds end it. */
    fun getView(context: Context, listener: SplashScreenAdInteractionListener?): View {
        // Unlike Kuaishou's splash, which plays and can be skipped, this view ends once, on the
        // first click or SPLASH_MS after being shown, and never reports a skip.
        var ended = false
        val end = { if (!ended) { ended = true; listener?.onAdShowEnd() } }
        return placeholder(context,
            shown = { listener?.onAdShowStart(); onMain(SPLASH_MS, end) },
            clicked = { listener?.onAdClicked(); end() })
    }

    interface SplashScreenAdInteractionListener {
        fun onAdClicked()
        fun onAdShowError(code: Int, extra: String?)
        fun onAdShowEnd()
        fun onAdShowStart()
        fun onSkippedAd()
        fun onDownloadTipsDialogShow()
        fun onDownloadTipsDialogDismiss()
        fun onDownloadTipsDialogCancel()
    }
}
