/*
 * Shows a full-screen award dialog that cannot be dismissed by outside taps or the back key. The
 * confirm button pops in with an overshoot scale animation. When that ends, an endless 7-second
 * animation of an icon property begins. Tapping confirm reports an event, adds a BriveLinDialog to
 * the activity's fragment manager and then dismisses this dialog, handing the screen over to the
 * new one.
 */
package JaldaDor

import ads.action.EventReporter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import IxveTor.BaseBindingDialogFragment
import com.app.mob.ui.brivelin.BriveLinDialog
import databinding.AwardDialogBinding
import app.util.StringDecoder as Strings
import utils.ActivityUtils

class AwardDialogFragment : BaseBindingDialogFragment<AwardDialogBinding>() {

    override fun getDimAmount() = 0.0f

    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getScreenName() = Strings.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AwardDialogBinding.inflate(inflater, container, false)

    override fun initViews() {
        // full screen
        ActivityUtils.setFullScreen(requireActivity(), false)

        // ban dismiss
        setCancelOnTouchOutside(false)
        // Leaving is therefore left to the confirm handler below.
        setCancelable(false)

        // play animation
        ValueAnimator.ofFloat(0.2f, 1.0f).apply {
            // Scales the button uniformly from 20% to 100%. The overshoot interpolator briefly
            // pushes the value past 1.0 before it settles.
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.confirmButton.scaleX = value
                binding.confirmButton.scaleY = value
            }
            interpolator = OvershootInterpolator(1.3f)
            duration = 400
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                // Starts only after the pop-in finishes. With a single target value, the animator
                // runs from the property's current value to 360 and restarts every 7000 ms.
                override fun onAnimationEnd(animation: Animator) {
                    ObjectAnimator.ofFloat(binding.icon, Strings.decode("", ""), 360f).apply {
                        duration = 7000
                        interpolator = LinearInterpolator()
                        repeatMode = ValueAnimator.RESTART
                        repeatCount = ValueAnimator.INFINITE
                    }.start()
                }

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
        }.start()

        binding.confirmButton.setOnClickListener {
            EventReporter.recordAndForwardSeventh(
                Strings.decode("", "")
            )

            // commitAllowingStateLoss avoids an exception if the activity state is already saved,
            // though the transaction may be lost on restore.
            requireActivity().supportFragmentManager.beginTransaction().add(
                BriveLinDialog(), Strings.decode("", "")
            ).commitAllowingStateLoss()

            // Runs after the next dialog's transaction is queued.
            dismissAllowingStateLoss()
        }
    }

}
