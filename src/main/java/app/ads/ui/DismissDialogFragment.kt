/*
 * Dialog fragment whose layout comes from view binding, inflated without attaching to the
 * container, and which closes itself from its dismiss button.
 */
package app.ads.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import IxveTor.BaseBindingDialogFragment
import databinding.WalletItemLayoutBinding
import app.util.StringDecoder

internal class DismissDialogFragment : BaseBindingDialogFragment<WalletItemLayoutBinding>() {
	override fun getScreenName(): String
		= StringDecoder.decode("", "")

	override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WalletItemLayoutBinding =
		WalletItemLayoutBinding.inflate(inflater, container, false)

	override fun initViews() {
		// Dismissing this way still works after the host's state has been saved.
		binding.dismissButton.setOnClickListener { dismissAllowingStateLoss() }
	}
}
