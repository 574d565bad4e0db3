package com.b.w.mobile.ui.map.core

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.location.GeoLocation
import app.location.MapView2

/**
 * Base of the map views that MapService.createMapView hands out (AMap's view, a static map image, map tiles).
 * It is a LifecycleOwner that the hosting page drives through MapView2's lifecycle calls, so that a view
 * collects the location flow only while it is shown; MapView2's other calls reach the hooks below, which
 * the views override under their own names (each hook falls through to the next one's default).
 */
abstract class MapViewLifecycleWrapper : MapView2, LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    private var mapType = MapType.Normal

    open val defaultLocationType: Int get() = 0
    open val isLocationEnabled: Boolean get() = isMyLocationEnabled()
    open fun isMyLocationEnabled(): Boolean = isIdle()
    open fun isIdle(): Boolean = false
    open val locationIconUrl: String get() = label
    open val label: String get() = getTileKey()
    open fun getTileKey(): String = ""
    open val copyrightText: String get() = title
    open val title: String get() = getTileServerKey()
    open fun getTileServerKey(): String = ""
    open val currentZoom: Float get() = 0f
    open fun getZoomLevel(): Float = currentZoom
    open fun getBackgroundColor(): Int = Color.TRANSPARENT

    open fun attachContext(context: Context) = onAttach(context)
    open fun onAttach(context: Context) = onInitialize(context)
    open fun onInitialize(context: Context) {}

    open fun moveCameraTo(locationInfo: GeoLocation, zoomLevel: Float) = onLocationChanged(locationInfo, zoomLevel)
    open fun onLocationChanged(locationInfo: GeoLocation, zoomLevel: Float) = onLocationUpdated(locationInfo)
    open fun onLocationUpdated(locationInfo: GeoLocation) {}
    open fun zoomTo(zoomLevel: Float) = onZoomChanged(zoomLevel)
    open fun onZoomChanged(zoomLevel: Float) {}
    open fun addMarker2(locationInfo: GeoLocation) {}
    open fun setMapType2(mapType: MapType) = onMapTypeChanged(mapType)
    open fun onMapTypeChanged(mapType: MapType) {}
    /** The text shown with the map for its layer (the map's approval number). */
    open fun getApprovalNumber(mapType: MapType): String = getUrlTemplate(mapType)
    open fun getUrlTemplate(mapType: MapType): String = getMapTypeUrl(mapType)
    open fun getMapTypeUrl(mapType: MapType): String = ""

    override fun initMap(context: Context) = attachContext(context)
    override fun setCenter(locationInfo: GeoLocation) = moveCameraTo(locationInfo, getZoom())
    override fun setZoom(zoomLevel: Float) = zoomTo(zoomLevel)
    override fun moveCamera(locationInfo: GeoLocation, zoomLevel: Float) = moveCameraTo(locationInfo, zoomLevel)
    override fun getMapMode(): Int = defaultLocationType
    override fun getMapType(): String = mapType.name
    override fun getMapTypeName(mapType: MapType): String = getApprovalNumber(mapType)
    override fun getZoom(): Float = getZoomLevel()
    override fun isReady(): Boolean = lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)
    override fun getSdkVersion(): String = copyrightText
    override fun setMapType(mapType: MapType) {
        this.mapType = mapType
        setMapType2(mapType)
    }

    override fun onCreate(savedInstanceState: Bundle?) = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onStart() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onResume() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onPause() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onStop() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onDestroy() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onSaveInstanceState(savedInstanceState: Bundle?) {}
}
