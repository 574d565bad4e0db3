/*
 * Gives the device's location through one AMap location client at a time. start tears down any
 * previous client, builds a new one from the given options and forwards each fix to the listener
 * as a GeoLocation. stop ends and drops the client, and distanceBetween works without any client.
 */
package app.map

import androidx.fragment.app.FragmentActivity
import app.location.GeoLocation
import app.location.LocationListener
import app.location.LocationOption
import app.location.LocationProvider
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint

/** The device's location through AMap's location client (MapService.offlineMap). */
class AmapLocator : LocationProvider {
    private var client: AMapLocationClient? = null

    override fun start(activity: FragmentActivity, locateOption: LocationOption, locationListener: LocationListener) {
        // Ends any running client first, so a second start never leaves two clients reporting.
        stop()
        // Built on the application context, so the client does not hold the activity.
        client = AMapLocationClient(activity.applicationContext).apply {
            setLocationOption(
                AMapLocationClientOption()
                    .setGpsFirst(locateOption.isOpenGnss())
                    .setOnceLocation(locateOption.isOnce())
                    .setNeedAddress(locateOption.isNeedAddress())
                    .setLocationCacheEnable(locateOption.isNeedCache())
                    .setInterval(locateOption.getIntervalValue().toLong())
            )
            setLocationListener { location ->
                locationListener.onLocation(location?.let {
                    // A null fix reaches the listener as null. Otherwise the AMap error code is
                    // passed through unchanged in the GeoLocation.
                    GeoLocation(it.poiName, it.address, it.city, it.latitude, it.longitude, it.errorCode)
                })
            }
            startLocation()
        }
    }

    /**
     * Stops updates, then destroys the client and clears it. It does nothing when no client
     * exists.
     */
    override fun stop() {
        client?.stopLocation()
        client?.onDestroy()
        client = null
    }

    /**
     * Straight-line distance between the two points from AMap's converter; its float result is
     * widened to Double.
     */
    override fun distanceBetween(latitude0: Double, longitude0: Double, latitude1: Double, longitude1: Double): Double =
        CoordinateConverter.calculateLineDistance(DPoint(latitude0, longitude0), DPoint(latitude1, longitude1)).toDouble()
}
