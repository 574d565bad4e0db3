/*
 * Shows one place on a map in a full-screen screen, with its name, address and distance from the
 * current location, and lets the user request a permission and start tracking toward the place.
 * The place is parsed lazily from an intent extra into mapData. initViews adds the MapView2 built
 * from ConfigHolder.config to the layout and moves its camera to the place, and each lifecycle
 * callback plus onSaveInstanceState is forwarded to that view. The request button checks the
 * permission, then location services, then starts tracking; after tracking it may show a timed
 * hint dialog and, two seconds later, try to load and show an ad for slot 1020. A separate
 * coroutine also tries that ad two seconds after the screen is created.
 */
package com.app.mobile.ui.map

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import ads.action.EventReporter as Analytics
import IxveTor.ActivityTracker
import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import bindings.MapBinding
import ad.banner.DeviceChecker
import app.error.codes.BaseError
import app.build.BuildFlags
import app.location.LocationHelper
import app.location.MapOptions
import app.location.MapView2
import app.location.fromJson
import app.location.view
import app.options.ConfigHolder
import app.options.SecondaryActionDialogFragment
import app.reward.dialog.HintFragment
import app.reward.dialog.RootChecker
import app.util.StringDecoder
import utils.ActivityUtils
import app.permission.showView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.app.AlertDialog
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Plugs into BaseHintActivity by overriding getScreenName, getPresenter, getViewBinding and
 * initViews; initViews reads both mapData and adManager, so it depends on the intent extra parsing
 * to a non-null value.
 */
class MapActivity : BaseHintActivity() {

    override fun getScreenName(): String {
        // This name is the prefix of most analytics events reported below, so changing it renames
        // those events.
        return StringDecoder.decode("", "")
    }

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and is handed out as the presenter.
     */
    private val viewModel: BaseViewModel by viewModels()

    override fun getPresenter(): BaseViewModel {
        return viewModel
    }

    /**
     * Inflated once on first use; getViewBinding, initViews and the ad callbacks all share this
     * instance, so they touch the same view tree.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MapBinding.inflate(layoutInflater) }

    override fun getViewBinding(): MapBinding {
        return binding
    }

    // Map
    val adManager: MapView2 by lazy {
        // Created on first access with this activity as context; the MapOptions flags are
        // positional, and the marker drawable comes last.
        ConfigHolder.config.createMapView(
            this, MapOptions(
                true,
                true,
                false,
                false,
                false,
                false,
                false,
                R.drawable.ic_map_marker
            ), StringDecoder.decode("", "")
        )
    }
    /**
     * If fromJson returns null, the !! throws a NullPointerException on the first read; initViews
     * reads this value for the title.
     */
    val mapData by lazy {
        fromJson(intent.getStringExtra(StringDecoder.decode("", ""))
        )!!
    }

    /**
     * registerForActivityResult must run before the activity is started, which is why onCreate
     * touches this lazy value. On any answer the hint fragment is dismissed; on denial the app
     * details screen opens, and both a settings event and a click event are reported.
     */
    val permissionLauncher: ActivityResultLauncher<String> by lazy {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            permissionDialog?.dismiss()
            if (isGranted) {
                Analytics.reportClick(getScreenName() + StringDecoder.decode("", ""))
            } else {
                LocationHelper.openAppDetails(this@MapActivity)
                Analytics.reportSettings(getScreenName() + StringDecoder.decode("", ""))
                Analytics.reportClick(getScreenName() + StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Created on the first request and reused afterwards, so repeated taps show the same fragment
     * instance.
     */
    var permissionDialog: HintFragment? = null

    override fun initViews() {
        // With the screen full-screen, content draws under the status bar, so the title's top
        // margin is the status bar height plus title_top_margin; for example, 24 px plus 16 px
        // gives 40 px.
        ActivityUtils.setFullscreen(this, true)

        (binding.titleText.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0, ActivityUtils.getStatusBarHeight(
                this
            ) + resources.getDimension(com.app.mobile.ui.core.R.dimen.title_top_margin)
                .toInt(), 0, 0
        )
        binding.closeButton.setOnClickListener {
            Analytics.reportClick(StringDecoder.decode("", ""))
            finish()
        }
        // addView comes before the ConstraintSet work so that applyTo finds the map view among the
        // container's children and pins it to all four parent edges.
        binding.container.addView(adManager.view)
        ConstraintSet().apply {
            clone(binding.container)
            connect(
                adManager.view.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            connect(
                adManager.view.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            connect(
                adManager.view.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                adManager.view.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
        }.applyTo(binding.container)

        binding.titleText.text = mapData.name

        // Straight-line distance from the configured current location to the place, converted to
        // Float for formatDistance and shown after a decoded prefix.
        val distance = ConfigHolder.config.distanceCalculator.distanceBetween(
            ConfigHolder.config.currentLocation.latitude,
            ConfigHolder.config.currentLocation.longitude,
            mapData.latitude,
            mapData.longitude
        ).toFloat()
        showView(binding.infoView)
        binding.nameText.text = mapData.name
        binding.addressText.text = mapData.address
        binding.distanceText.text =
            StringDecoder.decode("", "") + LocationHelper.formatDistance(
                distance
            )
        binding.requestButton.setOnClickListener {
            Analytics.reportClick(StringDecoder.decode("", ""))
            // Three outcomes: without the permission, either a request or the settings screen;
            // with the permission but location services off, a bottom sheet; with both, tracking
            // starts.
            if (ContextCompat.checkSelfPermission(
                    this, StringDecoder.decode("", "")
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this@MapActivity, StringDecoder.decode("", "")
                    )
                    || LocationHelper.isPreferenceEnabled()
                ) {
                    // The system prompt and the HintFragment appear together, and the launcher
                    // callback dismisses the fragment once the user answers.
                    permissionLauncher.launch(StringDecoder.decode("", ""))
                    if (permissionDialog == null) {
                        permissionDialog = HintFragment.newInstance(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    }
                    permissionDialog?.show(supportFragmentManager, StringDecoder.decode("", ""))
                } else {
                    // Neither a rationale nor the preference applies, so the user goes to the app
                    // details screen instead of getting a system prompt.
                    LocationHelper.openAppDetails(this@MapActivity)
                    Analytics.reportSettings(getScreenName() + StringDecoder.decode("", ""))
                }
            } else {
                if (!LocationHelper.checkLocationEnabled(this)) {
                    val bottomSheetFragment =
                        SecondaryActionDialogFragment()
                    bottomSheetFragment.show(supportFragmentManager, StringDecoder.decode("", ""))
                } else {
                    // Tracking starts from the configured current location toward mapData.
                    ConfigHolder.config.locationTracker.track(
                        this,
                        ConfigHolder.config.currentLocation,
                        mapData
                    )
                    // && binds tighter than ||, so this means isFeatureEnabled() || (rationale &&
                    // not granted); while the feature flag is set, the hint follows every tracking
                    // start.
                    if (LocationHelper.isFeatureEnabled() ||
                        (ActivityCompat.shouldShowRequestPermissionRationale(
                            this@MapActivity,
                            StringDecoder.decode("", "")
                        )) &&
                        (ContextCompat.checkSelfPermission(
                            this, StringDecoder.decode("", "")
                        ) != PackageManager.PERMISSION_GRANTED)
                    ) {
                        // After 200 ms the dialog is shown on the activity the tracker reports as
                        // current, which need not be this one. The flag is cleared only if such an
                        // activity exists; otherwise it stays set for the next tap.
                        lifecycleScope.launch {
                            delay(200)
                            val activity = ActivityTracker.instanceLazy.currentActivity?.apply {
                                showCustomDialog(this)
                            }

                            activity?.let {
                                LocationHelper.disableFeatureFlag()
                            }
                        }

                    }
                    // This coroutine runs in the process-wide scope, so it outlives this activity.
                    // After 2000 ms it requests an ad only if the build flag is on and the device
                    // is neither restricted nor rooted.
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        delay(2000)
                        if (BuildFlags.isEnabled() && !DeviceChecker.isRestricted() && !RootChecker.isRooted()) {
                            AdSlotManager.instanceLazy.requestAd(
                                slotId = 1020,
                                callback = object : AdLoadCallback {
                                    override fun onAdLoaded(load: AdPresenter) {
                                        Analytics.reportLoad(getScreenName() + StringDecoder.decode("", ""))
                                        // Because the load may finish after this activity has
                                        // gone, the finishing and destroyed checks use the
                                        // tracker's current activity; showAd still receives this
                                        // activity and its container.
                                        ActivityTracker.instanceLazy.currentActivity?.let { it ->
                                            if (!it.isFinishing && !it.isDestroyed) {
                                                AdSlotManager.instanceLazy.refreshAd(1020)
                                                load.showAd(
                                                    this@MapActivity,
                                                    binding.container,
                                                    object : AdEventListener {
                                                        override fun onShown() {
                                                            Analytics.reportShowSuccess(getScreenName() + StringDecoder.decode("", ""))
                                                        }

                                                        override fun onClosed() {
                                                            Analytics.reportClose(getScreenName() + StringDecoder.decode("", ""))
                                                        }

                                                        override fun onAdFailedToShow(adError: BaseError) {
                                                            Analytics.reportShowFailure(getScreenName() + StringDecoder.decode("", ""))
                                                        }

                                                        override fun onRewarded(
                                                            uuid: String,
                                                            slotId: Int,
                                                            platformId: Int,
                                                            adId: String,
                                                            price: Long,
                                                            adActivityTime: Long,
                                                            requestId: String
                                                        ) {
                                                            Analytics.reportIncentive(getScreenName() + StringDecoder.decode("", ""))
                                                        }
                                                    })
                                            }
                                        }
                                    }

                                    // A failed load is reported through reportLoad, the same
                                    // method used for success, with a different decoded suffix.
                                    override fun onAdFailed() {
                                        Analytics.reportLoad(getScreenName() + StringDecoder.decode("", ""))
                                    }
                                },
                                scope = this@MapActivity.lifecycleScope
                            )
                        }
                    }

                }
            }
        }
        // Zoom 16 frames the place closely; setCenter then centres the map on the same place.
        adManager.moveCamera(mapData, 16f)
        adManager.setCenter(mapData)
        lifecycleScope.launch {
            // The block is cancelled only when the lifecycle falls below CREATED, which means
            // destruction, so this ad attempt runs once per activity instance, two seconds after
            // the screen is created.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                delay(2000)
                if (BuildFlags.isEnabled() && !DeviceChecker.isRestricted() && !RootChecker.isRooted()) {
                    AdSlotManager.instanceLazy.requestAd(
                        slotId = 1020,
                        callback = object : AdLoadCallback {
                            override fun onAdLoaded(load: AdPresenter) {
                                Analytics.reportLoad(getScreenName() + StringDecoder.decode("", ""))
                                // This path checks this activity's own state, unlike the button
                                // path, because the request is tied to this activity's lifecycle.
                                if (!isFinishing && !isDestroyed) {
                                    AdSlotManager.instanceLazy.refreshAd(1020)
                                    load.showAd(
                                        this@MapActivity,
                                        binding.container,
                                        object : AdEventListener {
                                            override fun onShown() {
                                                Analytics.reportShowSuccess(getScreenName() + StringDecoder.decode("", ""))
                                            }

                                            override fun onClosed() {
                                                Analytics.reportClose(getScreenName() + StringDecoder.decode("", ""))
                                            }

                                            override fun onAdFailedToShow(adError: BaseError) {
                                                Analytics.reportShowFailure(getScreenName() + StringDecoder.decode("", ""))
                                            }

                                            override fun onRewarded(
                                                uuid: String,
                                                slotId: Int,
                                                platformId: Int,
                                                adId: String,
                                                price: Long,
                                                adActivityTime: Long,
                                                requestId: String
                                            ) {
                                                Analytics.reportIncentive(getScreenName() + StringDecoder.decode("", ""))
                                            }
                                        })
                                }
                            }

                            // Failure is reported through reportLoad, as in the button path.
                            override fun onAdFailed() {
                                Analytics.reportLoad(getScreenName() + StringDecoder.decode("", ""))
                            }
                        },
                        scope = this@MapActivity.lifecycleScope
                    )
                }
            }
        }
    }

    /**
     * The dialog is built on the given activity but inflated with this activity's inflater, pinned
     * to the top of the window, and dismissed after 3000 ms. The dismiss runs in this activity's
     * lifecycleScope, so if this activity is destroyed first, the dismiss is cancelled.
     */
    fun showCustomDialog(activity: Activity) {
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_location_hint, null)

        val builder = AlertDialog.Builder(activity)
            .apply {
                setView(dialogView)
            }

        val dialog = builder.create()

        dialog.window?.apply {
            setGravity(Gravity.TOP)

        }

        dialog?.show()

        lifecycleScope.launch {
            delay(3000)
            dialog?.dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map is created after super.onCreate and receives the state that onSaveInstanceState
        // stored through the map.
        adManager.onCreate(savedInstanceState)
        // Registers the permission launcher before the activity is started
        permissionLauncher
    }

    override fun onStart() {
        super.onStart()
        // Each later lifecycle step is forwarded after the matching super call, keeping the map's
        // state in step with the activity.
        adManager.onStart()
    }

    override fun onResume() {
        super.onResume()
        adManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        adManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        adManager.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map writes its own state into outState; onCreate hands the same bundle back to it.
        adManager.onSaveInstanceState(outState)
    }

}
