/*
 * Shows a dialog built from its view binding; taps outside it do not close it, and its close
 * button dismisses it.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseBindingDialogFragment
import app.databinding.DialogLevelInfoBinding
import app.util.StringDecoder as Strings

class LevelInfoDialog : BaseBindingDialogFragment<DialogLevelInfoBinding>() {

    override fun getScreenName(): String = Strings.decode("", "")

    /**
     * Passing false keeps the inflated view from being added to container here.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogLevelInfoBinding =
        DialogLevelInfoBinding.inflate(inflater, container, false)

    override fun initViews() {
        setCancelOnTouchOutside(false)
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }
}
