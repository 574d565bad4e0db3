/*
 * Shows a map view stretched over a constraint container, with a selectable list of RouteSelection
 * items below it in the layout. A delayed ad may then be shown in the same container. The map view
 * is built lazily from ConfigHolder.config and added in initViews. Each lifecycle callback
 * (create, start, resume, pause, stop, save state, destroy) is forwarded to the map view after the
 * matching super call.
 */
package com.app.mobile.ui.map

import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import ads.action.EventReporter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import IxveTor.GridSpacingDecoration
import IxveTor.ResultCallback
import databinding.ActivityMapBinding
import ad.banner.DeviceChecker
import app.build.BuildFlags
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.location.MapOptions
import app.location.fromJson
import app.options.ChoiceAdapter
import app.options.ConfigHolder
import app.options.RouteSelection
import ad.cache.AdPresenter
import app.reward.dialog.RootChecker
import app.util.StringDecoder
import utils.ActivityUtils

class MapActivity2 : BaseHintActivity() {

    private val viewModel: BaseViewModel by viewModels()
    override fun getScreenName(): String = StringDecoder.decode("", "")
    override fun getPresenter(): BaseViewModel = viewModel

    /**
     * Built once and shared by getViewBinding and initViews, so both use the same view tree.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityMapBinding.inflate(layoutInflater)
    }
    override fun getViewBinding(): ActivityMapBinding = binding

    val adapter by lazy {
        ChoiceAdapter(this)
    }

    // Map view hosted in this screen
    val bannerView by lazy {
        // Built lazily on first access, so the first use here decides when the map view is
        // created.
        ConfigHolder.config.createMapView(
            this,
            MapOptions(true, true, false, false, false, false, false, R.drawable.my_location_icon),
            StringDecoder.decode("", "")
        )
    }

    val intentData by lazy {
        // The non-null assertion throws a NullPointerException when fromJson returns null.
        fromJson(intent.getStringExtra(StringDecoder.decode("", "")))!!
    }

    override fun initViews() {
        ActivityUtils.setLightStatusBar(this, true)
        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.container.addView(bannerView.getView())

        val constraintSet = ConstraintSet()
        // Cloning copies the constraints the container already has, so applyTo below changes only
        // the map view's four edges and keeps the rest of the layout.
        constraintSet.clone(binding.container)

        // Pinning all four edges to the parent makes the map view fill the container.
        constraintSet.connect(bannerView.getView().id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(bannerView.getView().id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(bannerView.getView().id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(bannerView.getView().id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        constraintSet.applyTo(binding.container)

        binding.recyclerView.adapter = adapter

        val spacing = resources.getDimension(com.app.mobile.ui.core.R.dimen.grid_spacing).toInt()
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(3, spacing, spacing, false))

        adapter.onItemSelected = object : ResultCallback<RouteSelection> {
            override fun onResult(t: RouteSelection) {
                EventReporter.instance.recordAndForwardSixth(StringDecoder.decode("", ""))
                // This gives single-choice behaviour. For example, if A is checked and B is
                // tapped, A is unchecked, B is checked and the list redraws. Tapping A again, or
                // tapping anything when no item is checked, leaves the state unchanged.
                val selectedItem = adapter.items.firstOrNull { it.checked }
                if (selectedItem !== t && selectedItem != null) {
                    selectedItem.checked = false
                    t.checked = true
                    adapter.notifyDataSetChanged()
                }
            }
        }

        lifecycleScope.launch {
            // The block starts once the activity reaches CREATED and is cancelled at destroy.
            // Closing the screen within the 2000 ms delay therefore skips the ad request.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                delay(2000)
                if (BuildFlags.isAdEnabled() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()) {
                    AdSlotManager.getInstance()
                        .requestAd(1020, callback = object : AdLoadCallback {
                            override fun onAdLoaded(flyweight: AdPresenter) {
                                // The load result can come back after the screen has closed, so
                                // the ad is shown and recorded only while the activity is still
                                // alive.
                                if (!isFinishing && !isDestroyed) {
                                    flyweight.showAd(this@MapActivity2, binding.container, null)
                                    AdSlotManager.getInstance().recordAdShown(1020)
                                }
                            }

                            override fun onAdFailed() {

                            }
                        }, scope = lifecycleScope)
                }
            }
        }

    }

    private fun onCloseClicked(view: View) {
        // The event is reported before finish() closes the screen.
        EventReporter.instance.recordAndForwardSixth(StringDecoder.decode("", ""))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view receives the saved state after super.onCreate.
        bannerView.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        bannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        bannerView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bannerView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        bannerView.onStart()
    }

    override fun onStop() {
        super.onStop()
        bannerView.onStop()
    }
}
