/*
 * Base for startup work that runs in two steps on the main thread: onStartup, then initialize when
 * the config is enabled. start posts each step through a main-looper Handler and sets a flag, so
 * later calls to start skip any step already posted.
 */
package app.startup

import app.logging.Logger
import app.util.StringDecoder as Strings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

abstract class StartupTask {
    /**
     * Set as soon as onStartup has been posted, not when it has finished running.
     */
    var immediateRun: Boolean = false;

    var deferredRun: Boolean = false;


    // Each step is posted to the main thread at most once; the initialize step only when enabled.
    fun start(context: Context) {
        if (!immediateRun) {
            // The logged elapsed time covers only the posting, because the step itself runs later
            // on the main thread.
            val startTime = SystemClock.elapsedRealtime()
            Handler(Looper.getMainLooper()).post { runImmediateStep(this, context) }
            Logger.log(
                "${getTaskName()}${Strings.StringDecoder.decode("", "")}${SystemClock.elapsedRealtime() - startTime}${Strings.StringDecoder.decode("", "")}"
            )
            immediateRun = true
        }

        // If the config is disabled, deferredRun stays false, so a later call to start can still
        // post initialize once the config becomes enabled.
        if (!deferredRun && shouldDefer()) {
            val startTime = SystemClock.elapsedRealtime()
            Handler(Looper.getMainLooper()).post { runDeferredStep(this, context) }
            Logger.log(
                "${getTaskName()}${Strings.StringDecoder.decode("", "")}${SystemClock.elapsedRealtime() - startTime}${Strings.StringDecoder.decode("", "")}"
            )
            deferredRun = true
        }
    }

    open fun onStartup(context: Context) {}

    abstract fun initialize(context: Context)

    fun shouldDefer(): Boolean {
        return AdConfigSource.getInstance().config.isEnabled()
    }

    /**
     * Maps this task's priority to a platform name through ClusterManager; the result is nullable.
     */
    fun getCacheKey(): String? {
        return ClusterManager.instanceLazy.getPlatformName(getPriority())
    }

    abstract fun getPriority(): Int

    abstract fun getTaskName(): String

    companion object {
        fun runImmediateStep(task: StartupTask, context: Context) {
            task.onStartup(context)
        }

        fun runDeferredStep(task: StartupTask, context: Context) {
            task.initialize(context)
        }
    }
}
