/*
 * Declares paged nearby (with radius) and keyword searches from a location, with results sent to a
 * PoiSearchCallback; only searchNearby declares AMapException.
 */
package app.location

import com.amap.api.services.core.AMapException

interface PoiSearch {
    @Throws(AMapException::class)
    fun searchNearby(currentLocation:GeoLocation, keyword:String?, page: Int, radius: Int, poiResultListener: PoiSearchCallback)
    fun searchByKeyword(currentLocation: GeoLocation, keyword: String?, page: Int, poiResultListener: PoiSearchCallback)
}
