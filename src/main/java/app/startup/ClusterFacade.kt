/*
 * Static entry point that installs the cluster configuration once and forwards the rest to shared
 * singletons. Install and strategy strings go to ClusterConfigInitializer's instance. Workshops
 * are stored in AdPlatformRegistry and read back from it by platform id.
 */
package app.startup

import ad.cache.AbstractAdLoader
import ad.cache.AdPlatformRegistry
import android.app.Application
import app.ad.loader.AdLoaderBase
import app.startup.ClusterConfigInitializer as ClusterBootstrap

object ClusterFacade {
    
    private var initialized = false
    
    @JvmStatic
    fun install(app: Application, configuration: ClusterConfig) {
        // The flag is set before install runs, so any later call is ignored even if the first
        // install throws.
        if (initialized) return
        initialized = true
        
        val bootstrap = ClusterBootstrap.instance
        bootstrap.install(app, configuration)
    }
    
    @JvmStatic
    fun setStrategy(strategy: String) {
        ClusterBootstrap.instance.setStrategy(strategy)
    }
    
    fun registerContentWorkshop(platformId: Int, contentWorkshop: AdLoaderBase) {
        AdPlatformRegistry.instance.registerContentWorkshop(platformId, contentWorkshop)
    }
    
    fun registerAdWorkshop(platformId: Int, adWorkshop: AbstractAdLoader) {
        AdPlatformRegistry.instance.registerAdWorkshop(platformId, adWorkshop)
    }
    
    fun getAdWorkshop(platformId: Int): AbstractAdLoader? {
        return AdPlatformRegistry.instance.getAdWorkshop(platformId)
    }
}
