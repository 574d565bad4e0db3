/*
 * Shows a text message with two buttons, each of which closes the dialog and runs a
 * caller-supplied callback. The caller assigns the message and callbacks before the views are
 * built, and initViews copies the message into the layout and wires the buttons to the click
 * handlers.
 */
package app.reward.dialog

import app.util.StringDecoder

import IxveTor.BaseBindingDialogFragment
import databinding.MessageDialogBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class MessageDialogFragment : BaseBindingDialogFragment<MessageDialogBinding>() {

    var onNegative = {}
    var onPositive = {}
    /**
     * Read only in initViews, so changes made after the views are built are not shown.
     */
    var message = ""

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): MessageDialogBinding {
        return MessageDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.messageText.text = message
        binding.negativeButton.setOnClickListener { onNegativeClick(it) }
        binding.positiveButton.setOnClickListener { onPositiveClick(it) }
    }

    /**
     * The dialog is dismissed before onNegative runs, whereas the positive path runs its callback
     * first.
     */
    fun onNegativeClick(v: View) {
        dismiss()
        onNegative()
    }

    fun onPositiveClick(v: View) {
        onPositive()
        dismiss()
    }

}
