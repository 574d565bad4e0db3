/*
 * Loads Baidu CPU content feed pages one at a time and hands each page's items to
 * feedLoadCallback, keeping items that arrive while no callback is set. requestAd starts a load
 * only when idle and advances pageIndex. The listener callbacks return the loader to idle, and
 * onAdError also steps pageIndex back. The NativeCPUManager is built on first use with its request
 * parameters and timeout, and the remaining listener methods only log.
 */
package app.feed.cpu

import ads.baidu.bridge.BaiduSdkProvider
import app.ad.feed.AdLoadCallback
import app.logging.Logger
import app.startup.AdConfigSource
import app.util.StringDecoder as Strings
import com.baidu.mobads.sdk.api.CPUAdRequest
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.baidu.mobads.sdk.api.IBasicCPUData
import com.baidu.mobads.sdk.api.NativeCPUManager

class BaiduCpuFeedLoader : NativeCPUManager.CPUAdListener {
    companion object {
        const val FEED_TYPE_A = 1001
        const val FEED_TYPE_B = 1002
        const val FEED_TYPE_C = 1003
    }

    var pageIndex = 0
        private set
    var feedLoadCallback: AdLoadCallback<IBasicCPUData>? = null
        set(value) {
            // A callback set after items were kept receives them at once, before it is stored.
            if (value != null && adItems.size > 0) {
                value.onAdLoaded(adItems)
            }
            field = value
        }

    // Starts idle (loadState_idle)
    private var loadState = 0

    // Ads loaded while no callback is set are kept here
    private var adItems = mutableListOf<IBasicCPUData>()
    private val placeId = 1022

    private val requestTimeoutMillis = 7000
    private val loadState_idle = 0
    private val loadState_loading = 1

    /**
     * Built on first access, with this loader registered as the listener for every load result.
     */
    val manager: NativeCPUManager by lazy {
        val context = AdConfigSource.context
        val appId = BaiduSdkProvider.appId
        val adManager = NativeCPUManager(context, appId, this)
        var params = CPUAdRequest.Builder().also {
            it.setDownloadAppConfirmPolicy(2)
            it.setCustomUserId(AdConfigSource.adConfig.baiduConfig.customUserId)
        }.build()
        adManager.setRequestParameter(params)
        adManager.setRequestTimeoutMillis(requestTimeoutMillis)
        params = CPUAdRequest.Builder().also {
            it.setLpDarkMode(false)
            it.setLpFontSize(CpuLpFontSize.REGULAR)
        }.build()
        adManager.setRequestParameter(params) // set parameter for landingpage
        adManager
    }

    fun requestAd(isShowAd: Boolean) {
        if (loadState == loadState_idle) {
            // Pages count from 1, so the first request after construction loads page 1.
            pageIndex++
            Logger.print(Strings.decode("", "") + pageIndex)
            loadState = loadState_loading
            manager.loadAd(pageIndex, placeId, isShowAd)
        } else {
            // A call made while a load is running is only logged, so this loader starts at most
            // one load at a time.
            Logger.debug(Strings.decode("", "") + pageIndex)
        }
    }

    override fun onAdError(message: String?, code: Int) {
        Logger.debug(Strings.decode("", "") + code + Strings.decode("", "") + message)
        // Stepping back lets the next request retry the failed page: a failure on page 3 leaves
        // pageIndex at 2, and the next call loads page 3 again.
        if (pageIndex > 0) {
            pageIndex--
        }
        loadState = loadState_idle
        feedLoadCallback?.onError(code, message)
    }

    override fun onAdLoaded(p0: MutableList<IBasicCPUData>?) {
        Logger.debug(Strings.decode("", "") + pageIndex)
        // Idle is restored before either branch, so a null result still allows the next request.
        loadState = loadState_idle
        if (p0 == null) {
            feedLoadCallback?.onError(10001, Strings.decode("", ""))
            return
        }
        // With no callback, the page is appended to adItems and handed over when a callback is
        // set.
        if (feedLoadCallback == null) {
            adItems.addAll(p0)
        } else {
            feedLoadCallback?.onAdLoaded(p0)
        }
    }

    override fun onDisLikeAdClick(p0: Int, p1: String?) {
        Logger.print(Strings.decode("", "") + p0 + Strings.decode("", "") + p1)
    }

    override fun onExitLp() {
        Logger.print(Strings.decode("", ""))
    }

    override fun onLpCustomEventCallBack(
        customData: HashMap<String, Any>?,
        listener: NativeCPUManager.DataPostBackListener?
    ) {
        Logger.print(Strings.decode("", "") + customData)
    }

    override fun onVideoDownloadFailed() {
        Logger.error(Strings.decode("", ""))
    }

    override fun onVideoDownloadSuccess() {
        Logger.print(Strings.decode("", ""))
    }
}
