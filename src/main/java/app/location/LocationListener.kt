/*
 * Callback that receives a location result, which may be null.
 */
package app.location

interface LocationListener {
    fun onLocation(locationInfo: GeoLocation?)
}
