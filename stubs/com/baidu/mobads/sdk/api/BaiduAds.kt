// Stand-in for Baidu's ad SDK, com.baidu.mobads.sdk.api: set-up, request parameters and the express, splash, full-screen, reward, interstitial and content (CPU) ads.
package com.baidu.mobads.sdk.api

import adstub.SPLASH_MS
import adstub.onMain
import adstub.placeholder
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Baidu's "no ad returned" error. */
private const val NO_AD = 3040
private const val NO_AD_MSG = "no ad returned"

/** A load on the main thread: [filled] for a non-empty ad place id, else [empty] with Baidu's no-ad error. */
private fun baiduLoad(adPlaceId: String?, filled: () -> Unit, empty: () -> Unit) = onMain { if (adPlaceId.isNullOrEmpty()) empty() else filled() }

/** Price level of a served ad: the stand-in serves no priced ads. */
private const val ECPM_LEVEL = "0"

class BDAdConfig private constructor(private val appsid: String?, private val extras: Map<String, String>) {
    fun init() { initialisedAppsid = appsid }

    class Builder {
        private var appsid: String? = null
        private val extras = HashMap<String, String>()
        fun setAppsid(appsid: String?) = apply { this.appsid = appsid }
        fun putExtraParam(key: String, value: String) = apply { extras[key] = value }
        fun build(context: Context) = BDAdConfig(appsid, extras)
    }

    companion object {
        internal var initialisedAppsid: String? = null
    }
}

enum class ActionBarColorTheme { ACTION_BAR_WHITE_THEME }

object AppActivity {
    private var theme = ActionBarColorTheme.ACTION_BAR_WHITE_THEME
    private var lpShowWhenLocked = false
    @JvmStatic fun setActionBarColorTheme(theme: ActionBarColorTheme) { this.theme = theme }
    @JvmStatic fun canLpShowWhenLocked(can: Boolean) { lpShowWhenLocked = can }
}

object MobadsPermissionSettings {
    private val granted = HashSet<String>()
    private fun set(name: String, on: Boolean) { if (on) granted += name else granted -= name }
    @JvmStatic fun setPermissionReadDeviceID(on: Boolean) = set("device_id", on)
    @JvmStatic fun setPermissionAppList(on: Boolean) = set("app_list", on)
    @JvmStatic fun setPermissionLocation(on: Boolean) = set("location", on)
    @JvmStatic fun setPermissionStorage(on: Boolean) = set("storage", on)
}

class RequestParameters private constructor(val width: Int, val height: Int, val downloadAppConfirmPolicy: Int, val extras: Map<String, String>) {
    class Builder {
        private var width = 0
        private var height = 0
        private var policy = 0
        private val extras = HashMap<String, String>()
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun downloadAppConfirmPolicy(policy: Int) = apply { this.policy = policy }
        fun addExtra(key: String, value: String) = apply { extras[key] = value }
        fun build() = RequestParameters(width, height, policy, extras)
    }
}

class BaiduNativeManager(private val context: Context, private val adPlaceId: String?) {
    fun loadExpressAd(params: RequestParameters, listener: ExpressAdListener) =
        baiduLoad(adPlaceId, { listener.onNativeLoad(listOf(ExpressResponse(context))) }, { listener.onNoAd(NO_AD, NO_AD_MSG, null) })

    interface ExpressAdListener {
        fun onNativeLoad(p0: List<ExpressResponse?>?)
        fun onNativeFail(p0: Int, p1: String?, p2: ExpressResponse?)
        fun onNoAd(p0: Int, p1: String?, p2: ExpressResponse?)
        fun onVideoDownloadSuccess()
        fun onVideoDownloadFailed()
        fun onLpClosed()
    }
}

class ExpressResponse internal constructor(context: Context) {
    val ecpmLevel: String? = ECPM_LEVEL
    private var listener: ExpressInteractionListener? = null

    /** The placeholder, drawn by [render]; tells the listener when it is shown and clicked. */
    var expressAdView: View? = null
        private set
    private val view = placeholder(context, { listener?.onAdExposed() }, { listener?.onAdClick() })

    fun setInteractionsListener(listener: ExpressInteractionListener?) { this.listener = listener }

    /**
     * Only publishes the placeholder: no render callback fires here, whereas Baidu's render
     * reports onAdRenderSuccess or onAdRenderFail to the interaction listener.
     */
    fun render() { expressAdView = view }

    interface ExpressInteractionListener {
        fun onAdClick()
        fun onAdExposed()
        fun onAdRenderFail(p0: View?, p1: String?, p2: Int)
        fun onAdRenderSuccess(p0: View?, p1: Float, p2: Float)
        fun onAdUnionClick()
    }
}

interface SplashInteractionListener {
    fun onADLoaded()
    fun onAdFailed(message: String?)
    fun onAdPresent()
    fun onAdExposed()
    fun onAdClick()
    fun onAdSkip()
    fun onAdDismissed()
    fun onLpClosed()
    fun onAdCacheSuccess()
    fun onAdCacheFailed()
}

class SplashAd(private val context: Context, private val adPlaceId: String?, private val params: RequestParameters?, private val listener: SplashInteractionListener?) {
    private var loaded = false
    val ecpmLevel: String? get() = if (loaded) ECPM_LEVEL else null

    fun load() = baiduLoad(adPlaceId, { loaded = true; listener?.onADLoaded() }, { listener?.onAdFailed(NO_AD_MSG) })

    fun show(container: ViewGroup) {
        if (!loaded) return
        var dismissed = false
        val dismiss = { if (!dismissed) { dismissed = true; listener?.onAdDismissed() } }
        container.addView(placeholder(container.context,
            shown = { listener?.onAdPresent(); listener?.onAdExposed(); onMain(SPLASH_MS, dismiss) },
            clicked = { listener?.onAdClick(); dismiss() }))
    }

    fun destroy() { loaded = false }
}

class FullScreenVideoAd(private val context: Context, private val adPlaceId: String?, private val listener: FullScreenVideoAdListener?) {
    private var loaded = false
    val ecpmLevel: String? get() = if (loaded) ECPM_LEVEL else null

    fun load() = baiduLoad(adPlaceId, { loaded = true; listener?.onAdLoaded() }, { listener?.onAdFailed(NO_AD_MSG) })

    fun show() {
        if (!loaded) return
        // Show, completion and close fire at once with progress 1f, and no video is played; Baidu
        // calls these as its video plays and the user closes it.
        onMain { listener?.run { onAdShow(); playCompletion(); onAdClose(1f) } }
    }

    interface FullScreenVideoAdListener {
        fun onAdLoaded()
        fun onAdFailed(info: String?)
        fun onAdShow()
        fun onAdClick()
        fun onAdClose(p0: Float)
        fun onAdSkip(p0: Float)
        fun playCompletion()
        fun onVideoDownloadSuccess()
        fun onVideoDownloadFailed()
    }
}

class RewardVideoAd(private val context: Context, private val adPlaceId: String?, private val listener: RewardVideoAdListener?) {
    private var loaded = false
    val ecpmLevel: String? get() = if (loaded) ECPM_LEVEL else null

    fun load() = baiduLoad(adPlaceId, { loaded = true; listener?.onAdLoaded() }, { listener?.onAdFailed(NO_AD_MSG) })

    fun show() {
        if (!loaded) return
        // As with the full-screen video, the callbacks fire at once, with onRewardVerify(true) for
        // every show, rather than as Baidu's video plays and verifies the reward.
        onMain { listener?.run { onAdShow(); playCompletion(); onRewardVerify(true); onAdClose(1f) } }
    }

    interface RewardVideoAdListener {
        fun onAdLoaded()
        fun onAdFailed(message: String?)
        fun onAdShow()
        fun onAdClick()
        fun onAdClose(progress: Float)
        fun onAdSkip(progress: Float)
        fun onRewardVerify(verified: Boolean)
        fun playCompletion()
        fun onVideoDownloadSuccess()
        fun onVideoDownloadFailed()
    }
}

interface ExpressInterstitialListener {
    fun onADLoaded()
    fun onAdFailed(errorCode: Int, errorMessage: String?)
    fun onNoAd(errorCode: Int, errorMessage: String?)
    fun onADExposed()
    fun onADExposureFailed()
    fun onAdClick()
    fun onAdClose()
    fun onLpClosed()
    fun onAdCacheSuccess()
    fun onAdCacheFailed()
}

class ExpressInterstitialAd(private val context: Context, private val adPlaceId: String?) {
    private var listener: ExpressInterstitialListener? = null
    private var loaded = false
    val ecpmLevel: String? get() = if (loaded) ECPM_LEVEL else null

    fun setLoadListener(listener: ExpressInterstitialListener?) { this.listener = listener }

    fun load() = baiduLoad(adPlaceId, { loaded = true; listener?.onADLoaded() }, { listener?.onNoAd(NO_AD, NO_AD_MSG) })

    fun show(activity: Activity) {
        if (!loaded) return
        // Exposure is followed by close at once; Baidu calls onAdClose only when the user closes
        // the interstitial.
        onMain { listener?.onADExposed(); listener?.onAdClose() }
    }
}

enum class CpuLpFontSize { REGULAR }

class CPUAdRequest private constructor(val downloadAppConfirmPolicy: Int, val customUserId: String?, val lpDarkMode: Boolean, val lpFontSize: CpuLpFontSize) {
    class Builder {
        private var policy = 0
        private var userId: String? = null
        private var dark = false
        private var fontSize = CpuLpFontSize.REGULAR
        fun setDownloadAppConfirmPolicy(policy: Int) = apply { this.policy = policy }
        fun setCustomUserId(userId: String?) = apply { this.userId = userId }
        fun setLpDarkMode(dark: Boolean) = apply { this.dark = dark }
        fun setLpFontSize(size: CpuLpFontSize) = apply { fontSize = size }
        fun build() = CPUAdRequest(policy, userId, dark, fontSize)
    }
}

/** One item of Baidu's content feed. */
interface IBasicCPUData

/** Baidu's content feed: a page of items per load for an app id, on the main thread. */
class NativeCPUManager(private val context: Context, private val appsid: String?, private val listener: CPUAdListener?) {
    private var request: CPUAdRequest? = null
    private var timeoutMs = 0

    fun setRequestParameter(request: CPUAdRequest) { this.request = request }

    fun setRequestTimeoutMillis(ms: Int) { timeoutMs = ms }

    /**
     * The request, timeout and showAd are ignored, so each load gives one item for the channel and
     * page; Baidu's feed sends them with the request.
     */
    fun loadAd(pageIndex: Int, channelId: Int, showAd: Boolean) =
        baiduLoad(appsid, { listener?.onAdLoaded(mutableListOf(object : IBasicCPUData {
            override fun toString() = "cpu item: channel $channelId, page $pageIndex"
        })) }, { listener?.onAdError(NO_AD_MSG, NO_AD) })

    interface DataPostBackListener

    interface CPUAdListener {
        fun onAdLoaded(p0: MutableList<IBasicCPUData>?)
        fun onAdError(message: String?, code: Int)
        fun onDisLikeAdClick(p0: Int, p1: String?)
        fun onExitLp()
        fun onLpCustomEventCallBack(customData: HashMap<String, Any>?, listener: DataPostBackListener?)
        fun onVideoDownloadSuccess()
        fun onVideoDownloadFailed()
    }
}
