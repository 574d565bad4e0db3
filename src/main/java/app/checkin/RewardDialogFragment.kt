/*
 * Shows a reward result: onCreate reads the reward from the arguments, and initViews renders it as
 * sized text, spins rotateView and posts a Coin event on the shared EventBus. A coroutine tied to
 * the fragment's lifecycle waits 3000 ms, which matches one animator pass, then dismisses this
 * dialog and shows CheckInDialog on the parent fragment manager.
 */
package app.checkin

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ads.ui.Coin
import IxveTor.BaseBindingDialogFragment
import app.binding.RewardDialogBinding
import app.permission.formatPercentInt
import eventbus.EventBus
import eventbus.ServiceLocator
import app.util.StringDecoder as Strings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardDialogFragment : BaseBindingDialogFragment<RewardDialogBinding>() {
    override fun getScreenName(): String
        = Strings.decode("", "")
    /**
     * Stays -1 when the fragment is built by the no-argument newInstance(), since arguments are
     * then null.
     */
    private var reward = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RewardDialogBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply { reward = getInt(rewardKey) }
    }

    override fun initViews() {
        binding.textView.text =
            StringBuilder(reward.formatPercentInt()).append(Strings.decode("", "")).toString().buildSizedSpan()
        startRotation()
        // Cancelled along with lifecycleScope if the fragment is destroyed first, in which case
        // CheckInDialog is not shown.
        lifecycleScope.launch {
            delay(3000L)
            dismissAllowingStateLoss()
            val manager = parentFragmentManager
            CheckInDialog().show(manager, Strings.decode("", ""))
        }
        val coin = Coin(0)
        val bus = ServiceLocator.get(EventBus::class.java)
        val name = Coin::class.java.name
        // Posts a Coin built with 0, keyed by Coin's fully qualified class name.
        bus.post(name, coin, 0L)
    }

    private fun startRotation() {
        // 0 to 1080 degrees is three full turns per 3000 ms pass, and repeatCount 1 adds one
        // restarted pass.
        ValueAnimator.ofFloat(0f, 1080f).apply {
            duration = 3000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = 1
            addUpdateListener { animator -> updateRotation(animator) }
        }.start()
    }

    private fun ValueAnimator.updateRotation(animator: ValueAnimator) {
        binding.rotateView.rotation = animator.animatedValue as Float
    }

    override fun onPause() {
        super.onPause()
        binding.rotateView.animate().cancel()
    }

    // Shrinks every character except the last one
    private fun String.buildSizedSpan() = SpannableString(this).apply {
        // For a 3-character string lastIndex is 2, so indices 0 and 1 get 28 dp and the last
        // character keeps the view's size.
        setSpan(AbsoluteSizeSpan(28, true), 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        private val rewardKey = Strings.decode("", "")

        @JvmStatic
        fun newInstance() = RewardDialogFragment()

        @JvmStatic
        fun newInstance(reward: Int) = RewardDialogFragment().apply {
            arguments = Bundle().apply { putInt(Strings.decode("", ""), reward) }
        }

        @JvmStatic
        fun newInstanceWithReward(reward: Int) = newInstance(reward)
    }
}
