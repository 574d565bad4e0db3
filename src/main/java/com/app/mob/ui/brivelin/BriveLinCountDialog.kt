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

    override val screenName: String
        get() = StringDecoder.decode("", "")

    override fun initViews() {
        val reward = arguments?.getInt(StringDecoder.decode("", ""), 0)
        binding.tvReward.text = reward.toString()

        // Closes the dialog by itself once it has been shown for animDuration ms
        lifecycleScope.launchWhenResumed {
            delay(animDuration)
            dismissAllowingStateLoss()
        }
    }

    override val windowWidth: Int
        get() = resources.getDimension(com.app.mobile.ui.core.R.dimen.novice_award_count_dialog_width).toInt()

    override val windowHeight: Int
        get() = resources.getDimension(com.app.mobile.ui.core.R.dimen.novice_award_count_dialog_height).toInt()

    override val dimAmount: Float
        get() = 0.0f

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
