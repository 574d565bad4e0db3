/*
 * Shows a hint dialog with a title and content text, placed at the top centre of the screen
 * without dimming whatever lies behind it. newInstance puts the two strings into the fragment's
 * arguments bundle, and initViews reads them back into the bound title and content views.
 */
package app.reward.dialog

import app.display.ScreenUtils as DisplayUtils
import IxveTor.BaseBindingDialogFragment
import databinding.HintBinding
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.permission.DensityUtils.spToPxFloat
import app.util.StringDecoder

class HintFragment : BaseBindingDialogFragment<HintBinding>() {

    /**
     * A dim amount of zero leaves the content behind the hint undarkened.
     */
    override fun getDimAmount(): Float
        = 0f
    override fun getGravity(): Int
        = Gravity.CENTER_HORIZONTAL or Gravity.TOP

    /**
     * The width is the screen width minus 70sp converted to pixels, truncated to an Int; for
     * example, a 1080px screen where 70sp is 210px gives 870px.
     */
    override fun getWindowWidth(): Int
        {
            return (DisplayUtils.getScreenWidth(requireContext()) - spToPxFloat(70f, requireContext())).toInt()
        }

    companion object {
        fun newInstance(hintTitle: String, hintContent: String): HintFragment {
            val fragment = HintFragment()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), hintTitle)
            bundle.putString(StringDecoder.decode("", ""), hintContent)
            // The text travels in the arguments rather than in fields, because the Bundle is kept
            // when the system recreates the fragment.
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun initViews() {
        // Each view is set only when its key yields a non-null string; otherwise it keeps the
        // layout's own text.
        arguments?.getString(StringDecoder.decode("", ""))?.let {
            binding.titleView.text = it
        }
        arguments?.getString(StringDecoder.decode("", ""))?.let {
            binding.contentView.text = it
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): HintBinding {
        return HintBinding.inflate(inflater, container, false)
    }
}
