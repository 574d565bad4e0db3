package envcheck

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat
import ad.banner.DeviceChecker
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

    fun isDebugBuild(): Boolean = isDebug()

    fun isRelease(): Boolean = !isDebug()

    fun isEmulator(): Boolean = DeviceChecker.isEmulator()

    fun isAdEnabled(): Boolean = BuildFlags.isEnabled()

    fun summary(): String = "${getVersionName()}(${getVersionCode()}) ${tag.orEmpty()}"
}
