/*
 * Shows a non-cancellable, full-width rating dialog whose score is derived from the current wallet
 * withdraw amount. newInstance stores a task position string in the fragment arguments. initViews
 * reads the withdraw value once, scales it through ValueScaler with TaskCoordinator, and fills the
 * score text, progress bar and formatted label. Cancel only closes the dialog, while confirm
 * closes it and then calls onConfirm.
 */
package app.reward.dialog

import app.util.StringDecoder

import IxveTor.BaseBindingDialogFragment
import databinding.RatingDialogBinding
import utils.ActivityUtils
import app.ads.ui.WalletManager
import app.reward.TaskCoordinator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class RatingDialogFragment : BaseBindingDialogFragment<RatingDialogBinding>() {

    /**
     * No-op by default; it runs only from the confirm button.
     */
    var onConfirm: () -> Unit = {}

    companion object {
        @JvmStatic
        fun newInstance(
            taskPosition: String = StringDecoder.decode("", "")
        ) = RatingDialogFragment().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode("", ""), taskPosition)
            }
        }
    }

    override fun getWindowWidth() = -1
    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): RatingDialogBinding {
        return RatingDialogBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so full-screen mode is reapplied after the dialog returns to the
        // foreground.
        ActivityUtils.setFullScreen(requireActivity(), true)
    }

    override fun initViews() {
        // Both calls disable touch-outside and back cancellation, so the two buttons are the only
        // ways to close the dialog.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        val withdrawValue = WalletManager.withdrawAmountFlow.value
        val total = ValueScaler.scale(TaskCoordinator, withdrawValue)

        binding.scoreText.text = total.toString()
        // The progress is the total divided by five, then truncated, so a total of 250 gives a
        // progress of 50.
        binding.progressBar.progress = (total / 5).toInt()

        binding.ratingLabel.text = String.format(StringDecoder.decode("", ""), total)

        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    fun onCancelClick(v: View) {
        // dismissAllowingStateLoss lets the dialog close even after the host state has been saved.
        dismissAllowingStateLoss()
    }

    fun onConfirmClick(v: View) {
        dismissAllowingStateLoss()
        onConfirm()
    }
}
