/*
 * Shows a map screen: a map view from ConfigHolder.mapService is added into the root layout, with
 * zoom, locate and map-type buttons, a list of option items that open PoiSearchActivity, and an
 * info line with coordinates and the map type name. Location arrives two ways. Permission handling
 * in onLocationClick and onPermissionResult starts the location provider, and its onLocation
 * callback moves the camera and stops the provider. StrategyHolder results set a fallback location
 * only while hasLocation is false. Ad slots are requested through AdSlotManager after timed delays
 * or user taps, and the fragment lifecycle is forwarded to the map view.
 */
package com.app.mobile.ui.map

import IxveTor.BaseBindingFragment
import IxveTor.ActivityListener
import IxveTor.ResultCallback

import app.reward.dialog.RootChecker
import app.reward.dialog.HintFragment

import app.permission.AppContextHolder
import utils.AppGlobals
import app.permission.ViewUtils

import app.widget.AdContainerView

import app.options.OptionItem
import feature.GuideDialogFragment
import app.options.ImageItemAdapter
import app.options.PoiSearchActivity
import feature.LocationServiceDialogFragment
import app.options.ConfigHolder
import app.options.StringAppender

import app.location.LocationListener
import app.location.MapOptions
import app.location.LocationHelper
import app.location.LocationOption
import location.GeoLocation

import databinding.MapFragmentBinding

import ad.cache.AdPresenter
import ad.cache.AdEventListener

import ads.loader.AdSlotManager
import ads.AdLoadCallback

import tracking.AnalyticsTracker

import envcheck.AppInfo

import ad.banner.DeviceChecker

import JaldaDor.ErrorReporter

import app.channel.ChannelManager

import ads.action.EventReporter

import geo.StrategyHolder

import app.ads.AppState

import screen.ActivityUtils

import app.settings.SettingsProvider

import app.logging.Logger

import eventkey.EventKeyBuilder

import app.util.StringDecoder

import com.app.mobile.ui.core.TaskDialogs
import com.b.w.mobile.ui.map.core.MapType
import com.b.w.mobile.ui.map.core.MapTypeRegistry

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

/**
 * Acts as the LocationListener passed to the location provider each time it is started, so
 * onLocation receives the fixes from every start path.
 */
class MapFragment : BaseBindingFragment<MapFragmentBinding>(), LocationListener {

    /**
     * Supplies the two item lists; which one the adapter shows depends on the package name checked
     * in setupViews.
     */
    private val mapConfigViewModel: AdViewModel by viewModels()

    /**
     * Created on first access, which happens in onCreate; it uses requireActivity, so it must not
     * be read before the fragment is attached. The MapOptions flags and marker drawable configure
     * the created map view.
     */
    private val locationHelper by lazy {
        ConfigHolder.mapService.createMapView(
            requireActivity(),
            MapOptions(true, true, false, false, false, false, true, R.drawable.ic_location_marker),
            StringDecoder.decode("", ""),
        )
    }

    /**
     * One option object, reused for every start of the location provider in this fragment.
     */
    private val locationOption by lazy { LocationOption() }

    /**
     * Position in MapTypeRegistry.all() of the current map type. It starts at 0, so the first
     * cycleMapType call selects index 1, or index 0 when the registry holds a single type.
     */
    private var currentIndex = 0

    /**
     * Hint shown while the permission request is pending; created once, reused on later requests
     * and dismissed in onPermissionResult.
     */
    private var dialog: HintFragment? = null

    /**
     * Set by the first onLocation call; once true, StrategyHolder results no longer overwrite the
     * service location.
     */
    private var hasLocation = false

    // Ad slot used for the delayed ad, chosen once when the fragment is created
    private var adSlotId = if (SettingsProvider.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
        1022
    } else {
        1020
    }

    /**
     * Built lazily with the activity; setupViews fills it and sets its click handler.
     */
    private val adapter by lazy {
        ImageItemAdapter(requireActivity())
    }

    /**
     * The lazy delegate registers the contract only on its first read. Each launch delivers the
     * grant result to onPermissionResult.
     */
    private val permissionLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }
    }

    /**
     * On grant, starts location updates and, when the debuggable, non-emulator, non-rooted check
     * passes, requests slot 1020 if a candidate exists or refreshes it otherwise. On denial, opens
     * the app details settings so the permission can be granted there. Both paths record events.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        // The hint shown in onLocationClick is closed whatever the outcome.
        dialog?.dismiss()
        if (isGranted) {
            ConfigHolder.mapService.locationProvider.start(requireActivity(), locationOption, this)
            AnalyticsTracker.getInstance().flush()
            if (AppInfo.isDebuggable() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()) {
                if (AdSlotManager.instance.hasCandidateAd(1020, 0, 0)) {
                    AdSlotManager.instance.requestAd(
                        1020,
                        callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                            }

                            override fun onAdFailed() {
                            }
                        },
                        scope = lifecycleScope
                    )
                } else {
                    AdSlotManager.instance.refreshAd(1020)
                }
            }
            EventReporter.recordAndForward(
                StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
            )
        } else {
            LocationHelper.openAppDetails(requireActivity())
            EventReporter.recordShow(
                StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
            )
            EventReporter.recordAndForward(
                StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
            )
        }
    }

    /**
     * Also the prefix of the event keys built in the ad callbacks and of the item-click event
     * name.
     */
    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    /**
     * Builds the screen once the binding exists: panel visibility, item list, the runtime-added
     * map view with its constraints, button handlers, the StrategyHolder fallback, the timed ad
     * flow and the initial info text.
     */
    override fun setupViews() {
        // When the map is not ready, the panels and map-type button stay hidden and cycleMapType
        // is skipped, so the map keeps its default type.
        if (locationHelper.isReady()) {
            ViewUtils.showView(binding.infoPanel)
            ViewUtils.showView(binding.mapTypeButton)
            ViewUtils.showView(binding.controlPanel)
            cycleMapType()
        } else {
            ViewUtils.hideView(binding.infoPanel)
            ViewUtils.hideView(binding.mapTypeButton)
            ViewUtils.hideView(binding.controlPanel)
        }
        ActivityUtils.applySystemBars(requireActivity(), true)
        AnalyticsTracker.getInstance().flush()
        // The settings button can be hidden by package and channel only in non-debuggable builds.
        if (!AppInfo.isDebuggable()) {
            val context = AppContextHolder.context!!
            val packageName = context.packageName
            checkPackageChannel(packageName, ChannelManager.channel)
        }
        binding.resultRecycler.adapter = adapter
        val appContext = AppContextHolder.context!!
        // Shows pageItems for one specific package name and bannerItems for any other.
        adapter.setItems(
            if (appContext.packageName == StringDecoder.decode("", "")) {
                mapConfigViewModel.pageItems
            } else
                mapConfigViewModel.bannerItems
        )
        // Each item click records an event, then opens PoiSearchActivity with the item's title as
        // an extra, recording a second event that ends in that title.
        adapter.onItemClick = object : ResultCallback<OptionItem> {
            override fun onResult(result: OptionItem) {
                EventReporter.recordAndForward(
                    StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
                )
                val intent = Intent(requireActivity(), PoiSearchActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), result.title)
                EventReporter.recordAndForward(screenName + StringDecoder.decode("", "") + result.title)
                startActivity(intent)
            }

        }
        // Added with MATCH_CONSTRAINT in both directions, so its size comes from the constraints
        // applied below.
        val view = locationHelper.view
        binding.rootLayout.addView(
            view,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )
        )
        // Stretch the map view over the whole root layout
        val constraintSet = ConstraintSet()
        // clone copies the current constraints of every child first, so applyTo keeps the other
        // views' layout and only adds the map view's four edge connections.
        constraintSet.clone(binding.rootLayout)
        constraintSet.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(binding.rootLayout)
        // The zoom level changes by exactly one per tap, with no range check in this code.
        binding.prevButton.setOnClickListener {
            locationHelper.setZoomLevel(locationHelper.getZoomLevel() - 1)
            EventReporter.recordAndForward(StringDecoder.decode("", ""))
        }
        binding.nextButton.setOnClickListener {
            locationHelper.setZoomLevel(locationHelper.getZoomLevel() + 1)
            EventReporter.recordAndForward(StringDecoder.decode("", ""))
        }
        // The refresh and filter buttons simulate clicks on the locate and map-type buttons, so
        // both paths run the same handlers and record the same events.
        binding.refreshButton.setOnClickListener { binding.locationButton.performClick() }
        binding.locationButton.setOnClickListener { onLocationClick() }
        binding.filterButton.setOnClickListener { binding.mapTypeButton.performClick() }
        binding.mapTypeButton.setOnClickListener { onMapTypeClick() }
        binding.settingsButton.setOnClickListener {
            EventReporter.recordAndForward(StringDecoder.decode("", ""))
            startActivity(Intent(requireActivity(), PoiSearchActivity::class.java))
        }
        // Fallback location. A non-null result that arrives before any onLocation call sets the
        // service location and, after 2 seconds, shows an ad through showAdAt. Results after the
        // first fix only get logged.
        StrategyHolder.addListener { result ->
            Logger.tagged(StringDecoder.decode("", ""))
                .append(StringDecoder.decode("", "") + result)
            if (result != null && hasLocation == false) {
                val service = ConfigHolder.mapService
                // Empty strings fill the first two GeoLocation fields and 0 the last; only the
                // address and coordinates come from the result.
                val location = GeoLocation("", "", result.address, result.latitude!!, result.longitude!!, 0)
                service.setLocation(location)
                lifecycleScope.launch {
                    delay(2000L)
                    showAdAt(StringDecoder.decode("", ""))
                }
            }
        }
        AnalyticsTracker.getInstance().flush()
        // Runs only when the check passes. If the stored flag is true and the channel matches, it
        // shows the guide dialog, whose listener shows the banner ad, and may show an ad after 2
        // s. If the flag is true and the channel differs, it shows the promo ad after 2 s. If the
        // flag is false, it shows the delayed ad after 5 s or 2 s, depending on the channel.
        if (AppInfo.isDebuggable() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()) {
            if (SettingsProvider.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
                if (TaskDialogs.channelName() == StringDecoder.decode("", "")) {
                    val guideDialog = GuideDialogFragment()
                    guideDialog.dismissListener = object : ActivityListener {
                        override fun onActivityReady(activity: FragmentActivity) {
                            showBannerAd()
                        }

                    }
                    guideDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                    // A second stored flag decides whether an ad is also shown 2 seconds after the
                    // guide dialog opens.
                    if (SettingsProvider.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
                        lifecycleScope.launch {
                            delay(2000L)
                            showAdAt(StringDecoder.decode("", ""))
                        }
                    }
                } else {
                    lifecycleScope.launch {
                        delay(2000L)
                        showPromoAd()
                    }
                }
            } else {
                lifecycleScope.launch {
                    // The label is picked by another stored flag; showDelayedAd uses it in its
                    // event keys and its shown event.
                    val scene = StringDecoder.decode(
                        if (SettingsProvider.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
                            ""
                        } else
                            "",
                        ""
                    )
                    val delayMillis = if (TaskDialogs.channelName() == StringDecoder.decode("", "")) 5000L else 2000L
                    delay(delayMillis)
                    showDelayedAd(scene)
                }
            }
        }
        // Formats the map's current coordinates and the Standard type name into the info text,
        // coloured by getMapTypeColor.
        val infoText = binding.infoText
        val text = String.format(
            StringDecoder.decode("", ""),
            locationHelper.latitude,
            locationHelper.longitude,
            locationHelper.getMapTypeName(MapType.Standard)
        )
        infoText.text = text
        binding.infoText.setTextColor(locationHelper.getMapTypeColor())
    }

    /**
     * Without permission: if no rationale is due and hasRequestedPermission is false, it opens app
     * details and returns. Otherwise it launches the request and shows the hint. With permission,
     * it either asks for location services or starts updates and handles slot 1020 as
     * onPermissionResult does.
     */
    private fun onLocationClick() {
        EventReporter.recordAndForward(StringDecoder.decode("", ""))
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                StringDecoder.decode("", "")
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    StringDecoder.decode("", "")
                )
            ) {
                if (!LocationHelper.hasRequestedPermission()) {
                    LocationHelper.openAppDetails(requireActivity())
                    EventReporter.recordShow(
                        StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
                    )
                    return
                }
            }
            // The hint is shown right after the launch, so it appears alongside the system prompt
            // until onPermissionResult dismisses it.
            permissionLauncher.launch(StringDecoder.decode("", ""))
            if (dialog == null) {
                dialog = HintFragment.newInstance(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
            dialog?.show(childFragmentManager, StringDecoder.decode("", ""))
        } else {
            // Permission alone is not enough: when location services are off, a dialog is shown
            // and updates are not started.
            if (!LocationHelper.isLocationEnabled(requireActivity())) {
                LocationServiceDialogFragment().show(childFragmentManager, StringDecoder.decode("", ""))
            } else {
                ConfigHolder.mapService.locationProvider.start(requireActivity(), locationOption, this)
                AnalyticsTracker.getInstance().flush()
                if (AppInfo.isDebuggable() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()) {
                    if (AdSlotManager.instance.hasCandidateAd(1020, 0, 0)) {
                        AdSlotManager.instance.requestAd(
                            1020,
                            callback = object : AdLoadCallback {
                                override fun onAdLoaded(adFlyweight: AdPresenter) {
                                }

                                override fun onAdFailed() {
                                }
                            },
                            scope = lifecycleScope
                        )
                    } else {
                        AdSlotManager.instance.refreshAd(1020)
                    }
                }
            }
        }
    }

    /**
     * Records the tap, advances to the next map type, then runs the same slot 1020
     * request-or-refresh step as the location paths.
     */
    private fun onMapTypeClick() {
        EventReporter.recordAndForward(StringDecoder.decode("", ""))
        cycleMapType()
        AnalyticsTracker.getInstance().flush()
        if (AppInfo.isDebuggable() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()) {
            if (AdSlotManager.instance.hasCandidateAd(1020, 0, 0)) {
                AdSlotManager.instance.requestAd(
                    1020,
                    callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                        }

                        override fun onAdFailed() {
                        }
                    },
                    scope = lifecycleScope
                )
            } else {
                AdSlotManager.instance.refreshAd(1020)
            }
        }
    }

    /**
     * Hides the settings button only when the channel equals one fixed value and the package is in
     * allowedPackages; otherwise the button keeps its layout state.
     */
    private fun checkPackageChannel(packageName: String, channel: String) {
        if (channel == StringDecoder.decode("", "") && allowedPackages.contains(packageName)) {
            ViewUtils.hideView(binding.settingsButton)
        }
    }

    /**
     * Though declared after the methods, it is initialized during construction, before setupViews
     * can run, so checkPackageChannel always sees the filled set.
     */
    private val allowedPackages: Set<String> = setOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    /**
     * Advances currentIndex cyclically through MapTypeRegistry.all() and applies the type to the
     * map, to both buttons' icons and to the info text. Example: with 3 types and currentIndex 2,
     * nextIndex is (2 + 1) % 3 = 0, wrapping back to the first type.
     */
    private fun cycleMapType() {
        val mapTypes = MapTypeRegistry.all()
        val index = currentIndex

        // Guards the modulo below: with an empty list, a size of 0 would make % throw
        // ArithmeticException; require throws IllegalArgumentException with the given message
        // instead.
        require(!mapTypes.isEmpty()) { StringDecoder.decode("", "") }

        val nextIndex = (index + 1) % mapTypes.size

        Logger.tagged(StringDecoder.decode("", ""))
            .append(StringDecoder.decode("", "") + nextIndex + StringDecoder.decode("", "") + mapTypes[nextIndex] + StringDecoder.decode("", "") + mapTypes + StringDecoder.decode("", "") + mapTypes.size)
        // currentIndex is updated before the map is changed, so the next call continues from this
        // type.
        val pair: Pair<MapType, Int> = Pair(mapTypes[nextIndex], nextIndex)
        currentIndex = pair.second
        locationHelper.setMapType(
            pair.first
        )
        binding.mapTypeButton.setImageResource(pair.first.iconRes)
        binding.filterButton.setImageResource(pair.first.altIconRes)
        val infoText = binding.infoText
        // Satellite gets white text; every other type gets one fixed parsed colour.
        if (pair.first == MapType.Satellite) {
            infoText.setTextColor(Color.WHITE)
        } else infoText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))

        // The same format as in setupViews, with the name of the type just applied.
        val result = String.format(
            StringDecoder.decode("", ""),
            locationHelper.latitude,
            locationHelper.longitude,
            locationHelper.getMapTypeName(pair.first)
        )
        infoText.text = result
    }

    /**
     * Requests slot 1020 and records a result event keyed by screen name, '_' and the given label,
     * on both load and failure. The ad is shown in rootLayout only while the fragment still has an
     * activity, since the callback can arrive after detachment; slot 1024 is refreshed just before
     * showing.
     */
    private fun showAdAt(adSlot: String) {
        AdSlotManager.instance.requestAd(
            1020,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    val eventKey = EventKeyBuilder.build(StringBuilder().append(screenName).append('_'), adSlot, "", "")
                    EventReporter.recordAdResult(eventKey)
                    val currentActivity = activity
                    if (currentActivity != null) {
                        AdSlotManager.instance.refreshAd(1024)
                        val layout = binding.rootLayout
                        adFlyweight.showAd(currentActivity, layout, object : AdEventListener {
                            override fun onShown() {
                                EventReporter.recordAndForward(adSlot)
                            }

                        })
                    }
                }

                override fun onAdFailed() {
                    val eventKey = EventKeyBuilder.build(StringBuilder().append(screenName).append('_'), adSlot, "", "")
                    EventReporter.recordAdResult(eventKey)
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Works like showAdAt, but requests adSlotId. Before showing, it writes false under a stored
     * flag key and refreshes slot 1020 instead of 1024.
     */
    private fun showDelayedAd(adSlot: String) {
        AdSlotManager.instance.requestAd(
            adSlotId,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    val eventKey = EventKeyBuilder.build(StringBuilder().append(screenName).append('_'), adSlot, "", "")
                    EventReporter.recordAdResult(eventKey)
                    val currentActivity = activity
                    if (currentActivity != null) {
                        // Runs before showAd, so the flag is cleared even if the ad is not shown
                        // afterwards.
                        SettingsProvider.getInstance().putBoolean(StringDecoder.decode("", ""), false)
                        AdSlotManager.instance.refreshAd(1020)
                        val layout = binding.rootLayout
                        adFlyweight.showAd(currentActivity, layout, object : AdEventListener {
                            override fun onShown() {
                                EventReporter.recordAndForward(adSlot)
                            }
                        })
                    }
                }

                override fun onAdFailed() {
                    val eventKey = EventKeyBuilder.build(StringBuilder().append(screenName).append('_'), adSlot, "", "")
                    EventReporter.recordAdResult(eventKey)
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Requests slot 1023. On load, it refreshes 1022 and shows the ad in rootLayout if the
     * fragment is still attached. On failure, it records the result and falls back to
     * showDelayedAd.
     */
    private fun showPromoAd() {
        AdSlotManager.instance.requestAd(
            1023,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    EventReporter.recordAdResult(
                        StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
                    )
                    val currentActivity = activity
                    if (currentActivity != null) {
                        AdSlotManager.instance.refreshAd(1022)
                        adFlyweight.showAd(currentActivity, binding.rootLayout, object : AdEventListener {
                            override fun onShown() {
                            }
                        })
                    }
                }

                override fun onAdFailed() {
                    EventReporter.recordAdResult(
                        StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
                    )
                    showDelayedAd(StringDecoder.decode("", ""))
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Called when the guide dialog's listener fires; it records a request, then asks for slot
     * 2002. On load, it refreshes 1024 and shows the ad from a coroutine; a failure is only
     * reported.
     */
    private fun showBannerAd() {

        EventReporter.recordAdRequest(
            StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
        )
        AdSlotManager.instance.requestAd(
            2002,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    EventReporter.recordAdResult(
                        StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
                    )
                    AdSlotManager.instance.refreshAd(1024)
                    lifecycleScope.launch {
                        adFlyweight.showAd(requireActivity(), binding.rootLayout, null)
                    }
                }

                override fun onAdFailed() {
                    ErrorReporter.report("", "", AppGlobals)
                }
            },
            scope = lifecycleScope
        )
    }

    private fun showSplashAd() {
        lifecycleScope.launch {
            AnalyticsTracker.getInstance().flush()
            if (!AppInfo.isTestEnv()) {
                EventReporter.recordAdRequest(
                    StringAppender.appendTo(this@MapFragment, StringBuilder(), "", "")
                )
                AdSlotManager.instance.requestAd(
                    1024,
                    callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                        }

                        override fun onAdFailed() {
                        }
                    },
                    scope = lifecycleScope
                )
            }
        }
    }

    /**
     * Returns binding.adContainer as nullable, which is why the lifecycle callbacks use safe calls
     * on it.
     */
    private fun getAdContainer(): AdContainerView? {
        return binding.adContainer
    }

    /**
     * attachToParent is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MapFragmentBinding {
        return MapFragmentBinding.inflate(
            inflater, container, false
        )
    }

    /**
     * Reading locationHelper here creates the map view and passes it the saved state, so the later
     * lifecycle forwards reach a view that already exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationHelper.onCreate(savedInstanceState)
        // Registers the permission launcher before the fragment is started
        permissionLauncher
    }

    override fun onDestroy() {
        super.onDestroy()
        locationHelper.onDestroy()
    }

    /**
     * The map view is paused only while AppState.started is false; the ad container is deactivated
     * in either case.
     */
    override fun onPause() {
        super.onPause()
        if (!AppState.started) {
            locationHelper.onPause()
        }
        getAdContainer()?.deactivate()
    }

    /**
     * Resumes the map and loads the ad container page when a stored flag is false. It also
     * restarts location updates if permission is already granted, so returning from settings after
     * a grant brings in location without another tap.
     */
    override fun onResume() {
        super.onResume()
        locationHelper.onResume()
        if (!SettingsProvider.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
            getAdContainer()?.loadPage()
        }
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                StringDecoder.decode("", "")
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            ConfigHolder.mapService.locationProvider.start(requireActivity(), locationOption, this)
        }
    }

    /**
     * Forwards start to the map view after the fragment's own start.
     */
    override fun onStart() {
        super.onStart()
        locationHelper.onStart()
    }

    /**
     * Forwards stop to the map view after the fragment's own stop.
     */
    override fun onStop() {
        super.onStop()
        locationHelper.onStop()
    }

    /**
     * Sets hasLocation first, even for a null fix, so later StrategyHolder results are ignored. A
     * non-null fix is stored in the service and the camera moves to it at zoom 10. The provider is
     * stopped after every callback, so updates resume only when a button, a permission grant or
     * onResume starts it again.
     */
    override fun onLocation(locationInfo: GeoLocation?) {
        this.hasLocation = true
        Logger.tagged(StringDecoder.decode("", ""))
            .log(StringDecoder.decode("", "") + locationInfo)
        if (locationInfo != null) {
            ConfigHolder.mapService.setLocation(locationInfo)
        }
        if (locationInfo != null) {
            locationHelper.moveCamera(locationInfo, 10.0f)
        }
        ConfigHolder.mapService.locationProvider.stop()
    }
}
