/*
 * Computes a driving route between two GeoLocations with the AMap route search and reports the
 * first returned path to a RouteResultCallback. routeDrive builds the query and starts an
 * asynchronous search, and DriveRouteCallback later turns the result into a RouteResult tagged
 * with the requested TravelMode. start, stop and refresh do nothing, so no state is kept between
 * calls.
 */
package app.map

import android.content.Context
import app.location.GeoLocation
import app.location.RouteResult
import app.location.RouteResultCallback
import app.location.RouteService
import app.location.TravelMode
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult

class DriveRoutePlanner : RouteService {
    override fun start(context: Context) {
    }

    override fun stop(context: Context) {
    }

    override fun refresh(context: Context) {
    }

    @Throws(AMapException::class)
    override fun routeDrive(
        context: Context,
        from: GeoLocation,
        to: GeoLocation,
        driveMode: TravelMode,
        routeResultListener: RouteResultCallback
    ) {
        // A new RouteSearch is created for each call, and its listener is set before
        // calculateDriveRouteAsyn so the callback is in place when the result arrives.
        val driveRouteSearch = RouteSearch(context)
        driveRouteSearch.setRouteSearchListener(DriveRouteCallback(routeResultListener, driveMode))
        val driveRouteQuery = RouteSearch.DriveRouteQuery(
            RouteSearch.FromAndTo(
                LatLonPoint(from.latitude, from.longitude),
                LatLonPoint(to.latitude, to.longitude)
            ),
            // AMap driving strategy code used for each travel mode
            when (driveMode) {
                TravelMode.WalkMode -> 10
                TravelMode.DriveMode -> 0
                TravelMode.TransitMode -> 4
            },
            null,
            null,
            ""
        )
        // Returns at once, and the outcome reaches the caller only through DriveRouteCallback.
        driveRouteSearch.calculateDriveRouteAsyn(driveRouteQuery)
    }

    /**
     * Holds the caller's listener and travel mode so the asynchronous result can be reported with
     * the mode that was requested.
     */
    class DriveRouteCallback(private val routeResultListener: RouteResultCallback, private val driveMode: TravelMode): RouteSearch.OnRouteSearchListener {
        override fun onBusRouteSearched(busRouteResult: BusRouteResult?, errorCode: Int) {
        }

        override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, errorCode: Int) {
            // Only the first path is used; when the result is null or has no paths the listener is
            // never called, and errorCode is not consulted.
            if (driveRouteResult != null && driveRouteResult.paths.isNotEmpty()) {
                routeResultListener.onRouteResult(
                    RouteResult(
                        driveMode.value,
                        driveRouteResult.paths[0].duration,
                        driveRouteResult.paths[0].distance,
                        driveRouteResult.paths[0].totalTrafficlights,
                        driveRouteResult.paths[0].tolls
                    )
                )
            }
        }

        override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult?, errorCode: Int) {
        }

        override fun onRideRouteSearched(rideRouteResult: RideRouteResult?, errorCode: Int) {
        }
    }
}
