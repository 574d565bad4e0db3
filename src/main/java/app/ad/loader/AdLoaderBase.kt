/*
 * Runs a platform loader's one-time preload and its config-gated load, each either inline on the
 * calling thread or posted to the main looper, and logs how long each hook took. start() is the
 * entry point: its first call runs onPreload, and onLoad runs on the first call where the strategy
 * config is enabled, with two flags stopping repeats. The companion preload and load run the same
 * hooks with the same timing log but ignore those flags.
 */
package app.ad.loader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.logging.Logger
import app.startup.AdConfigSource
import app.startup.ClusterManager
import app.util.StringDecoder

abstract class AdLoaderBase {
    /**
     * 平台 id
     */
    abstract val platformId: Int

    val isInitialized: Boolean get() = initialized
    val isConfigLoaded: Boolean get() = configLoaded
    /**
     * Looked up from ClusterManager by platformId on every access, not cached here.
     */
    val platformName: String? get() = ClusterManager.instanceLazy.getPlatformName(platformId)

    /**
     * Set as soon as preload is run or posted, so a later start call never runs onPreload again.
     */
    private var initialized: Boolean = false
    private var configLoaded: Boolean = false

    /**
     * 是否需要在主线程执行 [onPreload] / [onLoad]。
     */
    open fun requiresMainThread(): Boolean = false

    /**
     * 预加载（preload）：每个实例只执行一次。
     */
    open fun onPreload(context: Context) {}

    /**
     * 加载（load）：在配置启用且尚未加载时执行一次。
     */
    abstract fun onLoad(context: Context)

    fun start(context: Context) {
        if (!initialized) {
            if (requiresMainThread()) {
                // Posting means onPreload runs later, yet initialized is set true right after,
                // before the hook has run.
                Handler(Looper.getMainLooper()).post { runPreload(this, context) }
            } else {
                // Elapsed realtime is monotonic, so the logged difference is a duration in
                // milliseconds even if the wall clock changes.
                val bg = SystemClock.elapsedRealtime()
                onPreload(context)
                Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + platformId + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - bg) + StringDecoder.decode("", ""))
            }
            initialized = true
        }

        // While the strategy is disabled, configLoaded stays false, so a later start call can
        // still run onLoad.
        if (!configLoaded && AdConfigSource.Instance.config.strategy.isEnabled) {
            if (requiresMainThread()) {
                // Posted to the same main looper after the preload post, so on that looper onLoad
                // runs after onPreload.
                Handler(Looper.getMainLooper()).post { runLoad(this, context) }
            } else {
                val bg = SystemClock.elapsedRealtime()
                onLoad(context)
                Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + platformId + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - bg) + StringDecoder.decode("", ""))
            }
            configLoaded = true
        }
    }

    companion object {
        /**
         * 执行 [AdLoaderBase.onPreload] 并记录耗时日志。
         */
        fun preload(instance: AdLoaderBase, context: Context) = runPreload(instance, context)

        /**
         * 执行 [AdLoaderBase.onLoad] 并记录耗时日志。
         */
        fun load(instance: AdLoaderBase, context: Context) = runLoad(instance, context)

        private fun runPreload(instance: AdLoaderBase, context: Context) {
            val bg = SystemClock.elapsedRealtime()
            instance.onPreload(context)
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + instance.platformId + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - bg) + StringDecoder.decode("", ""))
        }

        private fun runLoad(instance: AdLoaderBase, context: Context) {
            val bg = SystemClock.elapsedRealtime()
            instance.onLoad(context)
            Logger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + instance.platformId + StringDecoder.decode("", "") + (SystemClock.elapsedRealtime() - bg) + StringDecoder.decode("", ""))
        }
    }
}
