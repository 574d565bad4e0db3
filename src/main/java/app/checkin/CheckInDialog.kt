/*
 * Shows a check-in dialog inflated from its bound layout, with nothing passed in on creation. The
 * cancel and confirm buttons both only dismiss it, so the dialog records no check-in itself.
 */
package app.checkin

import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseBindingDialogFragment
import app.databinding.DialogCheckInBinding
import app.util.StringDecoder as Strings

class CheckInDialog : BaseBindingDialogFragment<DialogCheckInBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): CheckInDialog = CheckInDialog()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCheckInBinding {
        return DialogCheckInBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener { dismiss() }
    }

    override fun getScreenName(): String = Strings.s("", "")
}
