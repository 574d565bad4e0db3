/*
 * Abstracts a map SDK: a held GeoLocation with its setter, initialization with a key, privacy
 * consent, map view creation, and the route, search and provider services.
 */
package app.location

import android.app.Activity
import android.content.Context

interface MapService {
    val location: GeoLocation
    // 初始化地图SDK
    fun initialize(context: Context, appKey: String)

    fun setLocation(geoLocation: GeoLocation)
    val routeService: RouteService
    val offlineMap: LocationProvider
    val routeSearch: RouteSearch2
    val poiSearch: PoiSearch
    fun createMapView(activity: Activity, mapOption: MapOptions, type: String): MapView2
    fun setPrivacyAgreed(context: Context,isEnable: Boolean)

    /**
     * These three defaults only forward to existing members, so each pair reads the same value.
     */
    val distanceCalculator: LocationProvider get() = offlineMap
    val currentLocation: GeoLocation get() = location
    val locationTracker: RouteSearch2 get() = routeSearch
}
