package ad.banner

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import app.permission.AppContextHolder
import java.io.File

/**
 * Checks of the device the app runs on: emulators, instrumentation (Frida), tablets and low-end
 * devices. Ads and rewards are held back where these checks say the environment is not a real phone.
 */
object DeviceChecker {

    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.PRODUCT.contains("sdk") || Build.MANUFACTURER.contains("Genymotion")

    /** Frida leaves its agent in the process's memory map. */
    fun hasFridaSignal(): Boolean =
        File("/proc/self/maps").takeIf { it.canRead() }
            ?.useLines { lines -> lines.any { it.contains("frida") || it.contains("gum-js") } } ?: false

    /** An emulator or an instrumented process. */
    fun isRestricted(): Boolean = isEmulator() || hasFridaSignal()

    fun isDetected(): Boolean = isRestricted()

    /** A real device, on which the map SDK runs. */
    fun isSupported(): Boolean = !isEmulator()

    fun isTablet(): Boolean =
        Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    val isLowEndDevice: Boolean
        get() = (AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
}
