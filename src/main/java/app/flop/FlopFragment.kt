/*
 * Shows a three-column grid of nine cards with a checkbox and a counter, both bound to
 * CounterViewModel, along with two ad slots. setupViews loads the ads, fills the adapter with
 * unflipped cards, starts the first card and links the view model's flows to the widgets in both
 * directions. A card tap reaches onIndexSelected through the adapter, spends one count and opens a
 * reward dialog. Only a reward that fires before the dialog is dismissed leads to flipCard, which
 * does something only while the checkbox is checked.
 */
package app.flop

import ad.banner.DialogUtils
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import IxveTor.ActivityListener
import IxveTor.ActivityTracker
import IxveTor.BaseBindingFragment
import IxveTor.GridSpacingDecoration
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.showView
import app.reward.dialog.RewardListener
import app.ui.binding.ListItemBinding
import app.util.StringDecoder as Strings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import com.app.mobile.ui.flop.FlopAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FlopFragment
    : BaseBindingFragment<ListItemBinding>(),
        OnIndexSelectedListener {

    private val viewModel: CounterViewModel by viewModels()
    // Lazy because requireContext needs an attached fragment; passing this as the listener routes
    // card taps to onIndexSelected.
    private val adapter: FlopAdapter by lazy { FlopAdapter(requireContext(), this) }

    override fun getScreenName(): String = Strings.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ListItemBinding {
        return ListItemBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // Slot 1020 is requested only when a cached ad exists for it, and refreshAd runs only
        // after that ad has been shown.
        if (AdManager.instance.hasCachedAd(1020, 0, 0)) {
            AdManager.instance.requestCachedAd(
                1020,
                callback = object : AdLoadCallback {
                    override fun onAdLoaded(adPresenter: AdPresenter) {
                        val currentActivity = ActivityTracker.instance.currentActivity
                        // The ad is shown only when the tracker reports a current activity,
                        // although requireActivity supplies the activity that is actually used.
                        if (currentActivity != null) {
                            adPresenter.showAd(requireActivity(), binding.rootLayout, null)
                            AdManager.instance.refreshAd(1020)
                        }
                    }

                    override fun onAdFailed() { /* no-op */
                    }
                }, scope = lifecycleScope
            )
        }
        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.grid_item_spacing).toInt()
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(3, spacing, spacing, false)
        )
        // Nine cards, all unflipped and still, fill three rows under the three-column decoration.
        val items = listOf(
            FlopState(false, FlopAnimStatus.STILLNESS),
            FlopState(false, FlopAnimStatus.STILLNESS),
            FlopState(false, FlopAnimStatus.STILLNESS),
            FlopState(false, FlopAnimStatus.STILLNESS),
            FlopState(false, FlopAnimStatus.STILLNESS),
            FlopState(false, FlopAnimStatus.STILLNESS),
            FlopState(false, FlopAnimStatus.STILLNESS),
            FlopState(false, FlopAnimStatus.STILLNESS),
            FlopState(false, FlopAnimStatus.STILLNESS),
        )
        adapter.updateItems(items, isDataChanged = true)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // The cast throws ClassCastException unless the default animator is a SimpleItemAnimator;
        // the animator is then removed, so notifyItemChanged in flipCard redraws without item
        // animations.
        binding.recyclerView.itemAnimator = null

        lifecycleScope.launch {
            // startFirst runs 100 ms after the items are set, inside lifecycleScope, so it is
            // cancelled if the fragment is destroyed first.
            delay(100L)
            adapter.startFirst()
        }

        lifecycleScope.launchWhenResumed {
            // flopFlow drives the checkbox only while resumed; a value that differs from the
            // current state fires the change listener, which passes it back to setFlopped.
            viewModel.flopFlow.collect { isChecked ->
                binding.checkBox.isChecked = isChecked
            }
        }

        lifecycleScope.launchWhenCreated {
            // The count is collected from the created state onward, so the text stays current
            // while the fragment is paused.
            viewModel.countFlow.collect { count ->
                binding.divider.text = count.toString()
            }
        }

        binding.checkBox.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            viewModel.setFlopped(isChecked)
        }

        val width = (resources.getDimension(R.dimen.ad_container_width)).toInt()
        AdManager.instance.requestAd(
            1040,
            width,
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    // The container is made visible before the ad is shown and is hidden again on
                    // an error or after a reward.
                    binding.container.showView()
                    adPresenter.showAd(
                        requireActivity(),
                        binding.container,
                        object : AdEventListener {
                            override fun onShown() { /* no-op */
                            }

                            override fun onError(error: BaseError) {
                                binding.container.hideView()
                            }

                            override fun onClosed() { /* no-op */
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
                                NullChecks.checkNonNullStrings(
                                    "",
                                    "",
                                    uuid,
                                    "",
                                    "",
                                    adId,
                                    "",
                                    "",
                                    requestId
                                )

                                binding.container.hideView()
                            }
                        }
                    )
                }

                override fun onAdFailed() { /* no-op */
                }
            }, lifecycleScope
        )
    }

    override fun onIndexSelected(index: Int) {
        // The count gates every flip: at zero a report is made and nothing else happens.
        if (viewModel.countFlow.value == 0) {
            ErrorReporter.report("", "", ToastHelper.instance)
            return
        } else {
            lifecycleScope.launchWhenResumed {
                // The count drops before the dialog appears, so closing it without a reward still
                // costs one; with a count of 1 this tap leaves 0, and the next tap only reports.
                viewModel.decrementCount()
                val dialog = TaskDialogs.createPositionDialog(Strings.decode("", ""))
                // The local flag is captured by both listeners: the reward sets it and the
                // dismissal reads it.
                var hasRewarded = false
                dialog.setOnRewardListener(object : RewardListener {
                    override fun onReward() {
                        hasRewarded = true
                    }
                })
                dialog.setOnDialogDismissListener(object : ActivityListener {
                    override fun onActivityReady(activity: FragmentActivity) {
                        if (hasRewarded) {
                            lifecycleScope.launchWhenResumed {
                                // The flip starts 700 ms after dismissal and only while the
                                // fragment is resumed.
                                delay(700L)
                                flipCard(index)
                            }
                        }
                    }
                })
                DialogUtils.showDialog(
                    "",
                    "",
                    childFragmentManager,
                    "",
                    "",
                    dialog,
                    childFragmentManager
                )
            }
        }
    }

    // Does nothing while the checkbox is unchecked; otherwise it either resets the whole grid or
    // marks one card to animate.
    fun flipCard(index: Int) {
        if (binding.checkBox.isChecked) {

            // For example, when all nine cards are flopped they are replaced by nine fresh
            // unflipped cards; otherwise the card after index is flipped.
            if (adapter.items.all { it.flopped }) {
                // All cards are flipped, reset them
                val shuffledCards = listOf(
                    FlopState(false, FlopAnimStatus.STILLNESS),
                    FlopState(false, FlopAnimStatus.STILLNESS),
                    FlopState(false, FlopAnimStatus.STILLNESS),
                    FlopState(false, FlopAnimStatus.STILLNESS),
                    FlopState(false, FlopAnimStatus.STILLNESS),
                    FlopState(false, FlopAnimStatus.STILLNESS),
                    FlopState(false, FlopAnimStatus.STILLNESS),
                    FlopState(false, FlopAnimStatus.STILLNESS),
                    FlopState(false, FlopAnimStatus.STILLNESS),
                )
                adapter.updateItems(shuffledCards, isDataChanged = true)
            } else {
                // Not all cards are flipped, flip the next one
                val nextIndex = if (index == adapter.items.size - 1) 0 else index + 1
                // The existing state object is changed in place, so notifyItemChanged is needed
                // for the adapter to rebind that position.
                adapter.items[nextIndex].setFlopAnimStatus(FlopAnimStatus.FLOP)
                adapter.notifyItemChanged(nextIndex)
            }
        }
    }
}
