/*
 * Keeps one ad presenter per key of platform ad id, width and height in a process-wide map,
 * creates it through a platform workshop on first request, and hands it to a load listener.
 * requestFlyweight is the entry point: it drops stale entries, then either reuses the cached
 * presenter according to its adType or goes through loadFlyweight, which calls fetchFlyweight to
 * create and store one. A background coroutine started by the singleton's constructor sweeps the
 * same map every 30 seconds with evictIfStale, so entries can disappear between calls. Failures
 * are cached too, as AdErrorPresenter entries carrying an error code.
 */
package ad.cache

import app.logging.Logger
import android.os.SystemClock
import app.error.codes.BaseError
import app.error.codes.ErrorCode7001
import app.error.codes.ErrorCode7002
import app.error.codes.ErrorCode7003
import app.startup.AdConfigSource
import app.startup.LogMessageBuilder
import app.startup.StringMapJson
import app.util.StringDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AdFlyweightCache {
    /**
     * Keyed by "platformAdId_width_height", for example "abc_320_50"; a null platform ad id yields
     * "null_320_50" in every key builder here. Values hold error presenters as well as FlyweightAd
     * instances.
     */
    val flyweights = ConcurrentHashMap<String, AdPresenter>()

    companion object {
        // 50 * 60 * 1000 = 3,000,000 ms, measured from creationElapsedMillis().
        const val maxAgeMs = 50 * 60 * 1000L
        const val cleanupIntervalMs = 30 * 1000L

        // SYNCHRONIZED lazy guarantees a single cache, and so a single cleanup loop, per process.
        private val instanceLazy: Lazy<AdFlyweightCache> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdFlyweightCache() }

        @JvmStatic
        fun getInstance(): AdFlyweightCache {
            return instanceLazy.value
        }
    }

    init {
        // 定时清理
        val mutex = Mutex()
        // The loop never exits and GlobalScope is not cancelled, so it lives as long as the
        // process; a ConcurrentHashMap iterator does not throw when other threads change the map
        // during the sweep.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                mutex.withLock {
                    while (true) {
                        delay(cleanupIntervalMs)
                        val it = flyweights.entries.iterator()
                        while (it.hasNext()) {
                            val (_, value) = it.next()
                            if (evictIfStale(value)) {
                                it.remove()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the entry should be dropped: it is null, it is at least maxAgeMs old, or
     * it is a FlyweightAd whose adType is 3, 4, 5 or 6. Only aged-out entries and adType 5 are
     * destroyed; for example, a FlyweightAd with adType 4 created ten minutes ago returns true
     * without destroy() being called, and the callers then remove it from the map undestroyed.
     */
    private fun evictIfStale(adFlyweight: AdPresenter?): Boolean {
        if (adFlyweight != null &&
            SystemClock.elapsedRealtime() - adFlyweight.creationElapsedMillis() < maxAgeMs &&
            (adFlyweight !is FlyweightAd || adFlyweight.adType !in arrayOf(3, 4, 5, 6))
        ) {
            return false
        }

        if (adFlyweight != null &&
            (SystemClock.elapsedRealtime() - adFlyweight.creationElapsedMillis() >= maxAgeMs ||
                    (adFlyweight is FlyweightAd && adFlyweight.adType == 5))
        ) {
            Logger.instance.writer(StringDecoder.decode("", "")).info(
                StringDecoder.decode("", "") + adFlyweight + StringDecoder.decode(
                    "", ""
                ) + adFlyweight.adType
            )
            adFlyweight.destroy()
        }

        return true
    }

    fun getCachedFlyweightId(
        platformAdId: String?,
        adWidth: Int,
        adHeight: Int
    ): Int? {
        // Returns getPrice() of a FlyweightAd entry; a missing entry or any other presenter type
        // gives null.
        return flyweights[platformAdId + "_" + adWidth + "_" + adHeight].let {
            if (it is FlyweightAd) it.getPrice() else null
        }
    }

    fun isLoaded(
        platformAdId: String?, adWidth: Int, adHeight: Int
    ): Boolean {
        return flyweights[platformAdId + "_" + adWidth + "_" + adHeight].let {
            // True only for an entry whose adType is exactly 2; isLoading below checks adType 1
            // the same way.
            it != null && it.adType == 2
        }
    }

    fun isLoading(
        platformAdId: String?, adWidth: Int, adHeight: Int
    ): Boolean {
        return flyweights[platformAdId + "_" + adWidth + "_" + adHeight].let {
            it != null && it.adType == 1
        }
    }

    private fun fetchFlyweight(
        adInfo: AdSlotConfig
    ): AdPresenter? {
        val platformAdId = adInfo.platformAdId
        val adWidth = adInfo.adWidth
        val adHeight = adInfo.adHeight
        val key = "${platformAdId}_${adWidth}_${adHeight}"
        // Creation happens only when the key is absent, so an existing entry, including a cached
        // error, is returned unchanged; an error entry is not a FlyweightAd, so evictIfStale drops
        // it only after 50 minutes.
        if (!flyweights.containsKey(key)) {
            val config = adInfo.platformInfo
            val adWorkshop = AdPlatformRegistry.instance.getAdWorkshop(config?.platformId)
            if (adWorkshop == null) {
                Logger.instance.writer(
                    StringDecoder.decode("", "")
                ).error(
                    StringDecoder.decode("", "") + config?.platformId
                )
                // Caching the ErrorCode7001 presenter means later calls for this key return it
                // without looking up the workshop again until it is evicted.
                flyweights.put(key, AdErrorPresenter(ErrorCode7001()))
            } else {
                if (!adWorkshop.started || !adWorkshop.started) {
                    // The workshop is loaded with the application context before it is asked to
                    // create a presenter.
                    adWorkshop.load(AdConfigSource.Instance.context)
                }
                Logger.instance.writer(
                    StringDecoder.decode("", "")
                ).debug(
                    StringDecoder.decode("", "") + adWorkshop::class.simpleName
                )
                val flyweight = adWorkshop.createFlyweight(
                    adInfo
                )
                if (flyweight == null) {
                    Logger.instance.writer(
                        StringDecoder.decode("", "")
                    ).error(StringDecoder.decode("", "") + adInfo.modelId)
                    // A null result from createFlyweight is cached in the same way, as
                    // ErrorCode7002.
                    flyweights.put(key, AdErrorPresenter(ErrorCode7002()))
                } else {
                    flyweights[key] = flyweight
                    Logger.instance.writer(
                        StringDecoder.decode("", "")
                    ).debug(
                        StringDecoder.decode("", "") + flyweight::class.simpleName + StringDecoder.decode(
                            "", ""
                        ) + adInfo
                    )
                }
            }
        }
        // Reads back from the map rather than returning the local value, so the result is whatever
        // is stored under the key at this point.
        return flyweights[key]
    }

    /**
     * 加载广告数据
     */
    fun loadFlyweight(
        adTrackData: AdLoadParams,
        flyweightCallback: AdLoadListener?,
        adWidth: Int,
        adHeight: Int,
        extra: Map<String, String>?
    ): AdPresenter? {
        // extra is serialized to a JSON string for the slot config; width and height are passed
        // through so that fetchFlyweight builds the same key as the callers.
        val adInfo = AdSlotConfig(
            adTrackData.slotId,
            adTrackData.platformInfo,
            adTrackData.platformAdId,
            adTrackData.modelId?.toInt(),
            StringMapJson.toJson(extra).toString(),
            adWidth, adHeight
        )
        val adFlyweight = fetchFlyweight(adInfo)

        // A null presenter is reported to the listener as ErrorCode7003.
        if (adFlyweight == null) {
            flyweightCallback?.onLoaded(AdErrorPresenter(ErrorCode7003()))
        } else {
            if (adFlyweight is FlyweightAd) {
                // The listener wraps an error in an AdErrorPresenter and, on onDismissed, hands
                // back the presenter itself; it is registered before pause() is called.
                adFlyweight.addLoadCallback(object : AdErrorListener {
                    override fun onError(adError: BaseError) {
                        flyweightCallback?.onLoaded(AdErrorPresenter(adError))
                    }

                    override fun onDismissed() {
                        flyweightCallback?.onLoaded(adFlyweight)
                    }

                })
                adFlyweight.pause()
            } else {
                // Presenters that are not FlyweightAd, such as cached error presenters, are
                // delivered straight away.
                flyweightCallback?.onLoaded(adFlyweight)
            }
        }
        // Stores the presenter under the same key form that fetchFlyweight uses.
        flyweights[adTrackData.platformAdId + "_" + adWidth + "_" + adHeight] = adFlyweight!!
        return adFlyweight
    }

    /**
     * 请求广告数据
     */
    fun requestFlyweight(
        adTrackData: AdLoadParams,
        adFlyweightCallback: AdLoadListener,
        adWidth: Int,
        adHeight: Int,
        extra: Map<String, String>?,
    ) {
        // Stale entries are cleared first, so an entry older than 50 minutes is never reused even
        // if the sweep has not run yet.
        val key = adTrackData.platformAdId + "_" + adWidth + "_" + adHeight
        if (evictIfStale(flyweights[key])) flyweights.remove(key)
        val flyweight = flyweights[key]

        if (flyweight == null) {
            Logger.instance.writer(StringDecoder.decode("", ""))
                .debug(LogMessageBuilder.build("", "", StringBuilder(), key))
            loadFlyweight(adTrackData, adFlyweightCallback, adWidth, adHeight, extra)
        } else {
            if (flyweight is FlyweightAd) {
                Logger.instance.writer(StringDecoder.decode("", ""))
                    .debug(StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + flyweight.adType)
                // adType decides reuse: 0 registers the listener and calls pause() as a fresh load
                // does, 1 only registers the listener, 2 delivers at once, and 3 to 6 drop the
                // entry and load a new one; any other value returns without calling the listener.
                when (flyweight.adType) {
                    0 -> {
                        flyweight.addLoadCallback(object : AdErrorListener {
                            override fun onError(adError: BaseError) {
                                adFlyweightCallback.onLoaded(AdErrorPresenter(adError))
                            }

                            override fun onDismissed() {
                                adFlyweightCallback.onLoaded(flyweight)
                            }
                        })
                        flyweight.pause()
                    }

                    1 -> {
                        flyweight.addLoadCallback(object : AdErrorListener {
                            override fun onError(adError: BaseError) {
                                adFlyweightCallback.onLoaded(AdErrorPresenter(adError))
                            }

                            override fun onDismissed() {
                                adFlyweightCallback.onLoaded(flyweight)
                            }
                        })
                    }

                    2 -> {
                        adFlyweightCallback.onLoaded(flyweight)
                    }

                    3, 4 -> {
                        // Removing the key first makes fetchFlyweight create a new presenter
                        // instead of returning the old one.
                        flyweights.remove(key)
                        loadFlyweight(adTrackData, adFlyweightCallback, adWidth, adHeight, extra)
                    }

                    5, 6 -> {
                        flyweights.remove(key)
                        loadFlyweight(adTrackData, adFlyweightCallback, adWidth, adHeight, extra)
                    }
                }
            } else {
                // An entry that is not a FlyweightAd, such as an AdErrorPresenter cached after a
                // failed creation, is logged and returned to the caller as is.
                Logger.instance.writer(StringDecoder.decode("", ""))
                    .error(StringDecoder.decode("", "") + key + StringDecoder.decode(
                        "", ""
                    ) + flyweight)
                adFlyweightCallback.onLoaded(flyweight)
            }
        }
    }
}
