/*
 * Defines a map view: setup, centre and zoom, map type queries and changes, and lifecycle
 * callbacks named like an Android host's, which the host calls on the view. The extension property
 * above reads getView().
 */
package app.location

import android.content.Context
import android.os.Bundle
import android.view.View
import com.b.w.mobile.ui.map.core.MapType

/** The map's view, in the property form its callers use. */
val MapView2.view: View get() = getView()

interface MapView2 {
    // 初始化地图
    fun initMap(context: Context)

    fun getView(): View

    // 设置地图中心位置
    fun setCenter(locationInfo: GeoLocation)

    // 设置缩放级别
    fun setZoom(zoomLevel: Float)

    // Takes both the centre and the zoom level in one call.
    fun moveCamera(locationInfo: GeoLocation, zoomLevel: Float)

    fun getMapMode(): Int
    fun getMapType(): String
    // Maps a given MapType to a String name, while getMapType reports the current type as a
    // String.
    fun getMapTypeName(mapType: MapType): String
    fun getZoom(): Float
    fun isReady(): Boolean
    fun getSdkVersion(): String
    fun setMapType(mapType: MapType)
    // This and onCreate accept a null Bundle.
    fun onSaveInstanceState(savedInstanceState: Bundle?)
    fun onDestroy()
    fun onPause()
    fun onResume()
    fun onCreate(savedInstanceState: Bundle?)
    fun onStart()
    fun onStop()
}
