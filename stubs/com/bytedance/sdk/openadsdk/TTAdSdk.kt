// Stand-in for Pangle's (CSJ) ad SDK with its GroMore mediation, com.bytedance.sdk.openadsdk: set-up, slots, the loads and the served ads.
package com.bytedance.sdk.openadsdk

import adstub.SPLASH_MS
import adstub.onMain
import adstub.placeholder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.IMediationManager
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager

/** Pangle's "no ad" error. */
private const val NO_AD = 20001
private const val NO_AD_MSG = "no ad"

object TTAdSdk {
    internal var appContext: Context? = null
    private var config: TTAdConfig? = null
    private var ready = false
    private val adManager = TTAdManager()
    private val mediationManager = IMediationManager()

    @JvmStatic fun init(context: Context, config: TTAdConfig) {
        appContext = context.applicationContext ?: context
        this.config = config
    }

    /** Succeeds on the main thread once [init] has been given a config. */
    @JvmStatic fun start(callback: Callback?) = onMain {
        if (config == null) callback?.fail(4000, "init() was not called")
        else { ready = true; callback?.success() }
    }

    @JvmStatic fun isSdkReady() = ready

    @JvmStatic fun getAdManager() = adManager

    @JvmStatic fun getMediationManager() = mediationManager

    interface Callback {
        fun success()
        fun fail(code: Int, msg: String?)
    }
}

class TTAdManager internal constructor() {
    fun createAdNative(activity: Activity?): TTAdNative = CsjAdNative(activity)
}

class TTAdConfig private constructor(val appId: String?, val appName: String?, val debug: Boolean, val mediationConfig: MediationConfig?) {
    class Builder {
        private var appId: String? = null
        private var appName: String? = null
        private var debug = false
        private var networkTypes = intArrayOf()
        private var multiProcess = false
        private var controller: TTCustomController? = null
        private var useMediation = false
        private var mediationConfig: MediationConfig? = null
        private var themeStatus = 0
        fun appId(appId: String?) = apply { this.appId = appId }
        fun appName(appName: String?) = apply { this.appName = appName }
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun directDownloadNetworkType(vararg types: Int) = apply { networkTypes = types }
        fun supportMultiProcess(support: Boolean) = apply { multiProcess = support }
        fun customController(controller: TTCustomController) = apply { this.controller = controller }
        fun useMediation(use: Boolean) = apply { useMediation = use }
        fun setMediationConfig(config: MediationConfig) = apply { mediationConfig = config }
        fun themeStatus(status: Int) = apply { themeStatus = status }
        /**
         * build keeps only the app id, name, debug flag and mediation config; the network types,
         * multi-process flag, custom controller, useMediation and theme status are dropped, though
         * Pangle applies them at init.
         */
        fun build() = TTAdConfig(appId, appName, debug, mediationConfig)
    }
}

/** What the app lets the SDK read; the SDK's defaults where the app doesn't say. */
abstract class TTCustomController {
    open fun isCanUseLocation() = true
    open fun isCanUsePhoneState() = true
    open fun isCanUseWifiState() = true
    open fun isCanUseWriteExternal() = true
    open fun alist() = true
    open fun getDevImei(): String? = null
    open fun getDevOaid(): String? = null
    open fun getAndroidId(): String? = null
    open fun getMacAddress(): String? = null
}

object TTAdConstant {
    const val VERTICAL = 1
}

class AdSlot private constructor(
    val codeId: String?,
    val adCount: Int,
    val expressViewAcceptedWidth: Float,
    val mediationAdSlot: IMediationAdSlot?,
) {
    class Builder {
        private var codeId: String? = null
        private var adCount = 1
        private var expressWidth = 0f
        private var imageWidth = 0
        private var imageHeight = 0
        private var orientation = TTAdConstant.VERTICAL
        private var mediationAdSlot: MediationAdSlot? = null
        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }
        fun setAdCount(count: Int) = apply { adCount = count }
        fun setExpressViewAcceptedSize(width: Float, height: Float) = apply { expressWidth = width }
        fun setImageAcceptedSize(width: Int, height: Int) = apply { imageWidth = width; imageHeight = height }
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }
        fun setMediationAdSlot(slot: MediationAdSlot) = apply { mediationAdSlot = slot }
        /**
         * build drops the image size and orientation, and setExpressViewAcceptedSize ignores the
         * height; Pangle keeps all of them on the slot.
         */
        fun build() = AdSlot(codeId, adCount, expressWidth, mediationAdSlot)
    }
}

class CSJAdError(val code: Int, val msg: String?)

/** The served ads are Pangle's own: network "pangle", the slot's code id, and no price ("0"). */
private fun ecpmInfo(slot: AdSlot) = MediationAdEcpmInfo("pangle", slot.codeId.orEmpty(), "0")

/** Loads answer on the main thread: ads for a slot with a code id, Pangle's no-ad error for none. */
private class CsjAdNative(private val activity: Activity?) : TTAdNative {
    private val context get() = activity ?: TTAdSdk.appContext!!

    private fun load(slot: AdSlot, onError: (Int, String) -> Unit, filled: () -> Unit) =
        onMain { if (slot.codeId.isNullOrEmpty()) onError(NO_AD, NO_AD_MSG) else filled() }

    /**
     * The timeout argument is ignored and load and render succeed together; Pangle fails the
     * splash load when the timeout passes first.
     */
    override fun loadSplashAd(slot: AdSlot, listener: TTAdNative.CSJSplashAdListener, timeout: Int) =
        load(slot, { code, msg -> listener.onSplashLoadFail(CSJAdError(code, msg)) }) {
            val ad = CSJSplashAd(context, MediationBaseManager(ecpmInfo(slot)))
            listener.onSplashLoadSuccess(ad)
            listener.onSplashRenderSuccess(ad)
        }

    override fun loadRewardVideoAd(slot: AdSlot, listener: TTAdNative.RewardVideoAdListener) = load(slot, listener::onError) {
        val ad = TTRewardVideoAd(MediationBaseManager(ecpmInfo(slot)))
        listener.onRewardVideoAdLoad(ad)
        listener.onRewardVideoCached(ad)
    }

    override fun loadFullScreenVideoAd(slot: AdSlot, listener: TTAdNative.FullScreenVideoAdListener) = load(slot, listener::onError) {
        val ad = TTFullScreenVideoAd(MediationBaseManager(ecpmInfo(slot)))
        listener.onFullScreenVideoAdLoad(ad)
        listener.onFullScreenVideoCached(ad)
    }

    override fun loadBannerExpressAd(slot: AdSlot, listener: TTAdNative.NativeExpressAdListener) = load(slot, listener::onError) {
        listener.onNativeExpressAdLoad(List(slot.adCount) { TTNativeExpressAd(context, MediationBaseManager(ecpmInfo(slot))) })
    }

    /** Express (template-rendered) feed ads where the slot gave an accepted express width. */
    override fun loadFeedAd(slot: AdSlot, listener: TTAdNative.FeedAdListener) = load(slot, listener::onError) {
        listener.onFeedAdLoad(List(slot.adCount) { TTFeedAd(context, MediationNativeManager(ecpmInfo(slot), slot.expressViewAcceptedWidth > 0f)) })
    }
}

class CSJSplashAd internal constructor(context: Context, val mediationManager: MediationBaseManager) {
    private var listener: SplashAdListener? = null
    private var closed = false

    /** The placeholder: shown reports the show, a click or a few seconds close it. */
    val splashView: View = placeholder(context,
        shown = { listener?.onSplashAdShow(this); onMain(SPLASH_MS) { close(2) } },
        clicked = { listener?.onSplashAdClick(this); close(3) })

    private fun close(reason: Int) {
        if (!closed) { closed = true; listener?.onSplashAdClose(this, reason) }
    }

    fun setSplashAdListener(listener: SplashAdListener?) { this.listener = listener }

    interface SplashAdListener {
        fun onSplashAdShow(csjSplashAd: CSJSplashAd?)
        fun onSplashAdClick(csjSplashAd: CSJSplashAd?)
        fun onSplashAdClose(csjSplashAd: CSJSplashAd?, reason: Int)
    }
}

class TTRewardVideoAd internal constructor(val mediationManager: MediationBaseManager) {
    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?) { this.listener = listener }

    /**
     * Show, completion, a valid reward of type 0 with an empty Bundle, and close fire at once with
     * no video; Pangle calls them as its video plays and is closed.
     */
    fun showRewardVideoAd(activity: Activity?) = onMain {
        listener?.run { onAdShow(); onVideoComplete(); onRewardArrived(true, 0, Bundle()); onAdClose() }
    }

    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onSkippedVideo()
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
        @Deprecated("onRewardArrived")
        fun onRewardVerify(isValid: Boolean, rewardAmount: Int, rewardName: String?, code: Int, message: String?)
    }
}

class TTFullScreenVideoAd internal constructor(val mediationManager: MediationBaseManager) {
    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener?) { this.listener = listener }

    /**
     * Likewise fires show, completion and close at once, without playing a video as Pangle does.
     */
    fun showFullScreenVideoAd(activity: Activity?) = onMain { listener?.run { onAdShow(); onVideoComplete(); onAdClose() } }

    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }
}

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String?, enforce: Boolean)
        fun onCancel()
    }
}

class TTNativeExpressAd internal constructor(context: Context, val mediationManager: MediationBaseManager) {
    private var dislike: TTAdDislike.DislikeInteractionCallback? = null
    private var interaction: ExpressAdInteractionListener? = null

    /** The placeholder; its showing and clicks go to the interaction listener. */
    val expressAdView: View = placeholder(context, shown = { interaction?.onAdShow(expressAdView, 0) }, clicked = { interaction?.onAdClicked(expressAdView, 0) })

    /**
     * The activity is ignored and the callback is only stored and never called; Pangle calls it
     * when the user picks a reason in its dislike menu.
     */
    fun setDislikeCallback(activity: Activity?, callback: TTAdDislike.DislikeInteractionCallback?) { dislike = callback }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener?) { interaction = listener }

    /** Renders the ad: its placeholder is ready at once. */
    fun render() = onMain { interaction?.onRenderSuccess(expressAdView, expressAdView.width.toFloat(), expressAdView.height.toFloat()) }

    fun destroy() = mediationManager.destroy()

    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View, type: Int)
        fun onAdShow(view: View, type: Int)
        fun onRenderFail(view: View?, message: String?, code: Int)
        fun onRenderSuccess(view: View, width: Float, height: Float)
    }
}

interface TTNativeAd {
    interface AdInteractionListener {
        fun onAdClicked(view: View?, ad: TTNativeAd?)
        fun onAdCreativeClick(view: View?, ad: TTNativeAd?)
        fun onAdShow(ad: TTNativeAd?)
    }
}

class TTFeedAd internal constructor(context: Context, val mediationManager: MediationNativeManager) : TTNativeAd {
    private var renderListener: MediationExpressRenderListener? = null
    private var dislike: TTAdDislike.DislikeInteractionCallback? = null

    /** The placeholder; an express ad reports its showing and clicks to the render listener. */
    val adView: View = placeholder(context, shown = { renderListener?.onAdShow() }, clicked = { renderListener?.onAdClick() })

    fun setExpressRenderListener(listener: MediationExpressRenderListener?) { renderListener = listener }

    /**
     * As in TTNativeExpressAd, the dislike callback is stored and never called.
     */
    fun setDislikeCallback(activity: Activity?, callback: TTAdDislike.DislikeInteractionCallback?) { dislike = callback }

    /** Renders an express ad: its placeholder is ready at once. */
    fun render() = onMain {
        if (mediationManager.isExpress) renderListener?.onRenderSuccess(adView, adView.width.toFloat(), adView.height.toFloat(), true)
        else renderListener?.onRenderFail(adView, "not an express ad", NO_AD)
    }

    fun destroy() = mediationManager.destroy()
}
