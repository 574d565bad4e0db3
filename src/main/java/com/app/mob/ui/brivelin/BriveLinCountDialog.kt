/*
 * Shows a reward number in a fixed-size, undimmed dialog that closes itself 2500 ms after it is
 * resumed. newInstance puts the reward into the fragment arguments, and initViews reads it back
 * once the binding exists. Create the dialog through newInstance so the arguments are set before
 * initViews runs.
 */
package com.app.mob.ui.brivelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseBindingDialogFragment
import databinding.NoviceAwardCountDialogBinding
import kotlinx.coroutines.delay
import app.util.StringDecoder

class BriveLinCountDialog : BaseBindingDialogFragment<NoviceAwardCountDialogBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun initViews() {
        // With no arguments Bundle the safe call gives null, and with a Bundle that lacks the key
        // getInt returns the 0 default.
        val reward = arguments?.getInt(StringDecoder.decode("", ""), 0)
        binding.tvReward.text = reward.toString()

        // Closes the dialog by itself once it has been shown for animDuration ms
        lifecycleScope.launchWhenResumed {
            delay(animDuration)
            // This dismisses even after the host has saved its state, where plain dismiss would
            // throw.
            dismissAllowingStateLoss()
        }
    }

    override fun getWindowWidth(): Int
        = resources.getDimension(com.app.mobile.ui.core.R.dimen.novice_award_count_dialog_width).toInt()

    override fun getWindowHeight(): Int
        = resources.getDimension(com.app.mobile.ui.core.R.dimen.novice_award_count_dialog_height).toInt()

    override fun getDimAmount(): Float
        = 0.0f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): NoviceAwardCountDialogBinding {
        return NoviceAwardCountDialogBinding.inflate(inflater, container, false)
    }

    companion object {
        const private val animDuration = 2500L

        fun newInstance(reward: Int): BriveLinCountDialog {
            return BriveLinCountDialog().apply {
                arguments = Bundle().apply {
                    putInt(StringDecoder.decode("", ""), reward)
                }
            }
        }
    }
}
