/*
 * Shows a dialog sized from two dimension resources. It displays 7 minus
 * AdLoginManager.dailyCount, read once when the views are set up, and a close button dismisses it.
 */
package app.reward.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.deletion.AdLoginManager
import databinding.CountdownDialogBinding
import IxveTor.BaseBindingDialogFragment
import app.util.StringDecoder
import com.app.mobile.ui.core.R

class CountdownDialog : BaseBindingDialogFragment<CountdownDialogBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CountdownDialogBinding {
        return CountdownDialogBinding.inflate(inflater, container, false)
    }

    override fun getWindowWidth(): Int {
        return resources.getDimension(R.dimen.G5cccGcc0).toInt()
    }

    override fun getWindowHeight(): Int {
        return resources.getDimension(R.dimen.FeeFe398e2e).toInt()
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        // The value is not clamped, so a dailyCount of 9 shows -2, and it is not refreshed while
        // the dialog stays open.
        val remaining = 7 - AdLoginManager.dailyCount
        binding.countdownText.text = remaining.toString()

        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }
}
