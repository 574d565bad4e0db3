/*
 * Adapts the AMap SDK to the app's MapService interface through one lazily created instance. When
 * created, it subscribes to MapConfig events for the whole process. Each event records privacy
 * consent and then sets the API key on three SDK entry points. POI search, route planning, route
 * search and the location provider are each built on first access and then reused. The current
 * location is held both in a plain property and in a state flow, so callers can read it or observe
 * it. createMapView picks one of three view types from the build flags, the map type, the package
 * name and the channel.
 */
package app.map

import IxveTor.MapConfig
import ads.action.EventReporter as Analytics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.launch.LaunchGuard
import eventbus.EventBus
import eventbus.ServiceLocator
import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.content.Context
import app.build.BuildFlags
import app.channel.ChannelManager
import app.location.GeoLocation
import app.location.LocationProvider
import app.location.MapOptions
import app.location.MapService
import app.location.MapView2
import app.location.PoiSearch
import app.location.PoiSearchRepository
import app.location.RouteSearch2
import app.location.RouteService
import app.location.defaultLocation
import app.permission.AppGlobals
import app.privacy.PrivacyManager
import app.reward.dialog.RootChecker
import app.util.StringDecoder as Strings
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import kotlinx.coroutines.flow.MutableStateFlow
import ad.banner.DeviceChecker

/**
 * Map service backed by the AMap SDK.
 */
class MapSdkManager private constructor() : MapService {

    /**
     * Kotlin runs this block before the property initializers declared below it. The callback only
     * calls setPrivacyAgreed and initialize, and neither of them reads those fields, so it does
     * not depend on them even if it fires during construction.
     */
    init {
        // 远程配置送来地图的 appKey（MapConfig）：先告诉 SDK 用户是否已同意隐私条款，再以它初始化
        ServiceLocator.get(EventBus::class.java).observeEvent(
            ProcessLifecycleOwner.get(), MapConfig::class.java.name, Lifecycle.State.DESTROYED, Dispatchers.Main.immediate, true
        ) { config: MapConfig ->
            val context = AppGlobals.applicationContext!!
            // The consent flag is whatever LaunchGuard.isRunnable() reports when the event
            // arrives, not a stored user choice.
            setPrivacyAgreed(context, LaunchGuard.isRunnable())
            initialize(context, config.mapAppKey)
        }
    }

    /**
     * AmapLocator is built on the first read of cacheStore or offlineMap, and both return that
     * same object afterwards.
     */
    private val cacheLazy = lazy { AmapLocator() }
    val cacheStore: AmapLocator
        get() {
            return cacheLazy.value
        }

    override val poiSearch: PoiSearch
        get() {
            return settingsStore
        }

    /**
     * The repository is built once, with a decoded argument, when poiSearch or settingsStore is
     * first read.
     */
    private val settingsLazy = lazy { PoiSearchRepository(Strings.StringDecoder.decode("", "")) }

    val settingsStore: PoiSearchRepository
        get() {
            return settingsLazy.value
        }

    override val routeService: RouteService
        get() {
            return stateStore
        }

    /**
     * Backs routeService; one DriveRoutePlanner serves every caller.
     */
    private val stateLazy = lazy { DriveRoutePlanner() }
    override val offlineMap: LocationProvider
        get() {
            return cacheStore
        }

    val stateStore: DriveRoutePlanner
        get() {
            return stateLazy.value
        }

    /**
     * Backs routeSearch; one NavigationService serves every caller.
     */
    private val providerLazy = lazy { NavigationService() }

    override val routeSearch: RouteSearch2
        get() {
            return providerStore
        }

    val providerStore: NavigationService
        get() {
            return providerLazy.value
        }

    /**
     * Only setLocation changes this value, because the setter is private.
     */
    var currentOption: GeoLocation = defaultLocation()
        private set
    /**
     * The flow gets its own defaultLocation() call, so before the first setLocation it holds a
     * separately created default.
     */
    private val stateFlowLazy = lazy { MutableStateFlow(defaultLocation()) }
    /**
     * The flow is mutable and public. A value written straight to it does not change
     * currentOption, and location reads currentOption.
     */
    val optionFlow: MutableStateFlow<GeoLocation>
        get() {
            return stateFlowLazy.value
        }
    /**
     * Another name for the same flow object.
     */
    val movingFlow get() = optionFlow

    /**
     * The optionFlow property already compiles to a JVM getter named getOptionFlow. The JvmName
     * gives this function a different JVM name so the two signatures do not clash.
     */
    @JvmName("optionFlowOf")
    fun getOptionFlow() = optionFlow

    /**
     * Stores the location and publishes it to [optionFlow].
     */
    override fun setLocation(value: GeoLocation) {
        // The property is set first, so a collector that reads location when it gets the new value
        // sees the same value. StateFlow skips values equal to the current one, so setting an
        // equal location updates the property but emits nothing.
        currentOption = value
        optionFlow.value = value
    }

    /**
     * Reads the plain property, not the flow.
     */
    override val location: GeoLocation
        get() {
            return currentOption
        }

    /**
     * The same key goes unchecked to the map, location and search services. An empty or wrong key
     * is passed on as it is.
     */
    override fun initialize(context: Context, appKey: String) {
        val apiKey = appKey
        MapsInitializer.setApiKey(apiKey)
        AMapLocationClient.setApiKey(apiKey)
        ServiceSettings.getInstance().setApiKey(apiKey)
    }

    /**
     * Picks the map view implementation from the build flags, the map type,
     * the app's package name and the distribution channel.
     */
    override fun createMapView(
        activity: Activity,
        mapOption: MapOptions,
        type: String
    ): MapView2 {
        // These sets are built anew on every call.
        val sdkFallbackPackages = setOf(
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
        )

        val tileMapPackages = setOf(
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
        )

        val sdkMapPackages = setOf(
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
        )

        val sdkPreferredPackages = setOf(
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
        )

        val tilePreferredPackages = setOf(
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
        )

        val tileOnlyPackages = setOf(
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
        )

        // Package names that always use the SDK map view, matched as a substring
        val sdkPackageList = Strings.StringDecoder.decode("", "")

        // && binds tighter than ||, so this means (flag && !rooted && !supported) || type differs.
        // Example: flags enabled, device not rooted and not supported gives the SDK view whatever
        // the type. Any type other than the decoded one also gives the SDK view.
        if (BuildFlags.isEnabled() && !RootChecker.isRooted() && !DeviceChecker.isSupported() ||
            type != Strings.StringDecoder.decode("", "")
        ) {
            return MapLocationSource(activity, mapOption)
        }

        // Throws if the application context has not been set yet.
        val context = AppGlobals.applicationContext!!
        val packageName = context.packageName
        val channel = ChannelManager.channel
        // This check runs before the channel lookup, so a match here overrides every channel
        // branch.
        if (sdkPackageList.contains(packageName)) {
            return MapLocationSource(activity, mapOption)
        }
        // An unknown channel falls through to TileMapView.
        return when (channel) {
            // Only this channel can produce StaticMapView. The tile set is tested first, so a
            // package in both sets gets the tile view.
            Strings.StringDecoder.decode("", "") -> {
                when {
                    tileMapPackages.contains(packageName) -> TileMapView(activity, mapOption)
                    sdkFallbackPackages.contains(packageName) -> MapLocationSource(activity, mapOption)
                    else -> StaticMapView(activity, mapOption)
                }
            }
            // This channel and the one at 229 default to the SDK view, with their set choosing the
            // tile view.
            Strings.StringDecoder.decode("", "") -> {
                when {
                    tilePreferredPackages.contains(packageName) -> TileMapView(activity, mapOption)
                    else -> MapLocationSource(activity, mapOption)
                }
            }
            // This channel and the one at 235 default to the tile view, with their set choosing
            // the SDK view.
            Strings.StringDecoder.decode("", "") -> {
                when {
                    sdkMapPackages.contains(packageName) -> MapLocationSource(activity, mapOption)
                    else -> TileMapView(activity, mapOption)
                }
            }
            Strings.StringDecoder.decode("", "") -> {
                when {
                    tileOnlyPackages.contains(packageName) -> TileMapView(activity, mapOption)
                    else -> MapLocationSource(activity, mapOption)
                }
            }
            Strings.StringDecoder.decode("", "") -> {
                when {
                    sdkPreferredPackages.contains(packageName) -> MapLocationSource(activity, mapOption)
                    else -> TileMapView(activity, mapOption)
                }
            }
            else -> TileMapView(activity, mapOption)
        }
    }

    /**
     * The event is reported whether consent is given or not. The show flags are always true, and
     * only the agree flag follows isEnable, both in the SDK and in PrivacyManager.
     */
    override fun setPrivacyAgreed(context: Context, isEnable: Boolean) {
        Analytics.EventReporter.recordAndForward(Strings.StringDecoder.decode("", ""))
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, isEnable)
        PrivacyManager.setAgreed(isEnable)
    }

    companion object {
        val instance: MapSdkManager
            get() {
                return instanceLazy.value
            }

        /**
         * SYNCHRONIZED means only one MapSdkManager is built, so the config subscription in init
         * is registered once.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MapSdkManager() }

        /**
         * Returns the companion object itself, not the manager.
         */
        val Instance get() = this

        /**
         * The JvmName avoids a clash with the getInstance getter that the instance property
         * generates.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }
}
