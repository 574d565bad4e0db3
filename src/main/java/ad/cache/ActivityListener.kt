/*
 * Receives Activity lifecycle events forwarded by ActivityTracker. Every hook does nothing by
 * default, so subclasses override only the events they need.
 */
package ad.cache

import android.app.Activity

/**
 * Activity 生命周期回调
 */
internal open class ActivityListener {
    open fun onActivityCreated(activity: Activity) = Unit
    open fun onActivityStarted(activity: Activity) = Unit
    open fun onActivityStopped(activity: Activity) = Unit
    open fun onActivityResumed(activity: Activity) = Unit
    open fun onActivityPaused(activity: Activity) = Unit
    open fun onActivityDestroyed(activity: Activity) = Unit
}
