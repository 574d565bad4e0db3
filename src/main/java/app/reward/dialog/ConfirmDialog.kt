/*
 * Shows a full-window confirmation dialog with a title, message, and confirm, cancel and close
 * buttons, each of which runs a caller-supplied callback or simply closes. Callers build the
 * dialog with newInstance or by setting its public fields, then call showDialog. initViews copies
 * the fields into the bound views, so the fields should be set before it runs.
 */
package app.reward.dialog

import IxveTor.BaseBindingDialogFragment
import app.databinding.ConfirmBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.permission.hideView
import app.permission.showView
import app.util.StringDecoder

class ConfirmDialog : BaseBindingDialogFragment<ConfirmBinding>() {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        @JvmStatic
        fun newInstance(title: String = "", msg: String = "",confirm:()->Unit={}):ConfirmDialog{
            val dialog = ConfirmDialog()
            dialog.title = title
            dialog.message = msg
            dialog.onConfirm = confirm
            return dialog
        }
    }

    override fun getScreenName(): String
        = TAG

    var onCancel: () -> Unit = {}
    var onConfirm: () -> Unit = {}
    var title: String = ""
    var message: String = ""
    var confirmText: String = StringDecoder.decode("", "")
    var cancelText: String = StringDecoder.decode("", "")

    override fun initViews() {
        // With both flags off, outside taps and the back key do not close the dialog, so only the
        // three buttons below dismiss it.
        cancelOnTouchOutside = false
        isCancelable = false
        binding.messageView.text = message
        binding.titleView.text = title
        // A blank title such as "  " hides the title view so that the message stands alone.
        if (title.isBlank()) hideView(binding.titleView)
        else showView(binding.titleView)
        binding.cancelButton.text = cancelText
        binding.confirmButton.text = confirmText
        // Close dismisses without calling onCancel or onConfirm.
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // The callback runs first and the dialog is then dismissed, unless the callback
            // throws.
            onConfirm()
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            onCancel()
            dismiss()
        }
    }

    /**
     * MATCH_PARENT for both dimensions makes the dialog window cover the screen.
     */
    override fun getWindowHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmBinding {
        return ConfirmBinding.inflate(inflater, container, false)
    }

    /**
     * The dialog is shown under TAG, the same value that getScreenName returns.
     */
    fun showDialog(fm: FragmentManager) {
        show(fm, TAG)
    }
}
