/*
 * A full-screen dialog with no dimming that shows a sheet view, plays the sheet's animation as
 * soon as its views are set up, and closes itself when that animation ends. initViews moves the
 * sheet below the status bar, sets it up, attaches the end listener and only then starts the
 * animation, so the end event cannot be missed. The screen orientation is locked again on every
 * resume.
 */
package ad.banner

import ad.banner.databinding.DismissSheetBinding
import IxveTor.BaseBindingDialogFragment
import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.StringDecoder
import utils.ActivityUtils
import com.app.mobile.ui.core.R

class DismissSheetFragment : BaseBindingDialogFragment<DismissSheetBinding>() {
    override fun initViews() {
        // Push the sheet below the status bar plus the top bar offset
        (binding.sheet.layoutParams as FrameLayout.LayoutParams).setMargins(
            0,
            (ActivityUtils.statusBarHeight(requireContext()) + resources.getDimension(
                R.dimen.sheet_top_margin
            )).toInt(),
            0,
            0
        )
        binding.sheet.setTitle(StringDecoder.decode("", ""))
        binding.sheet.setSubtitle(StringDecoder.decode("", ""))
        binding.sheet.cornerRadius = 0
        // Only the end callback acts. dismissAllowingStateLoss avoids the exception a plain
        // dismiss throws if the animation finishes after the host has saved its state.
        binding.sheet.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        binding.sheet.startAnimation()
    }

    override fun getDimAmount() = 0f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DismissSheetBinding {
        return DismissSheetBinding.inflate(inflater, container, false)
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Together with getWindowHeight, this makes the window fill the screen, so the top margin from
     * initViews is measured from the screen's top edge.
     */
    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.lockScreenOrientation(requireActivity(), true)
    }
}
