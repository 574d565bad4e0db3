/*
 * Runs a prize-wheel screen made of a grid of prize items from the view model, a pulsing start
 * button, a wheel animation and reward dialogs. Setup places the top bar below the status bar and
 * builds a four-column grid. It then collects view-model flows for the remaining spins, the grid
 * items and whether the start button is shown. A tap on start checks the remaining count, stops
 * the idle pulse, clears the idle flag and plays a short press pulse; SpinAnimationListener
 * handles what follows. When the wheel animation ends, a free time is added and a reward dialog
 * opens, and grid items call back here through the times interfaces.
 */
package com.app.mobile.ui.pwheel

import ads.loader.AdSlotManager
import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import audio.RewardPlayer
import audio.SoundPlayer
import IxveTor.BaseBindingFragment
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createPositionDialog
import databinding.FragmentWheelBinding
import dialogs.showDialog
import app.grid.GridSpacingDecoration
import app.grid.PrizeViewModel
import app.grid.TimesListener
import app.grid.TimesProvider
import notice.toast
import reward.RewardListener
import screen.getStatusBarHeight
import screen.switchPortraitMode
import app.util.StringDecoder as Strings
import views.ToastStyle
import views.hideView

class LuckyWheelFragment : BaseBindingFragment<FragmentWheelBinding>(), TimesProvider, TimesListener {
    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    private val viewModel: PrizeViewModel by viewModels()
    private var wheelAngle = -45f
    /**
     * Cleared when a spin starts. In this class it is set again only from the ad-shown callback,
     * and only when no reward came first.
     */
    private var isIdle = true
    private val adapter by lazy { TreasureBoxAdapter(requireContext(), this) }
    val presenter: RewardPlayer by lazy { RewardPlayer() }
    /**
     * Lazy, so a single looping-style pulse (1 → 1.2 → 1 over 1300 ms) is created, started in
     * setupViews and cancelled by onSpinClick.
     */
    private val bounceAnimator by lazy {
        ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            duration = 1300
            interpolator = BounceInterpolator()
            addUpdateListener { applyScaleUpdate(this, it) }
            addListener(AnimationEndListener(this@LuckyWheelFragment, this@apply))
        }
    }

    override fun setupViews() {
        val topLp = binding.topLayout.layoutParams as ConstraintLayout.LayoutParams
        val margin = resources.getDimension(R.dimen.wheel_margin_horizontal).toInt()
        val statusBarHeight = this@LuckyWheelFragment.requireContext().getStatusBarHeight()
        // The top margin adds the status bar height to the dimension; for example, 16 px plus 72
        // px gives 88 px, so the bar never sits under the status bar.
        topLp.setMargins(margin, (resources.getDimension(R.dimen.wheel_margin_top) + statusBarHeight).toInt(), margin, 0)
        binding.recyclerView.run {
            // The four columns must match the span count given to GridSpacingDecoration below, or
            // the spacing will not line up.
            layoutManager = GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(requireContext(), 4, this@LuckyWheelFragment))

        lifecycleScope.launchWhenCreated {
            // Collection stops when the screen leaves STARTED and restarts on return. The free
            // label shows only while the count is above zero.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.remainderFlow.collect {
                    binding.freeLabel.isVisible = it > 0
                    binding.timesLabel.text = it.toString()
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.integersFlow.collect {
                    adapter.submitList(it)
                }
            }
        }

        // Unlike the flows above, this one is only suspended while not resumed and is not
        // restarted.
        lifecycleScope.launchWhenResumed {
            viewModel.drawEnabledFlow.collect {
                binding.startButton.isVisible = it
            }
        }

        bounceAnimator.start()
        viewModel.loadIntegers()

        binding.startButton.setOnClickListener(this::onSpinClick)
        binding.wheelAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                binding.wheelAnimation.hideView()
                viewModel.addFreeTime()
                SoundPlayer.play(R.raw.wheel_reward_sound)
                val dialog = createPositionDialog(Strings.decode("", ""))
                // A local flag shared by the two dialog callbacks. The spin is re-enabled only if
                // the reward callback has not run before the ad is shown.
                var rewardGiven = false
                dialog.setOnRewardListener(object : RewardListener {
                    override fun onReward() {
                        rewardGiven = true
                    }
                })
                dialog.setOnAdShownListener {
                    if (!rewardGiven) {
                        isIdle = true
                    }
                }
                showDialog("", "", childFragmentManager, "", "", dialog, childFragmentManager)
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}

        })
        binding.drawSwitch.setOnCheckedChangeListener { compoundButton, b ->
            viewModel.setDrawEnabled(b)
        }
        lifecycleScope.launchWhenResumed {
            // Slot 1040 at banner height; the loaded view is added to the banner container.
            AdSlotManager.instanceLazy.requestAd(1040,
                resources.getDimension(R.dimen.banner_height).toInt(),
                0,
                {
                    binding.bannerContainer.addView(it)
                },
                lifecycleScope)
        }
    }

    private fun onSpinClick(view: View) {
        Analytics.recordAndForward(Strings.decode("", ""))
        // Reads the current value without suspending. At zero the method returns after a toast, so
        // the idle pulse keeps running and isIdle stays true.
        val currentTimes = viewModel.remainderFlow.value
        if (currentTimes == 0) {
            "".toast("", ToastStyle)
            return
        }
        bounceAnimator.cancel()
        isIdle = false
        ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            duration = 400
            interpolator = LinearInterpolator()
            // Blocks repeat taps while the press pulse runs.
            binding.startButton.isClickable = false
            addUpdateListener {
                applyScaleUpdate(this, it)
            }
            addListener(SpinAnimationListener(this@LuckyWheelFragment))
            start()
        }
    }

    /**
     * Applies the animator's current value to both axes so the button scales evenly.
     */
    private fun applyScaleUpdate(animator: ValueAnimator, it: ValueAnimator) {
        binding.startButton.scaleX = animator.animatedValue as Float
        binding.startButton.scaleY = animator.animatedValue as Float
    }

    /**
     * The award for this grid position is saved only if the dialog reports a reward; closing it
     * without one saves nothing.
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

    override fun getTimesAt(position: Int): Int {
        // The position must be within the adapter's current list, or the list lookup throws.
        return adapter.getBackgroundIcon(adapter.currentList[position].iconRes)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentWheelBinding {
        return FragmentWheelBinding.inflate(layoutInflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the reward player together with the fragment, after the base teardown.
        presenter.destroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the orientation setting is applied again after every return.
        requireActivity().switchPortraitMode(false)
    }
}
