package app.reward.dialog

import IxveTor.BaseBindingDialogFragment
import databinding.RatingDialogBinding
import util.ActivityUtils
import app.ads.ui.WalletManager
import app.reward.TaskCoordinator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class RatingDialogFragment : BaseBindingDialogFragment<RatingDialogBinding>() {

    var onConfirm: () -> Unit = {}

    companion object {
        @JvmStatic
        fun newInstance(
            taskPosition: String = Kvv38v2vvK.B879tt3ttBt_2.B114ee6eeeB("", "")
        ) = RatingDialogFragment().apply {
            arguments = Bundle().apply {
                putString(Kvv38v2vvK.B879tt3ttBt_2.B114ee6eeeB("", ""), taskPosition)
            }
        }
    }

    override fun getDialogWidth() = -1
    override fun getScreenName(): String = Kvv38v2vvK.B879tt3ttBt_2.B114ee6eeeB("", "")

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): RatingDialogBinding {
        return RatingDialogBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.setFullScreen(requireActivity(), true)
    }

    override fun initViews() {
        setCancelOnTouchOutside(false)
        setCancelable(false)

        val withdrawValue = WalletManager.withdrawAmountFlow.value
        val total = ValueScaler.scale(TaskCoordinator, withdrawValue)

        binding.scoreText.text = total.toString()
        binding.progressBar.progress = (total / 5).toInt()

        binding.ratingLabel.text = String.format(Kvv38v2vvK.B879tt3ttBt_2.B114ee6eeeB("", ""), total)

        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    fun onConfirmClick(v: View) {
        dismissAllowingStateLoss()
        onConfirm()
    }
}
