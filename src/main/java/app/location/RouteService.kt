/*
 * Declares start, stop and refresh, each taking a Context, plus a driving route request reporting
 * to a RouteResultCallback.
 */
package app.location

import android.content.Context
import com.amap.api.services.core.AMapException

interface RouteService {

    fun start(context: Context)
    fun stop(context: Context)
    fun refresh(context: Context)

    @Throws(AMapException::class)
    fun routeDrive(context: Context, from: GeoLocation, to: GeoLocation, driveMode: TravelMode, routeResultListener: RouteResultCallback)
}
