/*
 * Loads and ranks ads for numbered slots. requestAd fetches the slot configuration asynchronously
 * and checks the global ad switch. It then loads every entry of the slot's priceAD waterfall at
 * once on the caller's scope, through loadAdAwait, which turns the cache's callback-based
 * requestFlyweight into a suspend call. Results that are FlyweightAd instances are compared by
 * price, and the highest goes to onAdLoaded; every other outcome ends in onAdFailed. The query
 * methods read the slot synchronously with findSlot and check the cache using the first waterfall
 * entry only, while eventCallback is the shared state that slot 1010 requests notify.
 */
package ads.loader

import ad.cache.AdFlyweightCache
import ad.cache.AdLoadListener
import ad.cache.AdLoadParams
import ad.cache.AdPlatformRegistry
import ad.cache.AdPresenter
import ad.cache.FlyweightAd
import IxleDor.PlatformErrors
import EEccc363c5c.AdInfo
import EEccc363c5c.PageBundle
import app.startup.ClusterManager as AdServiceLocator
import app.startup.ClusterManager.SlotCallback
import app.logging.Logger as Analytics2
import app.startup.AdConfigSource
import app.util.StringDecoder.decode as decodeStringResource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * One shared instance is reached through the companion, but the constructor is public, so any
 * other instance keeps its own eventCallback.
 */
class AdSlotManager {
    /**
     * Null means no bid-start notifications. It is read when requestAd and loadAdAwait run for
     * slot 1010, so setting it after a request has started still affects that request's later
     * notifications.
     */
    private var eventCallback: EventCallback? = null

    companion object {
        /**
         * 获取 AdSlotManager 单例实例
         *
         * 使用懒加载方式创建广告槽位管理器实例，线程安全。
         *
         * @return AdSlotManager 实例
         */
        @JvmStatic
        val instance: AdSlotManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdSlotManager()
        }

        /**
         * Java callers need the JvmName annotations. The JvmStatic instance property already
         * produces a getInstance getter, so this function and the instanceLazy and companion
         * getters would otherwise clash on the JVM with getInstance, getInstanceLazy and the
         * Companion getter.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
        fun getInstanceLazy() = instance
        @get:JvmName("instanceLazyValue")
        val instanceLazy get() = instance
        val shared get() = instance
        /**
         * companion and Companion return the companion object itself, not the manager.
         */
        @get:JvmName("companionValue")
        val companion get() = this
        val Companion get() = this
    }

    /**
     * 设置广告事件回调
     *
     * 设置用于接收广告相关事件通知的回调接口。
     * 槽位 1010 竞价开始时，会通过回调通知使用方。
     *
     * @param adEventCallback 广告事件回调实例
     */
    fun setEventCallback(adEventCallback: EventCallback) {
        eventCallback = adEventCallback
    }

    /**
     * 请求广告
     *
     * 异步获取广告配置，找到对应槽位的价格广告列表后并行加载，
     * 最终回调出价最高的广告。
     *
     * @param slotId 广告槽位ID
     * @param adWidth 请求广告的宽度（默认为0）
     * @param adHeight 请求广告的高度（默认为0）
     * @param adFallOutCallback 广告加载方法的回调接口
     * @param coroutineScope 协程作用域，用于启动回调与加载协程
     */
    fun requestAd(
        slotId: Int,
        adWidth: Int = 0,
        adHeight: Int = 0,
        callback: AdLoadCallback? = null,
        scope: CoroutineScope = GlobalScope,
        listener: AdLoadCallback? = null, onLoad: AdLoadCallback? = null, adLoadCallback: AdLoadCallback? = null,
        activity: AdLoadCallback? = null, lifecycleScope: CoroutineScope? = null, loadCallback: AdLoadCallback? = null,
        self: AdLoadCallback? = null
    ) {
        // The first non-null of the seven callback parameters is used, in declaration order, so
        // callback wins over listener and so on. If all are null, the request still runs and every
        // outcome is dropped by the ?. calls.
        val adFallOutCallback = callback ?: listener ?: onLoad ?: adLoadCallback ?: activity ?: loadCallback ?: self
        // A non-null lifecycleScope replaces scope. With the default GlobalScope, launched work is
        // tied to no lifecycle and runs until the loads finish.
        val coroutineScope = lifecycleScope ?: scope
        Analytics2.Logger.writerFor(decodeStringResource("", "")).debug(decodeStringResource("", "") + slotId)

        // 异步获取广告配置
        AdServiceLocator.getInstance().getSlotAsync(object : SlotCallback {
            // slot is the whole configuration bundle, not one slot. The global switch is checked
            // before the null test, so a disabled switch fails the request even when the bundle is
            // present.
            override fun onSlotSuccess(slot: PageBundle?) {
                // 槽位 1010 时通知竞价开始
                if (slotId == 1010) {
                    eventCallback?.onBidStart(decodeStringResource("", ""))
                }

                // 检查全局广告开关配置
                val adConfigInfo = AdConfigSource.instance.getAdConfigInfo()
                if (!adConfigInfo.isEnabled()) {
                    // 全局广告开关关闭时，直接回调失败
                    coroutineScope.launch(Dispatchers.Main) {
                        // Failure callbacks are launched on Dispatchers.Main in coroutineScope, so
                        // onAdFailed runs later on the main thread, after onSlotSuccess has
                        // returned.
                        adFallOutCallback?.onAdFailed()
                    }
                    return
                }

                if (slot == null) {
                    coroutineScope.launch(Dispatchers.Main) {
                        adFallOutCallback?.onAdFailed()
                    }
                } else {
                    // ==================== 标准请求，获取广告ID ====================
                    // 在配置中找到当前槽位，取其价格广告列表，分别多平台请求加载
                    val adInfoList: List<AdInfo?>? =
                        slot.slotList?.firstOrNull { it?.slotId == slotId }?.priceAD?.waterfall

                    // Only the priceAD waterfall of the first slot entry whose slotId matches is
                    // loaded; biddingAD and bottomAD are not used here, unlike in the query
                    // methods below. A missing slot entry, a missing priceAD and an empty list all
                    // take this branch.
                    if (adInfoList == null || adInfoList.isEmpty()) {
                        Analytics2.Logger.writerFor(decodeStringResource("", "")).error(slotId.toString() + decodeStringResource("", ""))
                        // 广告ID列表无效时，直接回调失败
                        coroutineScope.launch(Dispatchers.Main) {
                            adFallOutCallback?.onAdFailed()
                        }
                        return
                    }

                    // 槽位 1010 时通知竞价开始
                    if (slotId == 1010) {
                        eventCallback?.onBidStart(decodeStringResource("", ""))
                    }

                    // 后续的请求要在主线程进行
                    coroutineScope.launch(Dispatchers.Main) {
                        if (slotId == 1010) {
                            eventCallback?.onBidStart(decodeStringResource("", ""))
                        }

                        // The async blocks inherit the Main dispatcher, so every load starts on
                        // the main thread and suspends until its listener resumes it. Awaiting in
                        // list order keeps resultList aligned with adInfoList, and the block goes
                        // on only after the slowest load. If a listener never calls onLoaded, that
                        // await never completes and neither callback fires.
                        val resultList: List<AdPresenter?> =
                            adInfoList.map { adInfo ->
                                async {
                                    // 使用suspendCoroutine将回调式API转换为协程风格
                                    loadAdAwait(slotId, adWidth, adHeight, adInfo)
                                }
                            }.map { it.await() }

                        // Null results and presenters of other types are dropped here, so a load
                        // that reported a non-FlyweightAd takes no part in the price comparison.
                        val flyweightList: List<FlyweightAd> = resultList.filterIsInstance<FlyweightAd>()

                        // 查看我们得到的竞价是多少
                        for (flyweight in flyweightList) {
                            Analytics2.Logger.writerFor(decodeStringResource("", "")).info(decodeStringResource("", "") + slotId + decodeStringResource("", "") + flyweight.adData.price + decodeStringResource("", "") + flyweight.price)
                        }

                        // 筛选出价最高的一个
                        // 在所有成功加载的广告中，根据 price 找到最大的那个。
                        val highestBidFlyweight: FlyweightAd? = flyweightList.maxByOrNull { flyweightAd -> flyweightAd.price }

                        // maxByOrNull keeps the first of equal maxima. For example, prices 3, 7, 7
                        // pick the first 7 in waterfall order. An empty flyweightList gives null,
                        // which leads to onAdFailed on the main thread.
                        if (highestBidFlyweight != null) {
                            // 记录最高出价信息
                            Analytics2.Logger.writerFor(decodeStringResource("", "")).info(decodeStringResource("", "") + highestBidFlyweight.adData.platformId + decodeStringResource("", "") + highestBidFlyweight.adData.price + decodeStringResource("", "") + highestBidFlyweight.price)

                            // 通过回调，使用这个最高出价的 adFlyweight 完成加载流程
                            adFallOutCallback?.onAdLoaded(adFlyweight = highestBidFlyweight)
                        } else {
                            // 如果列表中没有任何 FlyweightAd，说明广告加载最终失败
                            adFallOutCallback?.onAdFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * 获取当前设置的广告事件回调
     *
     * @return 当前的 AdEventCallback 实例，如果未设置则返回 null
     */
    fun getEventCallback(): EventCallback? {
        return eventCallback
    }

    /**
     * 查询广告ID
     *
     * 根据槽位ID查询对应的广告ID。
     *
     * @param slotId 广告槽位ID
     * @return 广告ID，如果未找到则返回 null
     */
    fun queryAdId(slotId: Int): Int? {
        // 默认使用0作为宽高
        return queryAdIdWithSize(slotId, 0, 0)
    }

    /**
     * 根据广告槽位ID及尺寸查询对应的广告ID
     *
     * 收集广告槽位的所有waterfall，用第一个广告信息及指定宽高查询缓存中的广告ID。
     *
     * @param slotId 广告槽位ID
     * @param adWidth 期望的广告宽度
     * @param adHeight 期望的广告高度
     * @return 查询到的广告ID，若无广告信息则返回null
     */
    fun queryAdIdWithSize(slotId: Int, adWidth: Int, adHeight: Int): Int? {
        // findSlot is called synchronously, without the async path that requestAd uses. A null
        // slot leaves the list empty, and the method returns null.
        val slot = AdServiceLocator.getInstance().findSlot(slotId)

        // 收集所有广告流程
        val waterfalls: MutableList<AdInfo?> = ArrayList()
        // Entries are gathered in the order bidding, price, bottom. For example, with no biddingAD
        // and priceAD [a, b], a is the entry that decides the result.
        slot?.biddingAD?.waterfall?.let { waterfalls.addAll(it) }
        slot?.priceAD?.waterfall?.let { waterfalls.addAll(it) }
        slot?.bottomAD?.waterfall?.let { waterfalls.addAll(it) }

        // 取第一个广告信息进行查询
        for (adInfo in waterfalls) {
            // The loop returns on its first pass, so only the first collected entry is looked up.
            // A null entry passes a null adId to the cache.
            return AdFlyweightCache.getInstance().getCachedFlyweightId(adInfo?.adId, adWidth, adHeight)
        }

        return null
    }

    /**
     * 检查是否存在候选广告
     *
     * @param slotId 广告槽位ID
     * @return 如果存在候选广告返回 true，否则返回 false
     */
    fun hasCandidateAd(slotId: Int): Boolean {
        // 默认使用0作为宽高
        return hasCandidateAdWithSize(slotId, 0, 0)
    }

    /**
     * 检查指定广告槽位及尺寸是否存在候选广告
     *
     * 收集广告槽位的所有waterfall，用第一个广告信息及指定宽高检查缓存。
     *
     * @param slotId 广告槽位ID
     * @param adWidth 期望的广告宽度
     * @param adHeight 期望的广告高度
     * @return 存在候选广告返回true，否则返回false
     */
    fun hasCandidateAdWithSize(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        // Collects entries the same way as queryAdIdWithSize, then asks the cache whether the
        // first entry's ad is loaded at the given size. No entries gives false.
        val slot = AdServiceLocator.getInstance().findSlot(slotId)

        // 收集所有广告流程
        val waterfalls: MutableList<AdInfo?> = ArrayList()
        slot?.biddingAD?.waterfall?.let { waterfalls.addAll(it) }
        slot?.priceAD?.waterfall?.let { waterfalls.addAll(it) }
        slot?.bottomAD?.waterfall?.let { waterfalls.addAll(it) }

        // 取第一个广告信息进行检查
        for (adInfo in waterfalls) {
            return AdFlyweightCache.getInstance().isLoaded(adInfo?.adId, adWidth, adHeight)
        }

        return false
    }

    /**
     * 检查广告是否已就绪
     *
     * @param slotId 广告槽位ID
     * @return 如果广告已就绪返回 true，否则返回 false
     */
    fun isAdReady(slotId: Int): Boolean {
        // 默认使用0作为宽高
        return isAdReadyWithSize(slotId, 0, 0)
    }

    /**
     * 检查指定广告槽位及尺寸的广告是否已就绪
     *
     * 收集广告槽位的所有waterfall，用第一个广告信息及指定宽高检查缓存。
     *
     * @param slotId 广告槽位ID
     * @param adWidth 期望的广告宽度
     * @param adHeight 期望的广告高度
     * @return 广告已就绪返回true，否则返回false
     */
    fun isAdReadyWithSize(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        // The body matches hasCandidateAdWithSize, so both methods give the same answer for the
        // same arguments.
        val slot = AdServiceLocator.getInstance().findSlot(slotId)

        // 收集所有广告流程
        val waterfalls: MutableList<AdInfo?> = ArrayList()
        slot?.biddingAD?.waterfall?.let { waterfalls.addAll(it) }
        slot?.priceAD?.waterfall?.let { waterfalls.addAll(it) }
        slot?.bottomAD?.waterfall?.let { waterfalls.addAll(it) }

        // 取第一个广告信息进行检查
        for (adInfo in waterfalls) {
            return AdFlyweightCache.getInstance().isLoaded(adInfo?.adId, adWidth, adHeight)
        }

        return false
    }


    /**
     * 批量加载广告集合
     *
     * 同槽位多平台并行加载，根据广告数据列表逐个发起加载请求。
     *
     * @param slotId 广告槽位ID
     * @param adReqKey 广告请求标识（未使用）
     * @param adDataList 广告数据列表
     * @param parallelAdFlyweightCallback 并行加载回调接口，用于处理批量加载结果
     * @param adWidth 广告宽度
     * @param adHeight 广告高度
     */
    fun loadAdList(slotId: Int, adReqKey: Int, adDataList: MutableList<AdInfo>, parallelAdFlyweightCallback: AdLoadListener, adWidth: Int, adHeight: Int) {
        // 并行加载回调
        val flyweightCallback = ParallelAdCallback(parallelAdFlyweightCallback, adDataList.size)

        // A single ParallelAdCallback, built with the list size, is passed to every request in the
        // batch. An empty list starts no request, and adReqKey is not read.
        for (adData in adDataList) {
            val flyweight = AdFlyweightCache.getInstance()
            // AdLoadParams is built here the same way as in loadAdAwait, with getErrorForPlatform
            // applied to the entry's platformId. Width, height and extra are passed separately to
            // requestFlyweight.
            val params = AdLoadParams(slotId, PlatformErrors.getErrorForPlatform(adData.platformId), adData.adId, adData.model)

            // 传递宽高信息给AdFlyweight
            flyweight.requestFlyweight(params, flyweightCallback, adWidth, adHeight, adData.extra)
        }
    }


    /**
     * 刷新广告资源
     *
     * 重新请求指定槽位的广告。
     *
     * @param slotId 广告槽位ID
     * @param adWidth 广告宽度（默认为0）
     * @param adHeight 广告高度（默认为0）
     */
    fun refreshAd(slotId: Int, width: Int = 0, height: Int = 0) {
        Analytics2.Logger.writerFor(decodeStringResource("", "")).debug(decodeStringResource("", "") + slotId)

        // requestAd is called with no callback and with GlobalScope, so the result of this request
        // only reaches the log output.
        requestAd(slotId, width, height)
    }

    // The forms the splash and reward dialogs of app.ads call
    fun refreshAd(adType: Int) = refreshAd(adType, 0, 0)
    /** After a slot's ad is shown: fetch the next one for the slot (as MapActivity does). */
    fun recordAdShown(slotId: Int) = refreshAd(slotId)
    /**
     * adType is used as the slot id, and the given scope replaces the GlobalScope default.
     */
    fun requestAd(adType: Int, adLoadCallback: AdLoadCallback?, coroutineScope: CoroutineScope) =
        requestAd(adType, callback = adLoadCallback, scope = coroutineScope)
    /**
     * adId is passed as the slot id. lifecycleScope fills requestAd's scope parameter by position,
     * not its lifecycleScope parameter, and either way it becomes the scope that is used.
     */
    fun installContentListener(adId: Int, containerWidth: Int, containerHeight: Int, listener: AdLoadCallback?, lifecycleScope: CoroutineScope) =
        requestAd(adId, containerWidth, containerHeight, listener, lifecycleScope)
    /**
     * Forwards to requestRewardAd, which calls requestAd without a size, so width and height stay
     * 0.
     */
    fun requestRewardedAd(slotId: Int, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        requestRewardAd(slotId, callback, scope)

    /** 预加载：与 refreshAd 相同，请求槽位的广告放入缓存（展示后、进入页面时调用） */
    fun preloadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = refreshAd(slotId, adWidth, adHeight)
    fun cacheRewardAd(slotId: Int) = preloadAd(slotId)
    /**
     * Like the other single-argument forwarders here, this starts a new request with no callback
     * through refreshAd.
     */
    fun reportEvent(slotId: Int) = refreshAd(slotId)
    fun getRewardAd(slotId: Int, callback: AdLoadCallback?, scope: CoroutineScope) = requestAd(slotId, callback = callback, scope = scope)
    fun prepareAd(slotId: Int) = refreshAd(slotId)
    fun reportAdLoaded(slotId: Int) = refreshAd(slotId)
    fun consumeAd(slotId: Int) = refreshAd(slotId)
    /**
     * Only the width is forwarded; the height stays 0.
     */
    fun trackEvent(slotId: Int, adWidth: Int = 0) = refreshAd(slotId, adWidth)
    fun refreshAdSlot(slotId: Int, adWidth: Int = 0) = refreshAd(slotId, adWidth)
    /**
     * Answers from the cache check alone and starts no request.
     */
    fun hasCachedAd(slotId: Int, adWidth: Int, adHeight: Int) = hasCandidateAdWithSize(slotId, adWidth, adHeight)
    fun requestCachedAd(slotId: Int, callback: AdLoadCallback?, scope: CoroutineScope) = requestAd(slotId, callback = callback, scope = scope)
    fun configureSlot(slotId: Int, adWidth: Int = 0) = refreshAd(slotId, adWidth)
    fun requestAdWithSize(slotId: Int, adWidth: Int, adHeight: Int, callback: AdLoadCallback?, scope: CoroutineScope) =
        requestAd(slotId, adWidth, adHeight, callback, scope)
    fun preload(slotId: Int) = refreshAd(slotId)
    fun reportImpression(slotId: Int) = refreshAd(slotId)
    fun preloadAdvanced(slotId: Int) = refreshAd(slotId)
    fun prefetch(slotId: Int) = refreshAd(slotId)
    fun show(slotId: Int, adWidth: Int, adHeight: Int) = refreshAd(slotId, adWidth, adHeight)
    fun loadNativeAd(slotId: Int, width: Int, height: Int, callback: AdLoadCallback?, scope: CoroutineScope) =
        requestAd(slotId, width, height, callback, scope)
    fun loadRewardVideoAd(slotId: Int, callback: AdLoadCallback?, scope: CoroutineScope) = requestAd(slotId, callback = callback, scope = scope)
    /**
     * releaseAd and cancelAd both start a new request for the slot through refreshAd, the same as
     * the other single-argument forwarders.
     */
    fun releaseAd(slotId: Int) = refreshAd(slotId)
    fun cancelAd(slotId: Int) = refreshAd(slotId)

    /**
     * When no scope is given, the loads and callbacks run on GlobalScope.
     */
    fun loadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        requestAd(slotId, adWidth, adHeight, callback, scope)
    fun requestRewardAd(slotId: Int, callback: AdLoadCallback? = null, scope: CoroutineScope = GlobalScope) =
        requestAd(slotId, callback = callback, scope = scope)
    fun requestEmbeddedAd(adSlotId: Int, width: Int, height: Int, adLoadCallback: AdLoadCallback?, scope: CoroutineScope) =
        requestAd(adSlotId, width, height, adLoadCallback, scope)
    fun preloadEmbeddedAd(slotId: Int, adWidth: Int, adHeight: Int) = refreshAd(slotId, adWidth, adHeight)
    /**
     * Overload that takes a callback but no scope, so it runs on GlobalScope with size 0 by 0.
     */
    fun requestAd(slotId: Int, onAdReady: AdLoadCallback?) = requestAd(slotId, callback = onAdReady)

    /**
     * 异步加载广告的挂起函数
     *
     * 使用suspendCoroutine将基于回调的广告加载API转换为挂起函数。
     *
     * 注意：如果协程被取消，此操作不会随之取消，加载调用将继续进行，
     * 但结果会被丢弃。
     *
     * @param slotId 广告槽位ID
     * @param adWidth 广告宽度
     * @param adHeight 广告高度
     * @param adData 广告数据对象
     * @return 加载回调返回的广告实例，可能为 null
     */
    suspend fun loadAdAwait(slotId: Int, adWidth: Int, adHeight: Int, adData: AdInfo?): AdPresenter? = suspendCoroutine { continuation ->

        if (slotId == 1010) {
            // For slot 1010, each waterfall entry sends another onBidStart, in addition to the
            // ones sent in requestAd.
            eventCallback?.onBidStart(decodeStringResource("", ""))
        }

        Analytics2.Logger.writerFor(decodeStringResource("", "")).info(decodeStringResource("", "") + slotId + decodeStringResource("", "") + adData)
        val flyweight = AdFlyweightCache.getInstance()
        // A null adData still issues a request, with a null platformId, adId and model, and a null
        // extra.
        val params = AdLoadParams(slotId, PlatformErrors.getErrorForPlatform(adData?.platformId), adData?.adId, adData?.model)

        // The continuation is resumed only from onLoaded. suspendCoroutine allows a single resume,
        // so a second onLoaded call for the same request would throw.
        flyweight.requestFlyweight(params, object : AdLoadListener {
            override fun onLoaded(adFlyweight: AdPresenter?) {

                val loader = Analytics2.Logger.writerFor(decodeStringResource("", ""))
                // The price is logged only for FlyweightAd. Null and other presenter types are
                // logged without a price and still resume the coroutine, and requestAd later
                // filters them out.
                if (adFlyweight is FlyweightAd) {
                    val model = adFlyweight
                    loader.info(decodeStringResource("", "") + slotId + decodeStringResource("", "") + adData?.model + decodeStringResource("", "") + model.price)
                } else {
                    loader.info(decodeStringResource("", "") + slotId + decodeStringResource("", "") + adData?.model)
                }

                // 恢复挂起的协程
                continuation.resume(adFlyweight)
            }
        }, adWidth, adHeight, adData?.extra)
    }

    /**
     * 设置广告事件回调，可为null
     *
     * 设置用于接收广告相关事件通知的回调接口。
     * 可传递null来清除回调。
     *
     * @param eventCallback 广告事件回调实例，可为null
     */
    fun setEventCallbackOrNull(eventCallback: EventCallback?) {
        this.eventCallback = eventCallback
    }

    /**
     * 释放资源
     *
     * 释放广告平台注册表中的资源。
     */
    fun release() {
        // 释放注册表
        AdPlatformRegistry.destroyAdWorkshops()
    }

}
