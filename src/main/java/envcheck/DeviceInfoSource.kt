package envcheck

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.telephony.TelephonyManager
import app.permission.AppContextHolder
import app.permission.DeviceInfo
import app.permission.RomDetector
import com.huawei.hms.ads.identifier.AdvertisingIdClient

/**
 * The device facts that requests and SDKs ask for. Identifiers that Android keeps from apps
 * (IMEI, IMSI without the privileged permission) come back as null.
 */
@SuppressLint("HardwareIds", "MissingPermission")
object DeviceInfoSource {

    private val context: Context
        get() = AppContextHolder.context

    private val telephony: TelephonyManager
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    val uniqueId: String
        get() = getDeviceId()

    val anid: String
        get() = getDeviceId()

    val ldid: String
        get() = getDeviceId()

    /** When the app was last installed or updated, in ms. */
    val litm: Long
        get() = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime

    val imei: String?
        @JvmName("imeiValue") get() = runCatching { telephony.imei }.getOrNull()

    fun getImei(): String = imei.orEmpty()

    fun getImsi(): String? = runCatching { telephony.subscriberId }.getOrNull()

    val mac: String?
        get() = DeviceInfo().getMacAddress2(context)

    fun getMacAddress(): String? = mac

    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The package name requests report when one is configured; otherwise callers use the real one. */
    var pkgname: String? = null

    fun configuredPackageName(): String? = pkgname

    private val adIdInfo: AdvertisingIdClient.Info?
        get() = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()

    /** The advertising id (OAID), unless the user limits ad tracking. */
    val oaid: String?
        @JvmName("oaidValue") get() = adIdInfo?.takeUnless { it.isLimitAdTrackingEnabled }?.id

    fun getOaid(): String? = oaid

    fun isLimitPersonalAds(): Boolean = adIdInfo?.isLimitAdTrackingEnabled ?: false

    /** Crash reporting is allowed unless the user limits tracking. */
    fun isReportingEnabled(): Boolean = !isLimitPersonalAds()

    /** The time shown in the debug info: when the app was last installed or updated. */
    fun readTime(): Long = litm

    /** Type of the active network as ConnectivityManager.TYPE_* (-1 when offline). */
    @Suppress("DEPRECATION")
    val ntv: Int
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.type ?: -1

    /** The network operator's name. */
    val cntv: String
        get() = telephony.networkOperatorName.orEmpty()

    /** The network's country code (ISO). */
    val cc: String
        get() = telephony.networkCountryIso.orEmpty()

    val romn: String
        get() = RomDetector.getRomInfo().first.orEmpty()

    val romver: String
        get() = RomDetector.getRomInfo().second.orEmpty()
}
