/*
 * Wraps an AMap MapView as a lifecycle-aware map component and also acts as that map's own
 * location source. The MapView is built lazily on first use of mapView, with control and gesture
 * settings taken from mapOption. Whichever of getView, a lifecycle callback or a map call runs
 * first builds it. In onCreate a coroutine collects MapSdkManager.instance.movingFlow and hands
 * each non-null position to the listener the map supplied through activate. Camera, zoom, marker,
 * map-type and approval-number calls go straight to mapView.map.
 */
package app.map

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.channel.ChannelManager
import app.location.GeoLocation as LocationInfo
import app.location.MapOptions
import app.util.StringDecoder as Strings
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.b.w.mobile.ui.map.core.MapType
import com.b.w.mobile.ui.map.core.MapViewLifecycleWrapper
import kotlinx.coroutines.launch

class MapLocationSource constructor(private val activity: Activity, private val mapOption: MapOptions) :
    MapViewLifecycleWrapper(), LocationSource {
    /**
     * Holds the listener from activate; while it is null, positions collected in onCreate are
     * dropped by the safe call.
     */
    private var listener: LocationSource.OnLocationChangedListener? = null
    override val defaultLocationType: Int
        get() = -1

    /**
     * Keeping this listener is what lets movingFlow values reach the map's my-location layer.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        this.listener = listener
    }

    override fun deactivate() {
    }

    /**
     * Setting the location source here wires the map to this object before any caller can get the
     * view.
     */
    private val mapViewLazy: Lazy<MapView> = lazy {
        val op = AMapOptions()
        op.mapType(AMap.MAP_TYPE_NORMAL)
        op.compassEnabled(mapOption.compassEnabled)
        op.zoomControlsEnabled(mapOption.zoomControlsEnabled)
        op.tiltGesturesEnabled(mapOption.tiltGesturesEnabled)
        op.rotateGesturesEnabled(mapOption.rotateGesturesEnabled)
        op.scrollGesturesEnabled(mapOption.scrollGesturesEnabled)
        val mapView = MapView(activity, op)
        mapView.apply {
            isClickable = true
            id = View.generateViewId()
            map.apply {
                setLocationSource(this@MapLocationSource)
                isMyLocationEnabled = mapOption.myLocationEnabled
                // The style hides the accuracy circle with a transparent fill and draws the icon
                // resource given in mapOption.
                myLocationStyle = MyLocationStyle().apply {
                    myLocationType(1)
                    radiusFillColor(Color.TRANSPARENT)
                    myLocationIcon(BitmapDescriptorFactory.fromResource(mapOption.myLocationIcon))
                }
            }
        }
    }

    /**
     * Every map call below goes through this getter, so a first call such as zoomTo also creates
     * the view.
     */
    val mapView: MapView
        get() = mapViewLazy.value

    override fun getView(): View {
        return mapView
    }

    override fun attachContext(context: Context) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AMap's MapView needs each lifecycle event forwarded to it, starting with onCreate,
        // before it can render.
        mapView.onCreate(savedInstanceState)
        // Forward shared location updates to the map's location layer
        lifecycleScope.launch {
            // Collection restarts each time the registry reaches CREATED and is cancelled when it
            // drops below that state.
            lifecycleRegistry.repeatOnLifecycle(Lifecycle.State.CREATED) {
                MapSdkManager.instance.movingFlow.collect {
                    // Null values are skipped, so the map keeps its last position. For example, a
                    // value at latitude 39.9 and longitude 116.4 becomes a Location with only
                    // those two fields set, leaving accuracy and bearing at their defaults.
                    if (it != null) {
                        val location = Location(Strings.decode("", ""))
                        location.latitude = it.latitude
                        location.longitude = it.longitude
                        this@MapLocationSource.listener?.onLocationChanged(location)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle?) {
        super.onSaveInstanceState(savedInstanceState)
        mapView.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Matches ChannelManager.channel against two decoded names, takes the first match or the
     * fallback, and then decodes the chosen value.
     */
    override val locationIconUrl: String
        get() = Strings.decode(
            when {
                Strings.decode("", "") == ChannelManager.channel -> {
                    ""
                }

                Strings.decode("", "") == ChannelManager.channel -> {
                    ""
                }

                else -> ""
            }, ""
        )

    override val copyrightText: String
        get() = Strings.decode(
            when {
                Strings.decode("", "") == ChannelManager.channel -> {
                    ""
                }

                Strings.decode("", "") == ChannelManager.channel -> {
                    ""
                }

                else -> ""
            }, ""
        )

    /**
     * Reports true whatever the permission or GPS state is.
     */
    override val isLocationEnabled: Boolean
        get() = true

    override fun setMapType2(mapType: MapType) {
        when (mapType) {
            MapType.Normal -> {
                mapView.map.mapType = AMap.MAP_TYPE_NORMAL
            }

            MapType.Satellite -> {
                mapView.map.mapType = AMap.MAP_TYPE_SATELLITE
            }

            MapType.Navi ->
                mapView.map.mapType = AMap.MAP_TYPE_NAVI
        }
    }

    /**
     * The two listed channels get a fixed decoded string. Any other channel asks the map for its
     * satellite imagery number for Satellite, and for its content number for both Normal and Navi.
     */
    override fun getApprovalNumber(mapType: MapType): String {
        return when {
            Strings.decode("", "") == ChannelManager.channel -> {
                Strings.decode("", "")
            }

            Strings.decode("", "") == ChannelManager.channel -> {
                Strings.decode("", "")
            }

            else -> {
                if (mapType == MapType.Satellite) {
                    mapView.map.satelliteImageApprovalNumber
                } else {
                    mapView.map.mapContentApprovalNumber
                }
            }
        }
    }

    /**
     * moveCamera jumps without animation, and the two zeros reset tilt and bearing on every call.
     */
    override fun moveCameraTo(locationInfo: LocationInfo, zoomLevel: Float) {
        mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(
                        locationInfo.latitude,
                        locationInfo.longitude
                    ), zoomLevel, 0f, 0f
                )
            )
        )
    }

    /**
     * Only the zoom changes; the camera target, tilt and bearing stay as they are.
     */
    override fun zoomTo(zoomLevel: Float) {
        mapView.map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel))
    }

    override fun addMarker2(locationInfo: LocationInfo) {
        // Title and snippet both show the name, and the returned Marker is not kept, so this class
        // cannot remove or update it later.
        mapView.map.addMarker(
            MarkerOptions().position(LatLng(locationInfo.latitude, locationInfo.longitude))
                .title(locationInfo.name).snippet(locationInfo.name)
                .draggable(false)
        )
    }

    override fun getZoomLevel(): Float {
        return mapView.map.cameraPosition.zoom
    }
}
