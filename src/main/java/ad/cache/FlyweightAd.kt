/*
 * State moves through adType: pause sets 1, a reported load success 2, showAd 3, onClosed 4, a
 * load failure 5 and a show failure 6. Load callbacks queued by addLoadCallback fire once, on the
 * next load result. The listener given to showAd receives the shown, failed, rewarded and closed
 * events. Many report and on methods are alternate entry points that funnel into a few handlers.
 */
package ad.cache

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import app.error.codes.BaseError
import app.logging.Logger
import java.util.UUID

/**
 * 各广告平台适配器的基类：pause() 开始加载，平台回调经 report* 改变状态（adType）、
 * 出价（price，分）并通知加载回调；showAd 记下调用方的监听后交给适配器的 showAd2。
 */
abstract class FlyweightAd(val adInfo: AdSlotConfig) : AdPresenter {
    override var adType: Int = 0
    override val createdAtMillis: Long = SystemClock.elapsedRealtime()
    /**
     * Renamed on the JVM because the property's getter would clash with the open getPrice()
     * function.
     */
    @get:JvmName("priceValue")
    var price: Int = 0

    /** 出价（分）；平台适配器可按 SDK 当前的出价覆盖 */
    open fun getPrice(): Int = price
    val state: Int get() = adType
    val adData: FlyweightAd get() = this
    val platformId: Int? get() = adInfo.platformInfo?.platformId
    protected var showCallback: AdEventListener? = null
    private var session = ShowSession(null, null)
    /**
     * Fixed per instance, so every reward from this ad carries the same id.
     */
    private val uuid = UUID.randomUUID().toString()
    /**
     * Wall-clock time of the last showAd, unlike createdAtMillis, which uses elapsedRealtime; it
     * stays 0 until the ad is shown.
     */
    private var shownAtMillis = 0L
    private val loadCallbacks = mutableListOf<AdErrorListener>()

    fun addLoadCallback(callback: AdErrorListener) {
        loadCallbacks.add(callback)
    }

    /**
     * Here it only records state 1.
     */
    override fun pause() {
        adType = 1
    }

    /**
     * Drops the listener and the pending load callbacks, so later reports reach no one; adType is
     * kept.
     */
    override fun destroy() {
        showCallback = null
        loadCallbacks.clear()
    }

    override fun showAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        showCallback = flyweightShowCallback
        session = ShowSession(activity, parentView)
        shownAtMillis = System.currentTimeMillis()
        adType = 3
        showAd2(activity, parentView, flyweightShowCallback)
    }

    open fun onActivityResume() = Unit

    open fun onActivityDestroy() = Unit

    open fun showAd2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {}

    /** 加载成功，ecpm 为平台给的出价（分） */
    fun reportLoadSuccess(ecpm: String?, gather: Any? = null) {
        // A null or non-numeric ecpm gives 0, and decimals are truncated, e.g. 123.7 becomes 123.
        price = ecpm?.toFloatOrNull()?.toInt() ?: 0
        adType = 2
        // Copying and then clearing makes each callback fire once per result, and a callback that
        // registers again during delivery waits for the next result.
        val callbacks = loadCallbacks.toList()
        loadCallbacks.clear()
        callbacks.forEach { it.onDismissed() }
    }

    fun reportSuccess(ecpm: String?, gather: Any? = null) = reportLoadSuccess(ecpm, gather)

    fun reportLoad(ecpm: String?) = reportLoadSuccess(ecpm)

    /** 竞价得到出价即加载成功 */
    fun onBidWin(ecpm: String?) = reportLoadSuccess(ecpm)

    open fun onLoadFailed(adError: BaseError) {
        adType = 5
        val callbacks = loadCallbacks.toList()
        loadCallbacks.clear()
        callbacks.forEach { it.onError(adError) }
    }

    /**
     * A null code becomes -1.
     */
    fun reportLoadError(code: Int?, message: String?) = onLoadFailed(BaseError(code ?: -1, message))

    /** 聚合平台报来的竞价结果：platform 为实际出广告的平台 id */
    fun onBidSuccess(platform: Int, platformAdId: String?, ecpm: String?, gather: Any?, requestId: String?) =
        reportLoadSuccess(ecpm, gather)

    /** 聚合平台里某个广告源竞价/加载失败（整体的加载结果另行回调） */
    fun reportBidFailure(platform: Int, platformAdId: String?, ecpm: Int, code: Int, subCode: Int, message: String?) {
        Logger.tag(javaClass.simpleName).info("bid fail ${adInfo.slotId} $platform $platformAdId $ecpm $code $subCode $message")
    }

    fun reportShow(ecpm: String? = null) {
        showCallback?.onShown()
    }

    fun reportExposure(ecpm: String? = null) = reportShow(ecpm)

    fun reportExpose(ecpm: String? = null) = reportShow(ecpm)

    fun onShowRendered(platform: Int, platformAdId: String?, ecpm: String?, requestId: String?) = reportShow(ecpm)

    fun reportShowFailed(code: Int?, message: String?) = onShowFailed(BaseError(code ?: -1, message))

    fun onShowFailed(adError: BaseError) {
        adType = 6
        showCallback?.onFailed(adError)
    }

    /** 最近一次 showAd 的 Activity 与容器 */
    class ShowSession(val activity: Activity?, val parentView: ViewGroup?)

    fun showSession(): ShowSession = session

    val reporter: ShowSession get() = session

    /**
     * Only logs; no listener is told of the click.
     */
    fun reportClick(ecpm: String? = null) {
        Logger.tag(javaClass.simpleName).info("click ${adInfo.slotId} ${adInfo.platformAdId} $ecpm")
    }

    /** 聚合广告的点击/展示：platformId 为实际出广告的平台，slotId 为它的广告位 */
    fun reportClick(platformId: Int, slotId: String?, ecpm: String?) = onShowSuccess(platformId, slotId, ecpm, null)

    /**
     * Goes through onShowRendered to reportShow, so only onShown fires and the platform and slot
     * are dropped.
     */
    fun reportShow(platformId: Int, slotId: String?, ecpm: String?) = onShowRendered(platformId, slotId, ecpm, null)

    companion object {
        fun reportClick(ad: FlyweightAd, platformId: Int, slotId: String?, ecpm: String?) = ad.reportClick(platformId, slotId, ecpm)

        fun reportShow(ad: FlyweightAd, platformId: Int, slotId: String?, ecpm: String?) = ad.reportShow(platformId, slotId, ecpm)
    }

    /**
     * Uses only ecpm: it logs a click through reportClick(ecpm).
     */
    fun onShowSuccess(platform: Int, platformAdId: String?, ecpm: String?, requestId: String?) = reportClick(ecpm)

    /** 平台确认发放奖励：交给展示时的监听（广告位、平台、平台广告 id、出价、展示的时刻） */
    fun reportReward(requestId: String? = null) = showCallback?.onRewarded(uuid, adInfo.slotId, platformId ?: 0,
        adInfo.platformAdId ?: "", getPrice().toLong(), shownAtMillis, requestId ?: "")

    /**
     * State 4 is set before the listener runs, so onClosed can already read the closed state.
     */
    fun onClosed() {
        adType = 4
        showCallback?.onClosed()
    }
}
