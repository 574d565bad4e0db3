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

    val romn: String
        get() = RomDetector.getRomInfo().first.orEmpty()

    val romver: String
        get() = RomDetector.getRomInfo().second.orEmpty()
}
