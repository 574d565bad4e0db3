/*
 * Runs AMap POI searches by keyword, either limited to a circle around the current location or
 * across the current city, and hands the matches back as GeoLocations. Both search methods log the
 * keyword and stop early on a missing keyword. Otherwise they build a query scoped to
 * currentLocation.city, attach a PoiSearchCallback through bindListener and start an asynchronous
 * search. The callback echoes the requested page, so the listener can tell which request a result
 * belongs to.
 */
package app.map

import app.location.GeoLocation
import app.location.PoiSearchCallback as PoiResultListener
import app.location.PoiSearch
import app.logging.Logger
import app.provider.ContextHolder as AppContextHolder
import app.startup.LogMessageBuilder
import app.util.StringDecoder
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2

class PoiSearcher : PoiSearch {
    @Throws(AMapException::class)
    override fun searchNearby(
        currentLocation: GeoLocation,
        keyword: String?,
        page: Int,
        radius: Int,
        poiResultListener: PoiResultListener
    ) {
        Logger.instance.getWriter(StringDecoder.decode("", "")).write(
            LogMessageBuilder.build("", "", StringBuilder(), keyword)
        )

        // A null or empty keyword never reaches AMap, and the listener is answered synchronously
        // with null results and the same page.
        if (keyword.isNullOrEmpty()) {
            poiResultListener.onPoiSearched(null, page)
        } else {
            val query = PoiSearchV2.Query(keyword, null, currentLocation.city)
            val poiSearch = PoiSearchV2(
                AppContextHolder.lazyInstance.requireContext(),
                query
            )

            bindListener(poiSearch, page, poiResultListener)

            // The search bound is a circle centred on the current coordinates with the given
            // radius, which is the only difference from searchByKeyword.
            poiSearch.bound = PoiSearchV2.SearchBound(
                LatLonPoint(currentLocation.latitude, currentLocation.longitude),
                radius
            )

            // Pages hold up to 20 items, and the caller's page value is passed through unchanged
            // as the page number.
            query.pageSize = 20
            query.pageNum = page
            poiSearch.searchPOIAsyn()
        }
    }

    override fun searchByKeyword(
        currentLocation: GeoLocation,
        keyword: String?,
        page: Int,
        poiResultListener: PoiResultListener
    ) {
        Logger.instance.getWriter(StringDecoder.decode("", "")).write(
            LogMessageBuilder.build("", "", StringBuilder(), keyword)
        )

        if (keyword.isNullOrEmpty()) {
            poiResultListener.onPoiSearched(null, page)
        } else {
            val query = PoiSearchV2.Query(keyword, null, currentLocation.city)
            val poiSearch = PoiSearchV2(
                AppContextHolder.lazyInstance.requireContext(),
                query
            )

            bindListener(poiSearch, page, poiResultListener)

            // Without a bound, results are limited only by the keyword and the city given to the
            // query.
            query.pageSize = 20
            query.pageNum = page
            poiSearch.searchPOIAsyn()
        }
    }

    /**
     * Wraps the listener and page in a new PoiSearchCallback, and must run before searchPOIAsyn so
     * the callback is registered when results arrive.
     */
    fun bindListener(poiSearch: PoiSearchV2, page: Int, poiResultListener: PoiResultListener) {
        poiSearch.setOnPoiSearchListener(PoiSearchCallback(poiResultListener, page))
    }

    class PoiSearchCallback(private val listener: PoiResultListener, private val page: Int): PoiSearchV2.OnPoiSearchListener {
        /**
         * Single-item lookups are not used by these searches, so only the error code is logged.
         */
        override fun onPoiItemSearched(poiItem: PoiItemV2?, errorCode: Int) {
            Logger.instance.getWriter(StringDecoder.decode("", "")).write(
                StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "")
            )
        }

        override fun onPoiSearched(result: PoiResultV2?, errorCode: Int) {
            Logger.instance.getWriter(StringDecoder.decode("", "")).write(
                StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + result?.pois
            )
            // A null result or null POI list yields null for the listener. Otherwise each
            // PoiItemV2 becomes a GeoLocation built from its title, snippet, city name and
            // coordinates, with 0 as the last field.
            listener.onPoiSearched(result?.pois?.map {
                GeoLocation(
                    it.title,
                    it.snippet,
                    it.cityName,
                    it.latLonPoint.latitude,
                    it.latLonPoint.longitude,
                    0
                )
            }, page)
        }
    }
}
