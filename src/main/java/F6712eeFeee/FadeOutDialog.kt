/*
 * Plays two asset-based animations in a dialog: the first view is hidden when its animation ends,
 * and the dialog closes itself when the second one ends. On open it also stores 7990 as a long in
 * SettingsProvider. Both animations are cancelled when the fragment is destroyed.
 */
package F6712eeFeee

import databinding.FadeOutDialogBinding
import IxveTor.BaseBindingDialogFragment
import app.settings.SettingsProvider
import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.StringDecoder
import app.permission.hideView as hide

class FadeOutDialog : BaseBindingDialogFragment<FadeOutDialogBinding>() {

    companion object {
        @JvmStatic
        fun create(): FadeOutDialog {
            return FadeOutDialog()
        }
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FadeOutDialogBinding {
        return FadeOutDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Each view gets its animation file and its image folder before anything is played.
        binding.lottieView.setAnimation(StringDecoder.decode("", ""))
        binding.lottieView.setImageAssetsFolder(StringDecoder.decode("", ""))
        binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Only hides this view; the dialog stays open until fadeView ends.
                binding.lottieView.hide()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding.fadeView.setAnimation(StringDecoder.decode("", ""))
        binding.fadeView.setImageAssetsFolder(StringDecoder.decode("", ""))
        // Playback starts here, and the listener added next ends the dialog when it finishes.
        binding.fadeView.playAnimation()
        binding.fadeView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Closes the dialog without user input once the fade animation finishes.
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Written on every open, so any value stored under this key is replaced with 7990.
        SettingsProvider.getInstance().putLong(StringDecoder.decode("", ""), 7990L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any playback still running when the fragment is destroyed.
        binding.lottieView.cancelAnimation()
        binding.fadeView.cancelAnimation()
    }

}
