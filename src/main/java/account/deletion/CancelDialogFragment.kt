/*
 * A dialog pinned to the bottom of the screen shows a description with one tappable link that
 * opens a web page, plus two buttons. initViews wires both buttons to this fragment and builds the
 * linked text, and onClick routes taps by view id. The close button dismisses the dialog, while
 * the cancel button only calls the supplied CancelListener and leaves dismissal to that listener.
 */
package account.deletion

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import IxveTor.BaseBindingDialogFragment
import app.databinding.CancelDialogBinding
import utils.ActivityUtils
import app.util.StringDecoder
import app.webpage.WebViewActivity
import app.widget.ColorClickableSpan
import com.app.mobile.ui.core.R

class CancelDialogFragment(
    @JvmField val cancellationListener: CancelListener
) : BaseBindingDialogFragment<CancelDialogBinding>(), View.OnClickListener {
    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initViews() {
        ActivityUtils.updateSystemBars(requireActivity(), false)
        binding.closeButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        val description =
            SpannableString(getString(R.string.BBiiii3i221))
        val linkColor = Color.parseColor(StringDecoder.decode("", ""))
        // The link covers the text from one character after the first match of the first decoded
        // marker up to the first match of the second. A missing first marker gives a start of 0,
        // and a missing second one gives an end of -1, which setSpan rejects.
        description.setSpan(
            object : ColorClickableSpan(linkColor) {
                override fun onClick(view: View) {
                    WebViewActivity.start(
                        requireContext(),
                        StringDecoder.decode("", "")
                    )
                }
            },
            description.indexOf(StringDecoder.decode("", ""))
                    + 1,
            description.indexOf((StringDecoder.decode("", "")).toString()),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the clickable span never receives taps, and the transparent
        // highlight stops a tapped link from showing a background.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        binding.descriptionText.highlightColor = Color.TRANSPARENT
        binding.descriptionText.text = description
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CancelDialogBinding {
        return CancelDialogBinding.inflate(inflater, container, false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Dismissing with state loss allowed still works after the host's state has been
            // saved.
            R.id.Bcccc2Bc11 -> dismissAllowingStateLoss()
            R.id.Bc252Bc7ccc -> cancellationListener.onCancel()
        }
    }
}
