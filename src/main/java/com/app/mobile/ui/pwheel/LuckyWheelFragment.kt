/*
 * Runs a prize-wheel screen. A grid of award boxes, a remaining-count label and a draw switch
 * follow flows from PrizeViewModel, and the start button starts a chain of animations that ends in
 * a reward dialog. A click checks the remaining count, then a short button pulse hands off to
 * SpinAnimationListener. Its wheel rotation hands off to ReturnAnimationListener, which plays
 * wheelAnimation, and the end listener of that animation grants a free time and shows the dialog.
 * The flags isIdle, rewarded, extraRotation and rotationOffset are shared between the fragment and
 * these listener classes, and every collector and listener is started from setupViews.
 */
package com.app.mobile.ui.pwheel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R as CoreR
import app.grid.AwardStatus
import media.RewardPlayer
import app.permission.showView
import app.reward.dialog.RewardListener
import app.util.StringDecoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ads.loader.AdSlotManager
import ads.action.EventReporter as Analytics
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.content.pm.ActivityInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.sound.SoundPlayer
import IxveTor.BaseBindingFragment
import com.app.mobile.ui.core.TaskDialogs.createPositionDialog
import databinding.FragmentWheelBinding
import ad.banner.DialogUtils.showDialog
import app.grid.GridSpacingDecoration
import app.grid.PrizeViewModel
import app.grid.TimesListener
import app.grid.TimesProvider
import app.permission.ToastHelper
import utils.ActivityUtils
import app.util.StringDecoder as Strings
import app.permission.hideView

/**
 * Implements TimesProvider and TimesListener and passes itself to TreasureBoxAdapter and
 * GridSpacingDecoration. onTimesChanged opens a reward dialog for a grid position, and getTimesAt
 * maps a position to the background for its status.
 */
class LuckyWheelFragment : BaseBindingFragment<FragmentWheelBinding>(), TimesProvider, TimesListener {
    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    /**
     * viewModels() scopes the view model to this fragment, so its flows outlive configuration
     * changes but not the fragment.
     */
    private val viewModel: PrizeViewModel by viewModels()

    /**
     * Created on first use. It is paused in onPause and released in onDestroy, and onDestroy
     * creates it if nothing touched it earlier.
     */
    val rewardPlayer by lazy { RewardPlayer() }

    /**
     * Lazy because requireContext() needs an attached fragment; it is first touched in setupViews.
     */
    private val adapter by lazy { TreasureBoxAdapter(requireContext(), this) }

    private lateinit var spinAnimator: ObjectAnimator
    /**
     * Degrees added past the three full turns. At the default 0, a spin from rotation 30 ends at
     * 1110; with 45 it would end at 1155.
     */
    @JvmField var extraRotation = 0f
    private var rotationOffset = 0f
    /**
     * Set by RewardCallback when its reward fires.
     */
    @JvmField var rewarded = false

    /**
     * Each call launches a new collection in lifecycleScope that lasts until the fragment is
     * destroyed, so calling it twice collects twice.
     */
    fun collectAwards() {
        lifecycleScope.launch {
            viewModel.awardStatus.collect(ListCollector(this@LuckyWheelFragment))
        }
    }

    fun collectRemaining() {
        lifecycleScope.launch {
            viewModel.remainderTimes.collect(ValueCollector(this@LuckyWheelFragment))
        }
    }

    /**
     * Suspends for as long as the flow is collected; setupViews wraps it in launchWhenResumed so
     * it only runs while resumed.
     */
    suspend fun collectChecked() {
        viewModel.drawEnabled.collect(CheckedCollector(this))
    }

    private class ListCollector(private val fragment: LuckyWheelFragment)
        : FlowCollector<List<AwardStatus>> {
        override suspend fun emit(value: List<AwardStatus>) {
            updateList(value)
        }

        private suspend fun updateList(list: List<AwardStatus>) {
            fragment.adapter.submitList(list, true)
        }
    }

    private class ValueCollector(private val fragment: LuckyWheelFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            showValue(value)
        }

        private suspend fun showValue(value: Int) {
            // timesText is formatted with the fixed count 1 on every emission, while remainingText
            // gets the emitted remaining count.
            fragment.binding.timesText.text = fragment.getString(R.string.wheel_times, 1)
            fragment.binding.remainingText.text = fragment.getString(R.string.wheel_remaining, value)
        }
    }

    private class CheckedCollector(private val fragment: LuckyWheelFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateChecked(value)
        }

        private suspend fun updateChecked(checked: Boolean) {
            // setChecked fires the switch's change listener only when the state actually changes,
            // and that listener writes the value back through setDrawEnabled.
            fragment.binding.drawSwitch.setChecked(checked)
        }
    }

    class SpinAnimationListener(private val fragment: LuckyWheelFragment) : Animator.AnimatorListener {
        /**
         * Runs when the 400 ms button pulse from onSpinClick ends. The rotation starts from the
         * wheel's current angle, so angles accumulate across spins.
         */
        override fun onAnimationEnd(animation: Animator) {
            // Spins three more turns plus the extra angle before stopping
            val returnAnimator = ObjectAnimator.ofFloat(fragment.binding.wheel, StringDecoder.decode("", ""),
                fragment.binding.wheel.rotation,
                fragment.binding.wheel.rotation + 1080f + fragment.extraRotation
            )
            returnAnimator.setDuration(RETURN_DURATION)
            returnAnimator.interpolator = AccelerateDecelerateInterpolator()
            returnAnimator.addListener(ReturnAnimationListener(fragment))
            returnAnimator.start()
            fragment.rewardPlayer.play(CoreR.raw.wheel_spin, 0)
            // The presenter grows to 1.2 over 400 ms, and the shrink starts 2100 ms later and
            // takes 400 ms, so it finishes at 2500 ms together with the RETURN_DURATION rotation.
            ViewCompat.animate(fragment.binding.presenter).scaleX(1.2f).scaleY(1.2f).setDuration(400L)
                .start()
            // Launched in lifecycleScope, so the delayed shrink is dropped if the fragment is
            // destroyed first.
            fragment.lifecycleScope.launch {
                delay(2100L)
                ViewCompat.animate(fragment.binding.presenter).scaleX(1f).scaleY(1f).setDuration(400L)
                    .start()
            }
        }

        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit
    }

    class ReturnAnimationListener(private val fragment: LuckyWheelFragment) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            fragment.rotationOffset = 0f
            // Re-enables the start button that onSpinClick disabled, so a new spin can only begin
            // after the wheel stops.
            fragment.binding.startButton.isClickable = true
            // The wheelAnimation end listener registered in setupViews continues the chain with
            // the reward dialog.
            showView(fragment.binding.wheelAnimation)
            fragment.binding.wheelAnimation.playAnimation()
        }

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit
    }

    /**
     * Sets both the fragment's rewarded flag and the caller's BooleanRef, so the caller sees the
     * result through its own reference. spinAnimator is lateinit and must be assigned before
     * onReward fires.
     */
    class RewardCallback(private val fragment: LuckyWheelFragment, private val rewardedRef: Ref.BooleanRef) : RewardListener {
        override fun onReward() {
            fragment.spinAnimator.start()
            fragment.rewarded = true
            rewardedRef.element = true
        }
    }

    private var wheelAngle = -45f
    /**
     * Cleared when a spin starts, and set back to true when the reward dialog is dismissed without
     * its reward listener firing.
     */
    var isIdle = true
    @JvmField var adShown = false
    /**
     * Idle pulse of the start button, scaling 1 → 1.2 → 1 over 1300 ms with a bounce. It is
     * started in setupViews and cancelled when a spin starts.
     */
    val wheelAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            duration = 1300
            interpolator = BounceInterpolator()
            addUpdateListener { applyScaleUpdate(this, it) }
            addListener(AnimationEndListener(this@LuckyWheelFragment, this@apply))
        }
    }

    override fun setupViews() {
        // The top margin adds the status bar height to the dimension, so a 16 px margin and a 24
        // px status bar give 40 px.
        val topLp = binding.topLayout.layoutParams as ConstraintLayout.LayoutParams
        val margin = resources.getDimension(R.dimen.wheel_margin_horizontal).toInt()
        val statusBarHeight = ActivityUtils.getStatusBarHeight(this@LuckyWheelFragment.requireContext())
        topLp.setMargins(margin, (resources.getDimension(R.dimen.wheel_margin_top) + statusBarHeight).toInt(), margin, 0)
        binding.recyclerView.run {
            // Four columns, matching the span count passed to GridSpacingDecoration.
            layoutManager = GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(requireContext(), 4, this@LuckyWheelFragment))

        collectRemaining()
        collectAwards()
        // Unlike the two collectors above, this one only collects while the fragment is resumed
        // and is suspended otherwise.
        lifecycleScope.launchWhenResumed {
            collectChecked()
        }

        wheelAnimator.start()
        viewModel.loadIntegers()

        binding.startButton.setOnClickListener(this::onSpinClick)
        binding.wheelAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            // Fires when the win animation finishes. It hides the animation, grants a free time
            // through addFreeTime, plays the reward sound and opens the dialog.
            override fun onAnimationEnd(p0: Animator) {
                binding.wheelAnimation.hideView()
                viewModel.addFreeTime()
                SoundPlayer.play(R.raw.wheel_reward_sound)
                val dialog = createPositionDialog(Strings.decode("", ""))
                // A BooleanRef lets the dialog's reward listener and dismiss listener share one
                // mutable flag across two anonymous objects.
                val rewardGiven = Ref.BooleanRef()
                dialog.setOnRewardListener(object : RewardListener {
                    override fun onReward() {
                        rewardGiven.element = true
                    }
                })
                val shownCallback = RewardAdShownCallback(this@LuckyWheelFragment, rewardGiven)
                dialog.setOnDialogDismissListener {
                    // Without a reward the screen returns to idle; in either case the dismiss is
                    // passed on to RewardAdShownCallback, which holds the same flag.
                    if (!rewardGiven.element) {
                        isIdle = true
                    }
                    shownCallback.onActivityReady(it)
                }
                showDialog("", "", childFragmentManager, "", "", dialog, childFragmentManager)
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}

        })
        binding.drawSwitch.setOnCheckedChangeListener { compoundButton, b ->
            viewModel.setDrawEnabled(b)
        }
        // The banner request waits until the fragment is resumed, and its height comes from the
        // banner_height dimension.
        lifecycleScope.launchWhenResumed {
            AdSlotManager.instanceLazy.requestAd(1040,
                resources.getDimension(R.dimen.banner_height).toInt(),
                0,
                AdDisplayListener(this@LuckyWheelFragment),
                lifecycleScope)
        }
    }

    private fun onSpinClick(view: View) {
        Analytics.recordAndForward(Strings.decode("", ""))
        // Reads the current value of remainderTimes without collecting it; only a value of exactly
        // 0 stops the spin here.
        val currentTimes = viewModel.remainderTimes.value
        if (currentTimes == 0) {
            ToastHelper.report("", "", ToastHelper.instance)
            return
        }
        // Stops the idle pulse so that it and the spin pulse do not both drive the button's scale.
        wheelAnimator.cancel()
        isIdle = false
        ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            duration = 400
            interpolator = LinearInterpolator()
            // Disabled before the pulse and re-enabled only by ReturnAnimationListener, so taps
            // during the whole pulse-and-spin sequence are ignored.
            binding.startButton.isClickable = false
            addUpdateListener {
                applyScaleUpdate(this, it)
            }
            addListener(SpinAnimationListener(this@LuckyWheelFragment))
            start()
        }
    }

    /**
     * Both scale axes follow the first animator's current value. Both update listeners pass the
     * same animator as the second parameter, and it goes unused.
     */
    private fun applyScaleUpdate(animator: ValueAnimator, it: ValueAnimator) {
        binding.startButton.scaleX = animator.animatedValue as Float
        binding.startButton.scaleY = animator.animatedValue as Float
    }

    /**
     * Opens a dialog for the tapped grid position. saveAward runs only if the dialog reports a
     * reward, so a dismissal without one saves nothing.
     */
    override fun onTimesChanged(position: Int) {
        Analytics.recordAndForward(Strings.decode("", ""))
        val dialog = createPositionDialog(Strings.decode("", ""))
        dialog.setOnRewardListener(object : RewardListener {
            override fun onReward() {
                viewModel.saveAward(position)
            }
        })
        showDialog("", "", childFragmentManager, "", "", dialog, childFragmentManager)
    }

    /**
     * Looks up the item at position in the adapter's items and returns the background icon the
     * adapter picks for its status.
     */
    override fun getTimesAt(position: Int): Int {
        return adapter.getBackgroundIcon(adapter.items[position].status)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentWheelBinding {
        return FragmentWheelBinding.inflate(layoutInflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        rewardPlayer.pause()
    }

    /**
     * Locks the activity to portrait each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        ActivityUtils.setScreenOrientation(requireActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false)
    }

    companion object {
        /**
         * Length of the return rotation in milliseconds; the presenter's grow, wait and shrink in
         * SpinAnimationListener add up to the same 2500.
         */
        private const val RETURN_DURATION = 2500L
    }
}
