/*
 * Supplies the current Activity by reading it from the lazily created ActivityTracker instance.
 */
package app.util

import androidx.annotation.Nullable
import IxveTor.ActivityTracker
import app.startup.ActivityProvider as CurrentActivitySource
import android.app.Activity

/**
 * 当前 Activity 提供者实现。
 *
 * 委托给 ActivityTracker 获取当前页面的 Activity。
 */
class ActivityProvider : CurrentActivitySource {

    /**
     * Returns null whenever the tracker holds no current Activity.
     */
    @Nullable
    override fun getCurrentActivity(): Activity? = ActivityTracker.instanceLazy.currentActivity
}
