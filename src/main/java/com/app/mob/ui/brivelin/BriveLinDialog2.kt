/*
 * Shows a reward message in a fixed-size, undimmed dialog that closes itself 2500 ms after it is
 * resumed. newInstance stores a remaining-times count and a reward in the fragment arguments.
 * initViews reads both back and picks one of two string resources by the count. Create the dialog
 * through newInstance so the arguments exist before initViews runs.
 */
package com.app.mob.ui.brivelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseBindingDialogFragment
import databinding.NoviceAwardDialogBinding
import kotlinx.coroutines.delay
import app.util.StringDecoder

class BriveLinDialog2 : BaseBindingDialogFragment<NoviceAwardDialogBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun initViews() {
        val remainingTimes = arguments?.getInt(StringDecoder.decode("", ""), 0)
        val reward = arguments?.getInt(StringDecoder.decode("", ""), 0)
        // Only a count of exactly 0 picks the reward-only text. For example, (0, 50) formats just
        // 50, while (2, 50), or a null count from a missing Bundle, uses the text with both
        // values.
        if (remainingTimes != null && remainingTimes == 0) {
            binding.tvContent.text = getString(R.string.novice_award_reward, reward)
        } else {
            binding.tvContent.text = getString(R.string.novice_award_remaining_times_reward, remainingTimes, reward)
        }

        // Closes the dialog by itself once it has been shown for animDuration ms
        lifecycleScope.launchWhenResumed {
            // Under launchWhenResumed this wait starts only after resume, and a pause holds the
            // dismissal until the fragment is resumed again. The job is cancelled when the
            // lifecycle is destroyed.
            delay(animDuration)
            dismissAllowingStateLoss()
        }
    }

    override fun getWindowWidth(): Int
        = resources.getDimension(com.app.mobile.ui.core.R.dimen.novice_award_dialog_width).toInt()

    override fun getWindowHeight(): Int
        = resources.getDimension(com.app.mobile.ui.core.R.dimen.novice_award_dialog_height).toInt()

    override fun getDimAmount(): Float
        = 0.0f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NoviceAwardDialogBinding {
        return NoviceAwardDialogBinding.inflate(inflater, container, false)
    }

    companion object {
        const private val animDuration = 2500L

        /**
         * The values go into the fragment arguments Bundle, so they are restored when the system
         * recreates the fragment.
         */
        fun newInstance(remainingTimes: Int, reward: Int): BriveLinDialog2 {
            return BriveLinDialog2().apply {
                arguments = Bundle().apply {
                    putInt(StringDecoder.decode("", ""), remainingTimes)
                    putInt(StringDecoder.decode("", ""), reward)
                }
            }
        }
    }
}
