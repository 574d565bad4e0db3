/*
 * Declares route planning between two GeoLocations after init with a Context. Walking takes no
 * callback and returns nothing; driving takes a TravelMode and reports to a RouteResultCallback.
 * The track default calls calculateWalkRoute.
 */
package app.location

import android.content.Context
import com.amap.api.maps.AMapException

interface RouteSearch2 {

    fun init(context: Context)
    fun calculateWalkRoute(context: Context,
        from: GeoLocation,
        to: GeoLocation,
        )

    /**
     * This AMapException is the com.amap.api.maps one, not the services one used by PoiSearch and
     * RouteService.
     */
    @Throws(AMapException::class)
    fun calculateDriveRoute(context: Context,
                            from: GeoLocation,
                            to: GeoLocation,
                            driveMode: TravelMode,
                            routeResultListener: RouteResultCallback)

    @Throws(AMapException::class)
    fun release(context: Context)

    /** Plans the walk from one place to another. */
    fun track(context: Context, from: GeoLocation, to: GeoLocation) = calculateWalkRoute(context, from, to)
}
