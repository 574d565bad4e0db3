/*
 * Reads and writes boolean flags through SettingsProvider, asks LocationManager whether providers
 * are enabled, launches settings screens, and turns distances and durations into text. Every key,
 * action, scheme, pattern and suffix comes from StringDecoder.decode, and the object keeps no
 * state of its own.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import app.settings.SettingsProvider
import app.util.StringDecoder
import kotlin.math.roundToInt

object LocationHelper {
    
    fun isFeatureEnabled(): Boolean {
        // Returns true when no value has been stored yet, so the flag starts out on until
        // disableFeatureFlag or resetFeatureFlag writes false.
        return SettingsProvider.getInstance().getBoolean(StringDecoder.decode("", ""), true)
    }
    
    fun isPreferenceEnabled(): Boolean {
        return SettingsProvider.getInstance().getBoolean(StringDecoder.decode("", ""), true)
    }
    
    fun isLocationEnabled(context: Context): Boolean {
        // The cast throws if the returned service is null or is not a LocationManager.
        val locationManager = context.getSystemService(StringDecoder.decode("", "")) as LocationManager
        return locationManager.isProviderEnabled(StringDecoder.decode("", ""))
    }
    
    fun isLocationProviderEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(StringDecoder.decode("", "")) as LocationManager
        return locationManager.isProviderEnabled(StringDecoder.decode("", ""))
    }
    
    fun checkLocationEnabled(context: Context): Boolean {
        return isLocationEnabled(context)
    }
    
    fun openAppDetails(activity: Activity) {
        try {
            val intent = Intent(StringDecoder.decode("", ""))
            // Builds the target URI from the decoded scheme plus this app's package name.
            intent.data = Uri.fromParts(StringDecoder.decode("", ""), activity.packageName, null)
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Ignore any exceptions silently
        }
    }
    
    fun openSettings(activity: Activity) {
        try {
            activity.startActivity(Intent(StringDecoder.decode("", "")))
        } catch (e: Exception) {
            // Ignore any exceptions silently
        }
    }
    
    fun disableFeatureFlag() {
        SettingsProvider.getInstance().putBoolean(StringDecoder.decode("", ""), false)
    }
    
    fun resetFeatureFlag() {
        SettingsProvider.getInstance().putBoolean(StringDecoder.decode("", ""), false)
    }
    
    fun formatDistance(meters: Float): String {
        // Exactly 1000 takes the else branch; 2500 gives 2.5 passed to the decoded pattern.
        return if (meters > 1000) {
            String.format(StringDecoder.decode("", ""), meters / 1000.0f)
        } else {
            meters.toString()
        }
    }
    
    fun formatDuration(seconds: Long): String {
        return when {
            // Negative input also lands here.
            seconds < 60 -> StringDecoder.decode("", "")
            // Rounds to the nearest minute: 90 seconds gives 1.5, which becomes 2.
            seconds < 3600 -> (seconds / 60.0).roundToInt().toString() + StringDecoder.decode("", "")
            else -> {
                val hours = seconds / 3600
                // 7170 seconds gives 1 hour and a remainder of 3570, which is 59.5 minutes and
                // rounds to 60.
                val mins = ((seconds % 3600) / 60.0).roundToInt()
                if (mins == 60) {
                    // Rounded up to a full hour
                    (hours + 1).toString() + StringDecoder.decode("", "")
                } else {
                    // 3610 seconds rounds to 0 minutes, so only the hour text is returned.
                    hours.toString() + StringDecoder.decode("", "") +
                        (if (mins > 0) mins.toString() + StringDecoder.decode("", "") else "")
                }
            }
        }
    }
}
