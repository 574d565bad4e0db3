/*
 * Stores the application and ClusterConfig in AdConfigSource at startup and hands any
 * plugin-version switch to GatherEntry. A later strategy change goes to ClusterManager, then
 * initializes GatherEntry with the stored debug flag.
 */
package app.startup

import android.app.Application

import com.b.w.core.detail.GatherEntry

class ClusterConfigInitializer : AdapterInitializer {
    companion object {
        val instance by lazy { ClusterConfigInitializer() }
    }

    fun install(application: Application, clusterConfig: ClusterConfig) = init(application, clusterConfig)

    override fun setStrategy(strategy: String) {
        ClusterManager.instance.setStrategy(strategy)

        // The !! throws if setStrategy runs before init has stored a config.
        GatherEntry.init(AdConfigSource.application, AdConfigSource.clusterConfig!!.debug)
    }

    override fun init(application: Application, clusterConfig: ClusterConfig) {
        AdConfigSource.application = application
        AdConfigSource.clusterConfig = clusterConfig

        val checkPlugin = clusterConfig.checkPanglePluginVersionExistingSwitch
        if (checkPlugin != null) GatherEntry.setCheckPanglePluginVersionExistingSwitch(checkPlugin)
    }
}
