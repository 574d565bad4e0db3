/*
 * Decides whether the Pangle plugin version check should run, taking the answer from an AppInfo
 * flag.
 */
package app.util

import app.analytics.AnalyticsTracker
import com.b.w.ad.pangle.gather.ICheckPanglePluginVersionExistingSwitch
import envcheck.AppInfo

/**
 * 穿山甲插件版本检查开关，控制是否校验穿山甲插件版本。
 */
class PanglePluginSwitch : ICheckPanglePluginVersionExistingSwitch {
    override fun checkSwitch(): Boolean {
        // App info is initialized on every call, before the flag is read.
        AnalyticsTracker.getInstance().initAppInfo()
        return AppInfo.isPanglePluginCheckEnabled()
    }
}
