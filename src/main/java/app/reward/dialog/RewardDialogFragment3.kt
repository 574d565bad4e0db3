/*
 * Shows a dialog that sends the user to this app's system settings. Confirming runs the onConfirm
 * callback, then opens the settings screen, then dismisses; closing only dismisses.
 */
package app.reward.dialog

import IxveTor.BaseBindingDialogFragment
import databinding.RewardDialogFragment3Binding
import android.view.LayoutInflater
import android.view.ViewGroup
import app.permission.PackageUtils
import app.util.StringDecoder

class RewardDialogFragment3 : BaseBindingDialogFragment<RewardDialogFragment3Binding>() {


    /**
     * Defaults to a no-op; it runs before the settings screen opens.
     */
    var onConfirm: () -> Unit = {}

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            onConfirm()
            PackageUtils.openAppSettings(requireContext())
            dismiss()

        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogFragment3Binding {
        return RewardDialogFragment3Binding.inflate(inflater,container,false)
    }


}
