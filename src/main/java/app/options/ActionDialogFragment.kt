/*
 * Shows a two-button dialog whose base class inflates the view through inflateBinding and then
 * calls initViews to wire the buttons. Both buttons report an event named by the screen name plus
 * a per-button suffix. Cancel only closes the dialog, while confirm also opens location settings
 * through LocationHelper.
 */
package app.options

import ads.action.EventReporter
import IxveTor.BaseBindingDialogFragment
import app.databinding.ActionDialogBinding
import app.location.LocationHelper
import app.util.StringDecoder
import android.view.LayoutInflater
import android.view.ViewGroup

class ActionDialogFragment : BaseBindingDialogFragment<ActionDialogBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActionDialogBinding {
        return ActionDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.cancelButton.setOnClickListener {
            val position = StringDecoder.decode("", "")
            EventReporter.recordAndForwardSixth(getScreenName() + position)
            // Dismissing with state loss allowed means a tap after the host has saved its state
            // still closes the dialog instead of throwing.
            dismissAllowingStateLoss()
        }
        binding.confirmButton.setOnClickListener {
            val position = StringDecoder.decode("", "")
            EventReporter.recordAndForwardSixth(getScreenName() + position)
            // requireActivity throws if the fragment is no longer attached, so this relies on the
            // click arriving while the dialog is shown.
            LocationHelper.openSettings(requireActivity())
            dismissAllowingStateLoss()
        }
    }
}
