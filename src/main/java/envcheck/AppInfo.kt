package envcheck

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.pm.PackageInfoCompat
import ad.banner.DeviceChecker
import app.ads.isPrivacyAccepted
import app.build.BuildFlags
import app.permission.AppContextHolder

/** What the app knows about its own install: package, version, install time, build type, and the tag its launch sets. */
object AppInfo {

    private var tag: String? = null

    private val packageInfo: PackageInfo
        get() = AppContextHolder.context.let { it.packageManager.getPackageInfo(it.packageName, 0) }

    /** Set by the launch screen; read back by [getValue]. */
    fun setTag(value: String) {
        tag = value
    }

    fun getValue(): String? = tag

    fun getAppId(): String = AppContextHolder.context.packageName

    fun getVersionName(): String = packageInfo.versionName.orEmpty()

    fun getVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    fun getBuildCode(): Long = getVersionCode()

    val installTime: Long
        get() = packageInfo.firstInstallTime

    fun isDebug(): Boolean = AppContextHolder.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isDebuggable(): Boolean = isDebug()

    fun isDebugBuild(): Boolean = isDebug()

    fun isRelease(): Boolean = !isDebug()

    fun isEmulator(): Boolean = DeviceChecker.isEmulator()

    fun isAdEnabled(): Boolean = BuildFlags.isEnabled()

    /** With the ad features on, the web page opens as the in-app fragment (with its user-info bridge); else as a plain web page. */
    fun isFragmentMode(): Boolean = isAdEnabled()

    /** The ad layer's plugin switch (PluginEnabledSwitch) follows the ad features. */
    fun isPluginEnabled(): Boolean = isAdEnabled()

    /** Pangle's plugin version is checked only while ads are on. */
    fun isPanglePluginCheckEnabled(): Boolean = isAdEnabled()

    /** The privacy level handed to the ad SDKs: 1 once the privacy policy is accepted, else 0. */
    fun getPrivacyLevel(): Int = if (isPrivacyAccepted()) 1 else 0

    /** The permissions the app asked for and holds. */
    fun getPermissionList(): List<String?>? {
        val info = AppContextHolder.context.let { it.packageManager.getPackageInfo(it.packageName, PackageManager.GET_PERMISSIONS) }
        val names = info.requestedPermissions ?: return null
        val flags = info.requestedPermissionsFlags ?: IntArray(names.size)
        return names.filterIndexed { i, _ -> flags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0 }
    }

    /** The active network's first address with its prefix (e.g. 192.168.1.5/24), "" when offline. */
    fun getSubNetwork(): String {
        val manager = AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getLinkProperties(manager.activeNetwork)?.linkAddresses?.firstOrNull()?.toString().orEmpty()
    }

    // Request fields of CommonParams that nothing on the device derives; 0 is proto3's "not set"
    var hid = 0
    var sid = 0
    var atm = 0
    var atrb = 0

    fun summary(): String = "${getVersionName()}(${getVersionCode()}) ${tag.orEmpty()}"
}
