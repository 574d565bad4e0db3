/*
 * Exposes the current Activity, possibly null, through a method and a property that calls it.
 */
package app.startup

import android.app.Activity

/**
 * Activity提供者接口
 */
interface ActivityProvider {
    fun getCurrentActivity(): Activity?

    @Suppress("INAPPLICABLE_JVM_NAME")
    val currentActivity: Activity? @JvmName("currentActivityValue") get() = getCurrentActivity()
}
