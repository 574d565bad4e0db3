/*
 * Helpers that act on an activity's window: the status bar's colour and icon tone, drawing behind
 * the status bar, keeping the screen on, the requested orientation, and finishing with a result.
 * Many of the named functions only forward to setStatusBarColor, setImmersive or
 * setScreenOrientation, so a change to one of those changes every alias that calls it.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.display.ScreenUtils

/** Window helpers for activities: the status bar's colour and icons, orientation, screen-on, finishing. */
object ActivityUtils {
    /**
     * The height comes from ScreenUtils and is narrowed to Int with toInt.
     */
    fun getStatusBarHeight(context: Context): Int = ScreenUtils.getStatusBarHeight(context).toInt()
    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** Colours the status bar, with dark icons when [lightStatusBar]. */
    fun setStatusBarColor(activity: Activity, color: Int, lightStatusBar: Boolean = false) {
        val window = activity.window
        // The window paints statusBarColor only while it draws the system bar backgrounds itself,
        // so this flag is set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        // This sets the icon tone both ways. False switches back to light icons, so each call
        // replaces whatever tone an earlier call left.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }
    fun setStatusBar(activity: Activity, color: Int, lightStatusBar: Boolean) = setStatusBarColor(activity, color, lightStatusBar)

    /** Lays the activity out behind a transparent status bar, with dark icons when [lightStatusBar]. */
    fun setImmersive(activity: Activity, lightStatusBar: Boolean) {
        // With decor fitting turned off, the content lays out under the status bar. Views must
        // then add that space back themselves, e.g. from getStatusBarHeight.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        // A transparent colour lets the content drawn beneath the bar show through it.
        setStatusBarColor(activity, Color.TRANSPARENT, lightStatusBar)
    }
    fun setImmersiveMode(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setFullscreen(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setFullScreen(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setFullscreenMode(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setTransparentStatusBar(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setTranslucent(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setStatusBarLight(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setLightStatusBar(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun applyStatusBarStyle(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun updateSystemBars(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun updateWindowFlags(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun updateActivityFlag(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setWindowFlag(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun setup(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    fun enableEdgeToEdge(activity: Activity, lightStatusBar: Boolean) = setImmersive(activity, lightStatusBar)
    /**
     * isHint is passed on as lightStatusBar.
     */
    fun showHintDialog(activity: Activity, isHint: Boolean) = setImmersive(activity, isHint)

    fun setKeepScreenOn(activity: Activity, keepOn: Boolean) {
        // The flag lasts only while this window is shown. Passing false clears it, so the screen
        // can time out again.
        if (keepOn) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Sets the requested orientation (an ActivityInfo.SCREEN_ORIENTATION_* value) when [apply]. */
    fun setScreenOrientation(activity: Activity, orientation: Int, apply: Boolean) {
        // With apply false, the activity keeps whatever orientation it already had. On Android 8.0
        // a translucent activity must not fix its orientation (see isTranslucentActivity).
        if (apply) activity.requestedOrientation = orientation
    }
    fun setOrientation(activity: Activity, orientation: Int, apply: Boolean) = setScreenOrientation(activity, orientation, apply)

    /** Holds the activity in its current orientation while [lock], lets it turn again otherwise. */
    fun lockScreenOrientation(activity: Activity, lock: Boolean) = setScreenOrientation(
        activity, if (lock) ActivityInfo.SCREEN_ORIENTATION_LOCKED else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, true
    )

    /**
     * The result is set before finish, so the caller receives resultCode with no data intent.
     */
    fun finishWithResult(activity: Activity, resultCode: Int) {
        activity.setResult(resultCode)
        activity.finish()
    }
}
