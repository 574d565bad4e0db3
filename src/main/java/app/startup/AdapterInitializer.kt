/*
 * Start-up contract for the ad layer. init receives the application and the config, and
 * setStrategy receives a strategy string.
 */
package app.startup

import android.app.Application

/** 广告层的启动步骤：安装全局配置、接收下发的策略 */
interface AdapterInitializer {
    fun init(application: Application, clusterConfig: ClusterConfig)

    fun setStrategy(strategy: String)
}
