package app.build

import app.permission.FeatureFlags
import envcheck.AppInfo

/** Build-level switches: whether this is a debuggable build and whether the ad features are on. */
object BuildFlags {

    val isDebug: Boolean
        @JvmName("isDebugValue") get() = AppInfo.isDebug()

    fun isDebug(): Boolean = AppInfo.isDebug()

    /** The ad features, as [FeatureFlags] keeps them. */
    fun isEnabled(): Boolean = FeatureFlags.isEnabled

    fun isAdEnabled(): Boolean = isEnabled()

    fun isEnable(): Boolean = isEnabled()
}
