/*
 * Drives loading for one placement. load runs the subclass's onInitialize and then its
 * onStartLoad, each at most once per instance, guarded by the initialized and started flags. When
 * requireMainThread is true, both hooks are posted to the main looper; otherwise they run on the
 * caller's thread. The companion helpers time each hook and log the duration with placementId.
 * createPresenter picks a per-type factory from a slot's cacheType.
 */
package ad.cache

import app.logging.Logger as Analytics2
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.startup.AdConfigSource
import app.startup.ClusterManager
import app.util.StringDecoder as Strings

/**
 * AbstractAdLoader 用于驱动单个广告位（placement）的加载流程，负责在主线程/子线程调用初始化与启动加载。
 */
abstract class AbstractAdLoader {

    /**
     * 是否已执行初始化（onInitialize）
     */
    var initialized: Boolean = false

    /**
     * 是否已触发广告加载（onStartLoad）
     */
    var started: Boolean = false

    /**
     * 是否需要在主线程中执行初始化与 onStartLoad
     */
    open val requireMainThread: Boolean
        get() = false

    /** 当前广告位的 ID */
    internal abstract val placementId: Int

    /**
     * 初始化回调
     */
    internal open fun onInitialize(context: Context) = Unit

    /**
     * 根据广告配置中的类型创建广告展示对象，未知类型返回 null
     */
    open fun createPresenter(adInfo: AdSlotConfig): AdPresenter? {
        // Only the six exact codes 100 to 600, in steps of 100, reach a factory. Any other
        // cacheType, such as 150 or 0, yields null, so callers must handle a missing presenter.
        return when (adInfo.cacheType) {
            100 -> createPresenterForType100(adInfo)
            200 -> createPresenterForType200(adInfo)
            300 -> createPresenterForType300(adInfo)
            400 -> createPresenterForType400(adInfo)
            500 -> createPresenterForType500(adInfo)
            600 -> createPresenterForType600(adInfo)
            else -> null
        }
    }

    /** 缓存按配置创建广告（createPresenter） */
    fun createFlyweight(adInfo: AdSlotConfig): AdPresenter? = createPresenter(adInfo)

    abstract fun createPresenterForType600(adInfo: AdSlotConfig): AdPresenter

    abstract fun createPresenterForType500(adInfo: AdSlotConfig): AdPresenter

    abstract fun createOtherPresenter(adInfo: AdSlotConfig): AdPresenter

    abstract fun createPresenterForType300(adInfo: AdSlotConfig): AdPresenter

    abstract fun createExtraPresenter(adInfo: AdSlotConfig): AdPresenter

    abstract fun createPresenterForType200(adInfo: AdSlotConfig): AdPresenter

    abstract fun createPresenterForType400(adInfo: AdSlotConfig): AdPresenter

    abstract fun createPresenterForType100(adInfo: AdSlotConfig): AdPresenter

    /**
     * 触发广告加载的入口，子类需要执行真正的加载流程
     */
    internal abstract fun onStartLoad(context: Context)

    /**
     * 初始化并触发广告加载，两个步骤各只执行一次
     */
    fun load(context: Context) {
        // 记录方法调用开始
        Analytics2.withTag(Strings.decode("", ""))
            .info(Strings.decode("", "") + this::class.java.simpleName + Strings.decode("", ""))

        // 如果尚未初始化
        if (!initialized) {
            // Posting defers onInitialize, yet initialized is set to true at once below. The start
            // post is queued after this one on the same looper, so initialization still runs
            // before onStartLoad.
            if (requireMainThread) {
                // 在主线程中执行初始化
                Handler(Looper.getMainLooper()).post {
                    AbstractAdLoader.initAd(this, context)
                }
            } else {
                AbstractAdLoader.initAd(this, context)
            }
            initialized = true
        }

        // 如果广告加载尚未开始
        if (!started) {
            // 获取客户端配置的状态
            val config = AdConfigSource.Instance.getConfig()

            // 如果配置中的广告获取功能启用
            if (config.config.isEnabled) {
                if (requireMainThread) {
                    // 在主线程中执行广告加载
                    Handler(Looper.getMainLooper()).post {
                        AbstractAdLoader.startAd(this, context)
                    }
                } else {
                    // On this path onStartLoad runs synchronously on the calling thread. For
                    // example, elapsedRealtime readings of 1200 and 1245 log 45 ms.
                    val startTime = SystemClock.elapsedRealtime()
                    onStartLoad(context) // 执行广告加载操作
                    val inited = Thread.currentThread() == Looper.getMainLooper().thread
                    Analytics2.withTag(Strings.decode("", ""))
                        .info(
                            Strings.decode("", "") + placementId +
                                Strings.decode("", "") + Thread.currentThread() +
                                Strings.decode("", "") +
                                (SystemClock.elapsedRealtime() - startTime) +
                                Strings.decode("", "")
                        )
                }
                // started is set only when the config is enabled. A load made while fetching is
                // disabled leaves it false, so a later load tries again.
                started = true
            }
        }
    }
    companion object {
        /** 记录时间 */
        @JvmStatic
        fun initAd(loader: AbstractAdLoader, context: Context) {
            // The clock is read inside the posted runnable, so the logged span covers only
            // onInitialize and excludes time spent waiting in the main-thread queue.
            val startTime = SystemClock.elapsedRealtime()
            loader.onInitialize(context) // 执行初始化操作

            Analytics2.withTag(Strings.decode("", ""))
                .info(
                    Strings.decode("", "") + loader.placementId +
                        Strings.decode("", "") +
                        (SystemClock.elapsedRealtime() - startTime) +
                        Strings.decode("", "")
                )
        }

        /** 记录时间 */
        @JvmStatic
        fun startAd(loader: AbstractAdLoader, context: Context) {
            val startTime = SystemClock.elapsedRealtime()
            // Uses the same timing as initAd, wrapped around onStartLoad; load uses this only on
            // the main-thread path.
            loader.onStartLoad(context) // 执行广告加载操作

            Analytics2.withTag(Strings.decode("", ""))
                .info(
                    Strings.decode("", "") + loader.placementId +
                        Strings.decode("", "") +
                        (SystemClock.elapsedRealtime() - startTime) +
                        Strings.decode("", "")
                )
        }
    }

    /**
     * 获取当前广告位配置的平台标识
     */
    internal fun getAdKey(): String? {
        // The result is not cached. Every call, including each read of adKey, asks ClusterManager
        // again, and a null result is returned unchanged.
        return ClusterManager.instance.getPlatformName(placementId)
    }

    /** 平台的应用 key（getAdKey） */
    val adKey: String? get() = getAdKey()

    open fun onPrepared() = Unit

}
