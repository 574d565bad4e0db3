/*
 * Asks the launcher to pin the app's widget and, after a fixed delay, records whether a new widget
 * instance appeared. requestPinWidget runs a chain of checks, and each failed check reports an
 * analytics event and returns early. If all pass, it records the existing widget ids, sends the
 * pin request and schedules checkNewWidgetAdded on the main looper. That check compares the
 * current ids with the recorded ones and stores the result as a boolean setting. appWidgetManager
 * is shared state: requestPinWidget sets it and the delayed check reads it.
 */
package app.widget2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import ad.banner.DeviceChecker
import app.ads.ui.WidgetProvider
import ads.action.EventReporter as Analytics
import app.build.BuildFlags
import IxveTor.LaunchConfig
import IxveTor.RemoteConfigManager
import app.permission.ToastHelper as ErrorReporter
import app.logging.Logger
import app.permission.AppGlobals
import app.reward.dialog.RootChecker
import app.settings.SettingsProvider as AppSettings
import app.util.StringDecoder as Strings

object WidgetPinner {

    var appWidgetManager: AppWidgetManager? = null

    /**
     * Computed on the first read of isPinSupported and then cached, so it is false for debug
     * builds, emulators or rooted devices.
     */
    private val pinSupportedLazy: Lazy<Boolean> = lazy {
        !BuildFlags.isDebug() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()
    }


    val isPinSupported: Boolean
        get() = pinSupportedLazy.value


    @JvmStatic
    fun finishPinning(
        context: Context,
        appWidgetConfigData: LaunchConfig?,
        componentName: ComponentName,
        existingIds: IntArray
    ) {
        checkNewWidgetAdded(context, appWidgetConfigData, componentName, existingIds)
    }

    fun requestPinWidget(context: Context, appWidgetConfigData: LaunchConfig?) {
        // Set before any early return. checkNewWidgetAdded reads this field, and if it were null
        // it would see no current ids and report no new widget.
        appWidgetManager = AppWidgetManager.getInstance(context)

        if (appWidgetConfigData == null) {
            Analytics.EventReporter.instance.recordAndForwardFirst(Strings.StringDecoder.decode("", ""))
            return
        }

        if (!RemoteConfigManager.isEnabled()) {
            Analytics.EventReporter.instance.recordAndForwardFirst(Strings.StringDecoder.decode("", ""))
            return
        }

        if (!isPinSupported) {
            Analytics.EventReporter.instance.recordAndForwardFirst(Strings.StringDecoder.decode("", ""))
            return
        }

        // Only API levels strictly above O get past this check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            Analytics.EventReporter.instance.recordAndForwardFirst(Strings.StringDecoder.decode("", ""))
            return
        }

        val isSupported = appWidgetManager?.isRequestPinAppWidgetSupported == true
        if (!isSupported) {
            Analytics.EventReporter.instance.recordAndForwardFirst(Strings.StringDecoder.decode("", ""))
            return
        }

        val componentName = ComponentName(context, WidgetProvider::class.java)
        // Recorded before the request so that the later comparison finds only widgets added after
        // it. For example, existing [3, 5] and later [3, 5, 8] gives [8].
        val existingIds = appWidgetManager?.getAppWidgetIds(componentName) ?: intArrayOf()

        try {
            // True only means the launcher accepted the request, not that the user confirmed the
            // pin.
            val success = appWidgetManager?.requestPinAppWidget(componentName, null, null) == true
            if (success) {
                // Give the user time to confirm the pin request, then compare widget ids
                Handler(Looper.getMainLooper()).postDelayed({
                    finishPinning(context, appWidgetConfigData, componentName, existingIds)
                }, 20000)
            } else {
                Logger.logWarning(Strings.StringDecoder.decode("", ""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.report("", "", AppGlobals.instance)
        }
    }



    fun checkNewWidgetAdded(
        context: Context,
        appWidgetConfigData: LaunchConfig?,
        componentName: ComponentName,
        existingIds: IntArray
    ) {
        val currentIds = appWidgetManager?.getAppWidgetIds(componentName) ?: intArrayOf()
        // Any id not in the earlier set counts as new, so several new widgets still give a single
        // true result, and removed widgets are ignored.
        val newWidgetIds = currentIds.filterNot { existingIds.contains(it) }

        if (newWidgetIds.isNotEmpty()) {
            AppSettings.getInstance().putBoolean(Strings.StringDecoder.decode("", ""), true)
            Analytics.EventReporter.instance.recordAndForwardFirst(Strings.StringDecoder.decode("", ""))

        } else {
            AppSettings.getInstance().putBoolean(Strings.StringDecoder.decode("", ""), false)
            Analytics.EventReporter.instance.recordAndForwardFirst(Strings.StringDecoder.decode("", ""))
        }
    }

}
