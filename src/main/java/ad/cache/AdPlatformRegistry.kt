/*
 * Keeps one ad loader and one content loader per platform id in concurrent maps; the first
 * registration for an id wins, and lookups return null when the id is null or unregistered.
 */
package ad.cache

import app.ad.loader.AdLoaderBase
import java.util.concurrent.ConcurrentHashMap

//平台注册中心
object AdPlatformRegistry {
    val instance get() = this

    // ConcurrentHashMap 天然线程安全
    private val adWorkshops = ConcurrentHashMap<Int, AbstractAdLoader>()
    private val contentWorkshops = ConcurrentHashMap<Int, AdLoaderBase>()

    // --- 注册 ---
    fun registerContentWorkshop(platformId: Int, contentWorkshop: AdLoaderBase) {
             // A later registration under the same id is ignored, so the first loader stays in
             // place.
             if (!contentWorkshops.containsKey(platformId)) {
                 contentWorkshops[platformId] = contentWorkshop
             }
    }

    fun registerAdWorkshop(platformId: Int, adWorkshop: AbstractAdLoader) {
            if (!adWorkshops.containsKey(platformId)) {
                adWorkshops[platformId] = adWorkshop
            }
    }


    /**
     * Calls onPrepared on the ad loaders under ids 1002, 1001 and 1003 in that order, skipping any
     * not registered.
     */
    fun destroyAdWorkshops() {
        adWorkshops.get(1002)?.onPrepared()
        adWorkshops.get(1001)?.onPrepared()
        adWorkshops.get(1003)?.onPrepared()

    }

    // --- 获取 ---
    fun getContentWorkshop(platformId: Int?): AdLoaderBase? {
        return platformId?.let { contentWorkshops[it] }
    }

    fun getAdWorkshop(platformId: Int?): AbstractAdLoader? {
        return platformId?.let { adWorkshops[it] }
    }
}
