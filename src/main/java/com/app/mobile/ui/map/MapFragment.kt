/*
 * Shows a map page: a map view from the shared config is stretched over the root layout, with
 * zoom, map-type and locate buttons, a line of coordinate text, and a list of option items that
 * open a search screen. The fragment passes each lifecycle call on to the map helper after super,
 * and it is also the location listener. A locate press checks a permission, then starts the
 * offline map source; its callback stores the location, moves the camera and stops the source.
 * When adsAllowed holds, an ad for slot 1020 is requested two seconds after setup and shown over
 * the root layout by the nested listener classes, which log each ad event.
 */
package com.app.mobile.ui.map

import ads.action.EventReporter
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks.checkNonNullStrings
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.error.codes.BaseError
import app.location.LocationOption
import app.options.ConfigHolder
import app.options.StringAppender
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import IxveTor.BaseBindingFragment
import IxveTor.ResultCallback
import app.build.BuildFlags
import app.location.GeoLocation
import app.location.LocationHelper
import app.location.LocationListener
import app.location.MapOptions
import app.location.view
import app.options.ImageItemAdapter
import app.options.OptionItem
import app.options.PoiSearchActivity
import app.options.SecondaryActionDialogFragment
import app.permission.hideView
import app.permission.showView
import app.reward.dialog.HintFragment
import app.reward.dialog.RatingDialogFragment
import app.reward.dialog.RootChecker
import app.util.StringDecoder
import ad.banner.DeviceChecker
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.map.core.MapType
import databinding.MapFragmentBinding

/** The container the map page's ads show in. */
val MapFragmentBinding.page: ViewGroup get() = rootLayout

/**
 * Implements LocationListener so that it can pass itself to offlineMap.start in both startLocation
 * and onResume and receive the result in onLocation.
 */
class MapFragment : BaseBindingFragment<MapFragmentBinding>(), LocationListener {

    private val mapConfigViewModel: AdViewModel by viewModels()

    /**
     * Built lazily because requireActivity is only valid once the fragment is attached; the first
     * access happens in onCreate, through locationHelper.onCreate.
     */
    private val locationHelper by lazy {
        ConfigHolder.config.createMapView(
            requireActivity(),
            MapOptions(true, true, false, false, false, false, true, R.drawable.ic_location_marker),
            StringDecoder.decode("", ""),
        )
    }

    /**
     * ConfigSupplier is an object whose invoke is Function0's operator, so ConfigSupplier() calls
     * invoke and this field holds one LocationOption that is reused on every start of the offline
     * map.
     */
    private val locationOption by lazy { ConfigSupplier() }

    /**
     * Index into MapType.values() for the type now shown; cycleMapType advances it and onLocation
     * reads it to keep the info text in step.
     */
    private var currentIndex = 0

    /**
     * Created once and reused, so repeated locate presses show the same hint instance; the
     * permission result dismisses it.
     */
    private var dialog: HintFragment? = null

    private val adapter by lazy { ImageItemAdapter(requireActivity()) }

    private val permissionLauncher by lazy {
        // The callback runs after the user answers: it dismisses the hint, logs, and starts
        // locating only when the permission was granted.
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            dialog?.dismiss()
            EventReporter.recordAndForward(StringAppender.appendTo(this, StringBuilder(), "", ""))
            if (isGranted) startLocation()
        }
    }

    fun pageName() = getScreenName()

    override fun getScreenName(): String = StringDecoder.decode("", "")

    /** Asks the user to rate the app (after an ad on this page closes). */
    fun showRatingPrompt() {
        // childFragmentManager throws when the fragment is not attached, so the prompt is skipped
        // in that case.
        if (isAdded) RatingDialogFragment.newInstance().show(childFragmentManager, StringDecoder.decode("", ""))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MapFragmentBinding =
        MapFragmentBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // The info, map-type and control panels are shown only when the map helper reports ready;
        // otherwise they stay hidden for the life of this view.
        if (locationHelper.isReady()) {
            showView(binding.infoPanel)
            showView(binding.mapTypeButton)
            showView(binding.controlPanel)
        } else {
            hideView(binding.infoPanel)
            hideView(binding.mapTypeButton)
            hideView(binding.controlPanel)
        }
        binding.resultRecycler.adapter = adapter
        // Chooses the item list by comparing the app's package name with a decoded string, so one
        // layout serves two sets of items.
        adapter.setItems(
            if (requireActivity().packageName == StringDecoder.decode("", "")) mapConfigViewModel.pageItems
            else mapConfigViewModel.bannerItems
        )
        adapter.onItemClick = object : ResultCallback<OptionItem> {
            override fun onResult(result: OptionItem) {
                EventReporter.recordAndForward(StringAppender.appendTo(this@MapFragment, StringBuilder(), "", ""))
                val intent = Intent(requireActivity(), PoiSearchActivity::class.java)
                // Passes the tapped item's title to the search screen as an extra; the next line
                // logs the screen name joined with that title.
                intent.putExtra(StringDecoder.decode("", ""), result.title)
                EventReporter.recordAndForward(getScreenName() + StringDecoder.decode("", "") + result.title)
                startActivity(intent)
            }
        }
        val view = locationHelper.view
        // MATCH_CONSTRAINT gives zero size until the view is constrained, so the constraint set
        // below must be applied or the map would not be visible.
        binding.rootLayout.addView(
            view,
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        )
        // Stretch the map view over the whole root layout
        ConstraintSet().apply {
            clone(binding.rootLayout)
            connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }.applyTo(binding.rootLayout)
        // Zooming steps by one level at a time; setZoom receives getZoom minus one, or plus one on
        // the next button.
        binding.prevButton.setOnClickListener { locationHelper.setZoom(locationHelper.getZoom() - 1) }
        binding.nextButton.setOnClickListener { locationHelper.setZoom(locationHelper.getZoom() + 1) }
        // The refresh and filter buttons click other buttons, so each behaviour stays defined in
        // one listener.
        binding.refreshButton.setOnClickListener { binding.locationButton.performClick() }
        binding.locationButton.setOnClickListener { onLocationClick() }
        binding.filterButton.setOnClickListener { binding.mapTypeButton.performClick() }
        binding.mapTypeButton.setOnClickListener { cycleMapType() }
        binding.settingsButton.setOnClickListener {
            EventReporter.recordAndForward(StringDecoder.decode("", ""))
            startActivity(Intent(requireActivity(), PoiSearchActivity::class.java))
        }
        // Fills the info text before any fix arrives, using the coordinates already stored in the
        // config.
        showInfo(MapType.Normal)
        if (adsAllowed()) {
            // Because the delay runs in lifecycleScope, it is cancelled if the fragment is
            // destroyed within the two seconds, and no ad is requested.
            lifecycleScope.launch {
                delay(2000L)
                AdSlotManager.instanceLazy.requestAd(slotId = 1020, callback = AdShowListener(this@MapFragment), scope = lifecycleScope)
            }
        }
    }

    private fun adsAllowed() = BuildFlags.isEnabled() && !DeviceChecker.isRestricted() && !RootChecker.isRooted()

    /**
     * There are three branches. If the permission is missing, the code either sends the user to
     * the app details screen (when no rationale is due and the helper preference is off) or
     * requests the permission and shows the hint. If the permission is granted but location is
     * off, it shows a dialog. Otherwise it starts locating.
     */
    private fun onLocationClick() {
        val permission = StringDecoder.decode("", "")
        if (ContextCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission) && !LocationHelper.isPreferenceEnabled()) {
                LocationHelper.openAppDetails(requireActivity())
                return
            }
            permissionLauncher.launch(permission)
            // The hint is shown right after the request is launched so that it accompanies the
            // system prompt; the launcher callback dismisses it.
            if (dialog == null) dialog = HintFragment.newInstance(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            dialog?.show(childFragmentManager, StringDecoder.decode("", ""))
        } else if (!LocationHelper.isLocationEnabled(requireActivity())) {
            SecondaryActionDialogFragment().show(childFragmentManager, StringDecoder.decode("", ""))
        } else {
            startLocation()
        }
    }

    private fun startLocation() {
        ConfigHolder.config.offlineMap.start(requireActivity(), locationOption, this)
        // After locating starts, slot 1020 is refreshed only when ads are allowed and the slot has
        // no candidate ad, which avoids a second load.
        if (adsAllowed() && !AdSlotManager.instanceLazy.hasCandidateAd(1020)) AdSlotManager.instanceLazy.refreshAd(1020)
    }

    private fun cycleMapType() {
        val mapTypes = MapType.values()
        // Wraps to the first type after the last; with four types, for example, index 3 becomes (3
        // + 1) % 4 = 0.
        currentIndex = (currentIndex + 1) % mapTypes.size
        locationHelper.setMapType(mapTypes[currentIndex])
        showInfo(mapTypes[currentIndex])
    }

    private fun showInfo(mapType: MapType) {
        val location = ConfigHolder.config.currentLocation
        // White text is used on the satellite type and black on every other type.
        binding.infoText.setTextColor(if (mapType == MapType.Satellite) Color.WHITE else Color.BLACK)
        // Formats latitude, longitude and the helper's name for the type into a decoded format
        // string, in that argument order.
        binding.infoText.text = String.format(
            StringDecoder.decode("", ""), location.latitude, location.longitude, locationHelper.getMapTypeName(mapType)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationHelper.onCreate(savedInstanceState)
        // Registers the permission launcher before the fragment is started
        permissionLauncher
    }

    override fun onStart() { super.onStart(); locationHelper.onStart() }

    override fun onResume() {
        super.onResume()
        locationHelper.onResume()
        // Locating restarts on every resume once the permission is held, so returning from the
        // settings screen or the system prompt updates the position.
        if (ContextCompat.checkSelfPermission(requireActivity(), StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED) {
            ConfigHolder.config.offlineMap.start(requireActivity(), locationOption, this)
        }
    }

    override fun onPause() { super.onPause(); locationHelper.onPause() }

    override fun onStop() { super.onStop(); locationHelper.onStop() }

    override fun onDestroy() { super.onDestroy(); locationHelper.onDestroy() }

    /**
     * A null location leaves the stored position and camera unchanged, but the source is stopped
     * either way, so each start gives at most one update.
     */
    override fun onLocation(locationInfo: GeoLocation?) {
        if (locationInfo != null) {
            ConfigHolder.config.setLocation(locationInfo)
            // Moves the camera to the new position at zoom level 10.
            locationHelper.moveCamera(locationInfo, 10.0f)
            showInfo(MapType.values()[currentIndex])
        }
        ConfigHolder.config.offlineMap.stop()
    }

    object ConfigSupplier : Function0<LocationOption> {
        override fun invoke(): LocationOption {
            return LocationOption(
                false,
                true,
                true,
                true,
                1000
            )
        }
    }

    class AdShowListenerB(
        private val fragment: MapFragment
    ) : AdLoadCallback {
        /**
         * The fragment's activity can be null after the fragment detaches; in that case nothing is
         * loaded or shown, and only the log entry is written.
         */
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventReporter.instance.recordAndForwardFifth(StringAppender.appendTo(fragment,
                StringBuilder(), "", ""))
            fragment.activity?.also { activity ->
                AdSlotManager.instanceLazy.loadAd(1020)
                // The ad is shown over the root layout through the page extension, and its events
                // go to AdStateListenerB.
                adFlyweight.showAd(activity, fragment.binding.page, AdStateListenerB(fragment))
            }
        }

        override fun onAdFailed() {
            EventReporter.instance.recordAndForwardFifth(StringAppender.appendTo(fragment,
                StringBuilder(), "", ""))
        }

        class AdStateListenerB(
            private val fragment: MapFragment
        ) : AdEventListener {
            override fun onShown() {
                EventReporter.instance.recordAndForwardFirst(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onRewarded(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String,
            ) {
                // Checks uuid, adId and requestId through checkNonNullStrings before the reward is
                // logged.
                checkNonNullStrings("", "", uuid, "",
                    "", adId, "", "", requestId)
                EventReporter.instance.recordAndForwardFourth(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onClosed() {
                EventReporter.instance.recordAndForwardEighth(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onAdError(adError: BaseError) {
                EventReporter.instance.recordAndForwardSecond(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }
        }
    }

    class AdShowListener(
        private val fragment: MapFragment
    ) : AdLoadCallback {
        /**
         * Runs for the request made in setupViews. When the fragment is still attached, it loads
         * slot 1020 again and shows the ad over the page layout.
         */
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventReporter.instance.recordAndForwardFifth(StringAppender.appendTo(fragment,
                StringBuilder(), "", ""))
            fragment.activity?.also { activity ->
                AdSlotManager.instanceLazy.loadAd(1020)
                adFlyweight.showAd(activity, fragment.binding.page, AdStateListener(fragment))
            }
        }

        /**
         * A failed load is only logged; no retry is made here, and startLocation may refresh the
         * slot later.
         */
        override fun onAdFailed() {
            EventReporter.instance.recordAndForwardFifth(StringAppender.appendTo(fragment,
                StringBuilder(), "", ""))
        }

        class AdStateListener(
            private val fragment: MapFragment
        ) : AdEventListener {
            /**
             * Each ad event writes one log entry through EventReporter, using a different
             * recording method for each event kind.
             */
            override fun onShown() {
                EventReporter.instance.recordAndForwardFirst(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            override fun onRewarded(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String,
            ) {

                // uuid, adId and requestId go through checkNonNullStrings before the reward is
                // logged; the other parameters are not read.
                checkNonNullStrings("", "", uuid, "",
                    "", adId, "", "", requestId)


                EventReporter.instance.recordAndForwardFourth(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            /**
             * Closing the ad only logs the event; nothing else on the page changes.
             */
            override fun onClosed() {
                EventReporter.instance.recordAndForwardEighth(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

            /**
             * The error object is not read; only the fact that an error occurred is logged.
             */
            override fun onAdError(adError: BaseError) {
                EventReporter.instance.recordAndForwardSecond(StringAppender.appendTo(fragment,
                    StringBuilder(), "", ""))
            }

        }
    }

}
