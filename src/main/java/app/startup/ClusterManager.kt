/*
 * Resolves the active ad slot configuration (a PageBundle) and makes sure the content workshops it
 * lists are started. loadConfig uses a strategy held in memory or saved in settings unless
 * defaultStrategy is on. Otherwise it parses and caches the privacy config string. Every lookup
 * (findSlot, getPlatformName, getSlotAsync) goes through loadConfig, so a lookup may start
 * platforms as a side effect. setStrategy(String) parses, applies and saves a strategy under
 * storageKey so that later loads can restore it.
 */
package app.startup

import ad.cache.AdPlatformRegistry
import android.content.Context
import app.ad.loader.AdLoaderBase
import app.logging.Logger
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.PageBundleJson
import app.settings.SettingsProvider
import app.util.StringDecoder

class ClusterManager {
    
    companion object {
        /**
         * Built once on first access, and SYNCHRONIZED lets only one thread create it.
         */
        val instanceLazy: ClusterManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ClusterManager() }
        val instance: ClusterManager get() = instanceLazy

        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    /** 拿到广告策略（槽位配置）时回调，策略不存在时为 null */
    fun interface SlotCallback {
        fun onSlotSuccess(slot: PageBundle?)
    }

    /** 在后台线程读取策略后回调 */
    fun getSlotAsync(callback: SlotCallback) {
        // loadConfig runs on a new thread, so the callback also fires off the caller's thread and
        // may receive null.
        Thread { callback.onSlotSuccess(loadConfig()) }.start()
    }

    /**
     * Example: with adList slot ids 3 and 7, findSlot(7) returns the second entry. Null entries
     * are skipped, and no match gives null.
     */
    fun findSlot(slotId: Int): AdSlot2? = loadConfig()?.adList?.firstOrNull { it?.slotId == slotId }
    
    private val storageKey = StringDecoder.decode("", "")
    
    /**
     * Strategy from setStrategy or settings. It wins over cachedConfig unless defaultStrategy is
     * set.
     */
    private var strategyConfig: PageBundle? = null
    /**
     * Filled from the first non-empty privacy string and then reused without reading that string
     * again.
     */
    private var cachedConfig: PageBundle? = null
    
    fun getPlatformName(platformCode: Int): String? {
        val config: PageBundle? = loadConfig()
        val result: String? = config?.platformInfo?.get(platformCode)
        
        val logger = Logger.getLogger(StringDecoder.decode("", ""))
        logger.info(LogMessageBuilder.build("", "", StringBuilder(), result))
        
        return result
    }
    
    // Uses the stored strategy unless the default strategy is configured; otherwise falls back to the privacy config.
    private fun loadConfig(): PageBundle? {
        val opts: ClusterConfig = AdConfigSource.Instance.getConfig()
        
        if (!opts.defaultStrategy) {
            val currentStrategy: PageBundle? = strategyConfig
            if (currentStrategy != null) {
                // Runs on every in-memory hit, so platforms whose config is still not loaded get
                // started again.
                initPlatforms(currentStrategy.contents)
                return strategyConfig
            }
            
            val prefsInstance: SettingsProvider = SettingsProvider.getInstance()
            // An empty or missing saved string falls through to the privacy config path.
            val saved: String? = prefsInstance.getString(storageKey, "")
            if (!saved.isNullOrEmpty()) {
                // If parsing gives null, null is returned below without trying the privacy config.
                strategyConfig = PageBundleJson.fromJson(saved)
                initPlatforms(strategyConfig?.contents)
                
                val logger = Logger.getLogger(StringDecoder.decode("", ""))
                logger.info(StringDecoder.decode("", "") + strategyConfig)
                return strategyConfig
            }
        }
        
        val localCache: PageBundle? = cachedConfig
        if (localCache != null) {
            // A cached hit returns without calling initPlatforms.
            return localCache
        }
        
        val rawString: String? = AdConfigSource.Instance.getConfig().privacyConfig.getConfigString()
        if (rawString?.isNotEmpty() == true) {
            cachedConfig = PageBundleJson.fromJson(rawString)
            initPlatforms(cachedConfig?.contents)
            
            val logger = Logger.getLogger(StringDecoder.decode("", ""))
            logger.info(StringDecoder.decode("", "") + cachedConfig)
            
            return cachedConfig
        }
        
        return null
    }
    
    /**
     * Looks up each listed code in AdPlatformRegistry. Unregistered codes are logged and skipped.
     * Registered ones whose config is not loaded are started with the app context.
     */
    private fun initPlatforms(platformList: List<Int>?) {
        if (platformList == null) return
        
        for (platformCode in platformList) {
            val platform: AdLoaderBase? = AdPlatformRegistry.instance.getContentWorkshop(
                platformCode
            )
            
            if (platform == null) {
                val logger = Logger.getLogger(StringDecoder.decode("", ""))
                logger.warn(StringDecoder.decode("", "") + platformCode)
                continue
            }
            
            val pending: Boolean = !platform.isConfigLoaded || !platform.isConfigLoaded
            if (pending) {
                val logger = Logger.getLogger(StringDecoder.decode("", ""))
                logger.warn(StringDecoder.decode("", "") + platformCode)
                
                val appContext: Context = AdConfigSource.Instance.getContext()
                platform.start(appContext)
            }
        }
    }
    
    /** 使用已解析的策略（与下发的 JSON 策略同样生效，但不保存） */
    fun setStrategy(config: PageBundle) {
        // Replaces the strategy in memory only, and the saved settings string is left unchanged.
        strategyConfig = config
        initPlatforms(config.contents)
    }

    fun setStrategy(strategy: String) {
        // A string that parses to null changes nothing, so the old strategy and the saved value
        // both stay.
        val config: PageBundle? = PageBundleJson.fromJson(strategy)
        
        if (config != null) {
            strategyConfig = config
            initPlatforms(config.contents)
            
            val prefsInstance: SettingsProvider = SettingsProvider.getInstance()
            // Saved only after a successful parse, so a later loadConfig with no in-memory
            // strategy restores this one.
            prefsInstance.putString(storageKey, strategy)
            
            val logger = Logger.getLogger(StringDecoder.decode("", ""))
            logger.info(LogMessageBuilder.build("", "", StringBuilder(), strategy))
        } else {
            val logger = Logger.getLogger(StringDecoder.decode("", ""))
            logger.warn(StringDecoder.decode("", ""))
        }
    }
}
