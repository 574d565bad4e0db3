package app.permission

import android.app.Application
import android.content.Context
import android.provider.Settings

/** The app's globals: the application context (kept by [AppContextHolder]). */
object AppGlobals {
    val context: Context get() = AppContextHolder.context

    @get:JvmName("instance")
    val instance: Context get() = context

    val applicationContext: Context get() = context.applicationContext

    /** The toast/report helper, as callers name it through AppGlobals. */
    val ToastHelper: ToastHelper get() = app.permission.ToastHelper

    /** Whether the device's developer options are switched on. */
    val isDevelopmentModeEnabled: Boolean
        get() = Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0

    fun getInstance(): AppGlobals = this

    fun getApplication(): Application = applicationContext as Application
}
