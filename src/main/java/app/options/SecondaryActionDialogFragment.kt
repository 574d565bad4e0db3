/*
 * Shows the same kind of two-button dialog as ActionDialogFragment, but each button reports its
 * own full event name rather than appending a suffix to the screen name. Cancel only closes the
 * dialog. Confirm opens location settings through LocationHelper and then closes it.
 */
package app.options

import ads.action.EventReporter
import IxveTor.BaseBindingDialogFragment
import app.databinding.SecondaryActionDialogBinding
import app.location.LocationHelper
import app.util.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup

class SecondaryActionDialogFragment : BaseBindingDialogFragment<SecondaryActionDialogBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SecondaryActionDialogBinding {
        return SecondaryActionDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.cancelButton.setOnClickListener {
            EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
            dismissAllowingStateLoss()
        }
        binding.confirmButton.setOnClickListener {
            EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
            // Settings are opened before the dismiss call, while requireActivity can still find
            // the host activity.
            LocationHelper.openSettings(requireActivity())
            dismissAllowingStateLoss()
        }
    }
}
