/*
 * Shows a full-screen, undimmed dialog with a badge, a progress bar and two buttons that both
 * dismiss it. initViews plays a short entry animation on the badge. When it ends, two endless
 * loops start: a pulsing close button and a bobbing content view. All three animators are kept in
 * animators so onDestroyView can stop them. The progress bar and labels show WalletManager.adCount
 * out of 5.
 */
package app.wallet.withdraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import app.ads.ui.WalletManager
import IxveTor.BaseBindingDialogFragment
import app.databinding.RatingDialogBinding2
import app.util.StringDecoder as Strings

class RatingDialog : BaseBindingDialogFragment<RatingDialogBinding2>() {

    override fun getScreenName(): String
        = Strings.StringDecoder.decode(
            bits = "",
            nums = ""
        )

    override fun getDimAmount(): Float
        = 0f

    override fun getWindowHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    private val animators = mutableListOf<ValueAnimator>()

    /**
     * Cancels before calling super so the endless loops stop updating binding views once the view
     * is torn down.
     */
    override fun onDestroyView() {
        animators.forEach { it.cancel() }
        super.onDestroyView()
    }

    public override fun initViews() {
        // Moves contentView from -10 to 10 pixels and back every 700 ms, forever, once the entry
        // animation's end starts it.
        val upAnimatorSet = ValueAnimator.ofFloat(-10.0f, 10.0f).apply {
            addUpdateListener {
                binding.contentView.translationY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateInterpolator()
            duration = 700
        }

        // No duration is set, so ValueAnimator's default of 300 ms applies. The scale goes from
        // 1.0 to 0.9 and back, forever.
        val radioAnimatorSet = ValueAnimator.ofFloat(1.0f, 0.9f).apply {
            addUpdateListener {
                binding.closeButton.apply {
                    scaleX = it.animatedValue as Float
                    scaleY = scaleX
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // Badge scale and alpha grow together from 0.3 to 1.0 over 300 ms, and the overshoot
        // interpolator briefly pushes the scale past 1.0.
        val setAnimatorSet = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
            addUpdateListener {
                binding.badgeView.apply {
                    scaleX = it.animatedValue as Float
                    scaleY = scaleX
                    alpha = scaleX
                }
            }
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    radioAnimatorSet.start()
                    upAnimatorSet.start()
                }
            })
        }
        setAnimatorSet.start()
        // the entry goes first: cancelling it ends it, which starts the loops
        animators += listOf(setAnimatorSet, radioAnimatorSet, upAnimatorSet)

        binding.closeButton.setOnClickListener {
            // dismissAllowingStateLoss closes the dialog even if the host's state has already been
            // saved.
            dismissAllowingStateLoss()
        }
        binding.dismissButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val adCount = WalletManager.adCount
        // This uses integer math, so 3 ads give 60 and 5 give 100.
        binding.progressBar.progress = (adCount * 100) / 5
        binding.maxText.text = "/5"
        binding.valueText.text = adCount.toString()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = RatingDialogBinding2.inflate(inflater, parent, false)
}
