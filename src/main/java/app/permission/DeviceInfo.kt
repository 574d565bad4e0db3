/*
 * Reads brand and model from Build, and the Wi-Fi IP and MAC address from the WifiManager
 * connection info got through the application context.
 */
package app.permission

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.util.StringDecoder

class DeviceInfo {
    fun getBrand(): String = Build.BRAND
    fun getModel(): String = Build.MODEL

    fun getIpAddress2(context: Context): String {
        val appContext = context.applicationContext
        val wifiManager = appContext.getSystemService(StringDecoder.decode("", "")) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        // The int holds the IPv4 octets with the first one in its low byte, so they are passed
        // lowest byte first: 0x0100A8C0 gives 192, 168, 0, 1.
        return String.format(
            StringDecoder.decode("", ""),
            ipAddress and 0xFF,
            ipAddress shr 8 and 0xFF,
            ipAddress shr 16 and 0xFF,
            ipAddress shr 24 and 0xFF
        )
    }
    fun getMacAddress2(context: Context): String {
        val appContext = context.applicationContext
        val wifiManager = appContext.getSystemService(StringDecoder.decode("", "")) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        return wifiInfo.macAddress

    }

}
