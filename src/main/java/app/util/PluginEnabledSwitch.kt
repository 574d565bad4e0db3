/*
 * Reports whether the plugin feature is enabled, reading AppInfo after initializing app info
 * through AnalyticsTracker.
 */
package app.util

import app.analytics.AnalyticsTracker
import app.startup.BiddingInfoConfig
import envcheck.AppInfo

/**
 * 开关配置，控制功能是否启用。
 *
 * 结果取自 AppInfo 的配置。
 */
class PluginEnabledSwitch : BiddingInfoConfig() {

    override fun isEnabled(): Boolean {
        AnalyticsTracker.getInstance().initAppInfo()
        return AppInfo.isPluginEnabled()
    }
}
