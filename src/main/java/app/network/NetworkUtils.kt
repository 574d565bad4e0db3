/*
 * Answers questions about the device's network: whether a connection exists and over which
 * transport, local IP and MAC addresses, and Wi-Fi connection details, plus a few byte and text
 * helpers. Most checks read the active network's NetworkCapabilities from ConnectivityManager.
 * getNetworkType falls back to the older NetworkInfo type through getLegacyNetworkType when a
 * newer method is missing at runtime, and isNetworkUnavailable builds on getNetworkType. The
 * address lookups walk NetworkInterface enumerations, catch socket failures and return an empty
 * string. The object keeps no fields of its own, so its methods can be called in any order.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import app.permission.AppGlobals
import app.util.StringDecoder as Strings
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.charset.Charset
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

object NetworkUtils {

    /**
     * Returns false for a null context or a missing ConnectivityManager. Otherwise it is true only
     * when the active network advertises the internet capability, which says nothing about whether
     * that connection was validated.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
    /**
     * Each byte is masked to 0..255 so negative bytes print as two digits rather than as a
     * sign-extended int; for example, -1 becomes 255 and then "FF". It never returns null despite
     * the nullable type.
     */
    fun bytesToHex(bytes: ByteArray): String? {
        val hexString = StringBuilder()
        for (`val` in bytes) {
            val hex = `val`.toInt() and 0xFF
            // Values below 0x10 produce a single hex digit, so a decoded prefix is appended first
            // to keep each byte at a fixed width.
            if (hex < 0x10) hexString.append(Strings.StringDecoder.decode("", ""))
            hexString.append(Integer.toHexString(hex).uppercase(Locale.getDefault()))
        }
        return hexString.toString()
    }

    /**
     * Used by getNetworkType when the capabilities API is unavailable. Any legacy type other than
     * mobile or Wi-Fi, including ethernet, maps to NONE.
     */
    fun getLegacyNetworkType(context: Context): NetworkType {
        val connMgr = context.getSystemService(Strings.StringDecoder.decode("", "")) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo ?: return NetworkType.NONE
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            else -> NetworkType.NONE
        }
    }

    /**
     * Requires AppGlobals.applicationContext to be set, and the !! throws otherwise. The BSSID
     * comes from the current connection info and is null when there is none.
     */
    fun getWifiBssid(): String? {
        val wifiManager = AppGlobals.applicationContext!!
            .applicationContext
            .getSystemService(
                Strings.StringDecoder.decode("", "")
            ) as WifiManager
        val wifiInfo: WifiInfo? = wifiManager.getConnectionInfo()
        return if (wifiInfo != null) wifiInfo.getBSSID() else null
    }

    /**
     * Scans interfaces in enumeration order, including ones that are down, and returns the first
     * non-loopback address of the requested family. An address counts as IPv6 when its text
     * contains a colon. Any exception, or no match, gives an empty string, never null.
     */
    fun getInterfaceIpAddress(useIPv4: Boolean): String? {
        try {
            val interfaces: MutableList<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: MutableList<InetAddress> =
                    Collections.list(intf.getInetAddresses())
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress()) {
                        val sAddr: String = addr.getHostAddress()
                        val isIPv4 = sAddr.indexOf(':') < 0

                        if (useIPv4) {
                            if (isIPv4) return sAddr
                        } else {
                            if (!isIPv4) {
                                val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                return if (delim < 0)
                                    // For example, fe80::1%wlan0 is returned as FE80::1.
                                    sAddr.uppercase(Locale.getDefault())
                                else
                                    sAddr.substring(0, delim).uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
        return ""
    }

    /**
     * Unlike getInterfaceIpAddress, this skips interfaces that are down or loopback and uppercases
     * with Locale.ROOT, so the result does not depend on the device language. Only SocketException
     * is caught, and other failures propagate.
     */
    fun getLocalIpAddress(useIPv4: Boolean = true): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            val stack = LinkedList<InetAddress>()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                val addresses = networkInterface.inetAddresses
                // addFirst reverses the order. With interface A holding a1 and a2, then interface
                // B holding b1, the stack is b1, a2, a1, so the last-enumerated interface is tried
                // first.
                while (addresses.hasMoreElements()) stack.addFirst(addresses.nextElement())
            }
            for (address in stack) {
                if (address.isLoopbackAddress) continue
                // An address without host text is skipped rather than ending the search.
                var sAddr: String? = address.hostAddress ?: continue
                val isIPv4 = sAddr!!.indexOf(':') < 0
                if ((useIPv4)) {
                    if (isIPv4) return sAddr
                } else {
                    if (!isIPv4) {
                        val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                        return if (delim < 0)
                            sAddr.uppercase(Locale.ROOT)
                        else
                            sAddr.substring(0, delim).uppercase(Locale.ROOT)
                    }
                }
            }
        } catch (ignore: SocketException) {
            ignore.printStackTrace()
        }
        return ""
    }

    /**
     * With a null name the first enumerated interface is used; otherwise names match ignoring
     * case. The first matching interface ends the search, and if it has no hardware address the
     * result is an empty string.
     */
    fun getMacAddress(interfaceName: String?): String? {
        try {
            val interfaces: MutableList<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equals(interfaceName, ignoreCase = true)) continue
                }
                val mac = intf.getHardwareAddress() ?: return ""
                val buf = StringBuilder()
                for (aMac in mac) buf.append(
                    String.format(Strings.StringDecoder.decode("", ""), aMac)
                )
                // drop the trailing separator
                if (buf.length > 0) buf.deleteCharAt(buf.length - 1)
                return buf.toString()
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * 获取移动网络类型
     */
    fun getMobileNetworkType(context: Context, networkInfo: NetworkInfo): Int {
        // Maps the legacy subtype to a small generation code: LTE gives 4; UMTS, HSDPA and EVDO_0
        // give 3; CDMA and every other subtype give 2. Roaming lowers LTE and EVDO_0 to 2, and the
        // TelephonyManager is consulted only for that roaming flag.
        val subtype = networkInfo.subtype
        val tm =
            context.getSystemService(Strings.StringDecoder.decode("", "")) as TelephonyManager
        return when (subtype) {
            TelephonyManager.NETWORK_TYPE_LTE ->  // 4G
                if (tm.isNetworkRoaming) 2 else 4

            TelephonyManager.NETWORK_TYPE_UMTS -> 3
            TelephonyManager.NETWORK_TYPE_HSDPA -> 3
            TelephonyManager.NETWORK_TYPE_EVDO_0 ->  // 3G
                if (tm.isNetworkRoaming) 2 else 3

            TelephonyManager.NETWORK_TYPE_CDMA -> {
                tm.isNetworkRoaming
                2
            }

            else -> 2
        }
    }

    /**
     * Cellular is checked before Wi-Fi, so a network reporting both transports counts as CELLULAR.
     * Networks with neither transport, such as ethernet, give NONE.
     */
    fun getNetworkType(context: Context): NetworkType {
        val cm =
            context.getSystemService(Strings.StringDecoder.decode("", "")) as ConnectivityManager
        try {
            if (cm!!.getActiveNetwork() != null) {
                val capabilities =
                    cm.getNetworkCapabilities(cm.getActiveNetwork())
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return NetworkType.CELLULAR
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return NetworkType.WIFI
                }
            }
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
            // A NoSuchMethodError means the capabilities API is missing at runtime, so the answer
            // falls back to the legacy NetworkInfo type.
            return getLegacyNetworkType(context)
        }
        return NetworkType.NONE
    }

    /**
     * Reads the whole file into memory in 1 KB chunks and decodes it as UTF-8. Opening the stream
     * throws before the try block if the file cannot be opened. Once opened, the stream is closed
     * in finally, and close errors are ignored.
     */
    @Throws(IOException::class)
    fun readTextFile(filename: String?): String? {
        val f = BufferedInputStream(FileInputStream(filename), 1024)
        try {
            val fBuf = ByteArrayOutputStream(1024)
            val b = ByteArray(1024)
            var i: Int
            var n = 0
            // n is the running byte count, so the byte order mark test runs only on the first
            // chunk. For example, a file of EF BB BF 'h' 'i' reads i = 5 in one chunk and writes
            // bytes 3..4, giving "hi".
            while ((f.read(b).also { i = it }) != -1) {
                // skip a UTF-8 byte order mark at the start of the file
                if (n == 0 && b[0] == 0xEF.toByte() && b[1] == 0xBB.toByte() && b[2] == 0xBF.toByte()) {
                    fBuf.write(b, 3, i - 3)
                } else {
                    fBuf.write(b, 0, i)
                }
                n += i
            }
            val bytes = fBuf.toByteArray()
            return String(bytes, Charsets.UTF_8)
        } finally {
            try {
                f.close()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Returns null instead of throwing when the decoded charset name is not supported or the
     * conversion fails.
     */
    fun toUtf8Bytes(str: String): ByteArray? {
        var bytes: ByteArray?
        try {
            val utf8 = Charset.forName(Strings.StringDecoder.decode("", ""))
            bytes = str.toByteArray(utf8)
        } catch (e: Exception) {
            bytes = null
        }
        return bytes
    }

    /**
     * Looks up the WifiManager through the application context; the returned info describes the
     * current connection, if any.
     */
    fun getWifiInfo(context: Context): WifiInfo? {
        val wifiManager = context.applicationContext
            .getSystemService(Strings.StringDecoder.decode("", "")) as WifiManager
        return wifiManager.connectionInfo
    }

    /**
     * Counts Wi-Fi, cellular and ethernet transports as connected, so for an ethernet-only network
     * this is true while isNetworkUnavailable is also true. Unlike isNetworkAvailable, it ignores
     * the internet capability.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(
            Strings.StringDecoder.decode("", "")
        ) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities != null && (
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        )
    }

    /**
     * True only when the active network has the cellular transport. A missing active network
     * yields null capabilities and therefore false.
     */
    fun isCellularConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Strings.StringDecoder.decode("", "")) as ConnectivityManager
        val capabilities =
            cm!!.getNetworkCapabilities(cm.getActiveNetwork())
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * Relies on getNetworkType, so it inherits that method's legacy fallback and its treatment of
     * ethernet as NONE.
     */
    fun isNetworkUnavailable(context: Context): Boolean {
        return (getNetworkType(context) === NetworkType.NONE)
    }

    /**
     * Same check as isCellularConnected, but for the Wi-Fi transport.
     */
    fun isWifiConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Strings.StringDecoder.decode("", "")) as ConnectivityManager
        val capabilities =
            cm!!.getNetworkCapabilities(cm.getActiveNetwork())
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
