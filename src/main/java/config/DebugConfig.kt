package config

import app.build.BuildFlags

/** Switches of debug builds. */
object DebugConfig {
    fun isPreloadEnabled(): Boolean = BuildFlags.isDebug
}
