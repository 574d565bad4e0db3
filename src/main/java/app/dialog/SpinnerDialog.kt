/*
 * Shows a full-screen dialog whose spinner image turns without end. initViews hands the binding's
 * spinner view to startRotation, which builds and starts an ObjectAnimator from 0 to 360 on a
 * property named by Strings.decode.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import IxveTor.BaseBindingDialogFragment
import databinding.DialogLoadingBinding as SpinnerDialogBinding
import app.util.StringDecoder as Strings

class SpinnerDialog : BaseBindingDialogFragment<SpinnerDialogBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SpinnerDialogBinding.inflate(requireContext().getSystemService(Strings.decode("", "")) as LayoutInflater, container, false)

    override fun initViews() {
        startRotation(binding.spinner)
    }

    fun startRotation(image: ImageView) {
        ObjectAnimator
            .ofFloat(image, Strings.decode("", ""), 0f, 360f)
            .apply {
                // A linear interpolator and 800 ms per turn give a constant rate of 450 degrees
                // per second.
                duration = 800
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
            }
            .start()
    }

    /**
     * Removes this fragment in a committed transaction before showing it; any exception from
     * either step is caught and ignored, so a failed show is silent.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }

    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getScreenName() = Strings.decode("", "")
}
