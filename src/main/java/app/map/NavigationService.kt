package app.map

import android.content.Context
import app.location.GeoLocation
import app.location.RouteResult
import app.location.RouteResultCallback
import app.location.RouteSearch2
import app.location.TravelMode
import app.logging.Logger

/**
 * The map service's route search (MapService.routeSearch), through DriveRoutePlanner's AMap search.
 * A walk route has no listener in RouteSearch2, so its result goes to the log.
 */
class NavigationService : RouteSearch2 {
    private val planner = DriveRoutePlanner()

    override fun init(context: Context) = planner.start(context)

    override fun calculateWalkRoute(context: Context, from: GeoLocation, to: GeoLocation) =
        planner.routeDrive(context, from, to, TravelMode.WalkMode, object : RouteResultCallback {
            override fun onRouteResult(routeResult: RouteResult) = Logger.log(routeResult.toString())
        })

    override fun calculateDriveRoute(
        context: Context, from: GeoLocation, to: GeoLocation, driveMode: TravelMode, routeResultListener: RouteResultCallback
    ) = planner.routeDrive(context, from, to, driveMode, routeResultListener)

    override fun release(context: Context) = planner.stop(context)
}
