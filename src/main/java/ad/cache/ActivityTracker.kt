/*
 * Counts started Activities to measure how long the app as a whole stays in the foreground, and
 * keeps the latest started Activity. Create, start, resume, pause, stop and destroy events go to
 * an optional ActivityListener; save-state events are not forwarded.
 */
package ad.cache

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity 生命周期监听类，记录当前 Activity 与前台累计可见时长
 */
internal class ActivityTracker(
    private val transferCallback: ActivityListener? = null,
) : Application.ActivityLifecycleCallbacks {

    /** 当前 Activity 实例 */
    internal var currentActivity: Activity? = null
        private set

    /** 前台累计可见时长（单位：毫秒） */
    internal var totalVisibleMillis: Long = 0L
        private set

    /** 前台开始可见的时间戳 */
    private var startedAtMillis: Long = 0L

    /** 已启动未停止的 Activity 数 */
    private var startedCount = 0

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        transferCallback?.onActivityCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // The timer starts only when the count goes from 0 to 1. Switching from A to B starts B
        // before A stops, so the count goes 1, 2, 1 and never reaches zero between them.
        if (startedCount++ == 0) startedAtMillis = System.currentTimeMillis()
        currentActivity = activity
        transferCallback?.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        transferCallback?.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        transferCallback?.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Time is added only when the last started Activity stops. A start at 10000 ms and a last
        // stop at 13500 ms adds 3500.
        if (--startedCount == 0) totalVisibleMillis += System.currentTimeMillis() - startedAtMillis
        transferCallback?.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps the destruction of an older Activity from clearing a newer one.
        // A stopped Activity stays referenced until it is destroyed.
        if (currentActivity === activity) currentActivity = null
        transferCallback?.onActivityDestroyed(activity)
    }
}
