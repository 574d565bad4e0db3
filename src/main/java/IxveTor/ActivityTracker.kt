/*
 * Implements the activity lifecycle callbacks as one lazily created instance that logs each
 * callback and makes created, started or resumed activities current. Counts of created and started
 * activities never drop below zero, and a separate count covers BaseHintActivity instances with
 * fullscreen off. When a stop leaves no started activity in the main process, it sends a
 * package-prefixed broadcast and launches a delayed check that may post a notification.
 */
package IxveTor

import app.ads.FirstTaskManager
import app.ads.NotificationHelper
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.permission.AppContextHolder
import app.permission.PackageUtils
import app.permission.FeatureFlags
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger
import app.util.StringDecoder as Strings

class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Built once on first access; SYNCHRONIZED makes concurrent first reads share it, and the
         * three accessors below return it.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityTracker()
        }
        @JvmName("instanceOf")
        fun getInstance() = instance
        fun getInstanceLazy() = instance
        @get:JvmName("instanceLazyValue")
        val instanceLazy get() = instance

        /**
         * When false, the next background transition skips the broadcast and delayed check and
         * only resets this to true.
         */
        var broadcastEnabled = true
    }

    var currentActivity: Activity? = null
        private set

    /**
     * A HashSet holds each activity once, from creation until destruction.
     */
    val activities: MutableSet<Activity> = HashSet()

    private var createdCount = 0
    private var startedCount = 0

    /**
     * Stays balanced only if isFullscreenEnabled gives the same answer on create and destroy.
     */
    var trackedCount = 0
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.log(Strings.get("", "") + activity)

        currentActivity = activity

        activities.add(activity)

        createdCount++

        if (activity is BaseHintActivity && !activity.isFullscreenEnabled()) {
            trackedCount++
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.log(Strings.get("", "") + activity)

        activities.remove(activity)

        if (createdCount > 0) createdCount--

        if (activity is BaseHintActivity && !activity.isFullscreenEnabled()) {
            if (trackedCount > 0) trackedCount--
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.log(Strings.get("", "") + activity)
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.log(Strings.get("", "") + activity)

        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        Logger.log(Strings.get("", "") + activity)

        currentActivity = activity

        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.log(Strings.get("", "") + activity)

        if (startedCount > 0) startedCount--

        if (activity is BaseHintActivity && activity.isFullscreenEnabled()) {
            return
        }

        // Last visible activity of the main process went to the background
        if (startedCount == 0 && PackageUtils.getProcessName() == activity.packageName) {
            if (broadcastEnabled) {
                activity.sendBroadcast(Intent(activity.packageName + Strings.get("", "")))

                val lifecycleOwner = ProcessLifecycleOwner.get()

                LifecycleScopes
                    .lifecycleScopeOf("", "", lifecycleOwner, scopeOwner = lifecycleOwner)
                    .launch {
                        // Waits 3 seconds, then posts only if the flag is off, the process is
                        // still in the background and the novice state holds.
                        delay(3000L)

                        if (!FeatureFlags.enabled
                            && ApplicationLifecycleObserver.isInBackground
                        ) {
                            if (FirstTaskManager.novice) {
                                NotificationHelper.shared
                                    .showNotification(AppContextHolder.context!!)
                            }
                        }
                    }
            } else {
                broadcastEnabled = true
            }
        }
    }
}
