package com.app.mobile.ui.pwheel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.mobile.ui.core.R as CoreR
import com.b.w.mobile.ui.pwheel.databinding.FWheelBinding
import app.grid.AwardStatus
import media.RewardPlayer
import permission.showView
import reward.RewardListener
import app.util.StringDecoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LuckyWheelFragment : DialogFragment(R.layout.f_wheel) {

    private val binding by viewBinding(FWheelBinding::bind)

    private val viewModel: LuckyWheelViewModel by viewModels()

    val rewardPlayer by lazy { RewardPlayer() }

    private lateinit var adapter: WheelAdapter

    private lateinit var spinAnimator: ObjectAnimator
    @JvmField var extraRotation = 0f
    private var rotationOffset = 0f
    @JvmField var rewarded = false

    fun collectAwards() {
        lifecycleScope.launch {
            viewModel.awardList.collect(ListCollector(this@LuckyWheelFragment))
        }
    }

    fun collectRemaining() {
        lifecycleScope.launch {
            viewModel.bounceAnimator.collect(ValueCollector(this@LuckyWheelFragment))
        }
    }

    suspend fun collectChecked() {
        viewModel.checked.collect(CheckedCollector(this))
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
            fragment.binding.timesText.text = fragment.getString(R.string.wheel_times, 1)
            fragment.binding.remainingText.text = fragment.getString(R.string.wheel_remaining, value)
        }
    }

    private class CheckedCollector(private val fragment: LuckyWheelFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            updateChecked(value)
        }

        private suspend fun updateChecked(checked: Boolean) {
            fragment.binding.checkBox.setChecked(checked)
        }
    }

    class SpinAnimationListener(private val fragment: LuckyWheelFragment) : Animator.AnimatorListener {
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
            ViewCompat.animate(fragment.binding.presenter).scaleX(1.2f).scaleY(1.2f).setDuration(400L)
                .start()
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
            fragment.binding.startButton.isClickable = true
            showView(fragment.binding.closeView)
            fragment.binding.closeView.startBounce()
        }

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit
    }

    class RewardCallback(private val fragment: LuckyWheelFragment, private val rewardedRef: Ref.BooleanRef) : RewardListener {
        override fun onReward() {
            fragment.spinAnimator.start()
            fragment.rewarded = true
            rewardedRef.element = true
        }
    }

    companion object {
        private const val RETURN_DURATION = 2500L
    }
}
