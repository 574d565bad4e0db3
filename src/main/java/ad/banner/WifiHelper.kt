/*
 * Static helpers around WifiManager. Each helper fetches the manager from the application context
 * held by ContextHolder, then either lists scan results with one entry per non-empty SSID, or
 * reads or sets whether Wi-Fi is on.
 */
package ad.banner

import android.annotation.SuppressLint
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.provider.ContextHolder as AppContextHolder
import app.util.StringDecoder as Strings

object WifiHelper {

    @SuppressLint("MissingPermission")
    fun getUniqueScanResults(): List<ScanResult>? {
        // The manager is fetched again on each call. A null scan list yields null rather than an
        // empty list.
        val wifiManager =
            AppContextHolder.getInstance().getContext().applicationContext.getSystemService(Strings.decode("", "")) as WifiManager

        // Drop hidden networks (empty SSID) and keep one result per SSID
        return wifiManager.scanResults?.filter { it.SSID.isNotEmpty() }?.distinctBy { it.SSID }
    }


    fun isWifiEnabled2(): Boolean {
        val wifiManager =
            AppContextHolder.getInstance().getContext().applicationContext.getSystemService(Strings.decode("", "")) as WifiManager
        return wifiManager.isWifiEnabled
    }


    fun setWifiEnabled2(enable: Boolean): Boolean {
        val wifiManager =
            AppContextHolder.getInstance().getContext().applicationContext.getSystemService(Strings.decode("", "")) as WifiManager
        // Passes on the manager's own boolean result for the request.
        return wifiManager.setWifiEnabled(enable)
    }

}
