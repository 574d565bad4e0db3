/*
 * A dialog fragment that inflates its layout through view binding and wires a single close button.
 * Pressing the button dismisses the dialog.
 */
package app.options

import IxveTor.BaseBindingDialogFragment
import app.databinding.CloseDialogBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.StringDecoder

class CloseDialogFragment : BaseBindingDialogFragment<CloseDialogBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    /**
     * Passing false for attachToRoot returns the inflated root unattached, so the container is
     * only used for layout parameters.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CloseDialogBinding {
        return CloseDialogBinding.inflate(inflater, container, false)
    }

    fun getDialogTheme(): Int {
        return -1
    }

    override fun initViews() {
        // dismissAllowingStateLoss still dismisses when the click arrives after the fragment's
        // state has been saved, instead of throwing.
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
    }

}
