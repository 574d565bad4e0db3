/*
 * Shows a non-cancellable full-screen prompt with an amount passed in through the fragment
 * arguments, a glow pop-in, and then looping pulse animations on the confirm button, ring and
 * coin. newInstance stores the amount in a Bundle, and initViews reads it back, starts the
 * animations and reveals the cancel button after two seconds. Confirm opens a task dialog from the
 * host activity and closes this one, while cancel only closes it. Every animator goes into one
 * list so onDestroyView can stop them all together.
 */
package app.ads.ui

import IxveTor.BaseBindingDialogFragment
import bindings.CashProcessingBinding
import utils.ActivityUtils
import ads.loader.AdSlotManager
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.permission.showView
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CashProcessingDialog : BaseBindingDialogFragment<CashProcessingBinding>() {

    /**
     * Holds the text shown in amountText; initViews overwrites it from the arguments, falling back
     * to a decoded default when the argument is missing or null.
     */
    var cashNumber: String = Strings.decode("", "")

    companion object {
        // A null cashNum is still stored under the key, so initViews reads null and takes its
        // fallback.
        fun newInstance(cashNum: String?): CashProcessingDialog {
            val dialog = CashProcessingDialog()
            val bundle = Bundle()
            bundle.putString(Strings.decode("", ""), cashNum)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CashProcessingBinding {
        return CashProcessingBinding.inflate(inflater, container, false)
    }

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, used here for both window
     * dimensions.
     */
    override fun getWindowWidth(): Int = -1
    override fun getWindowHeight(): Int = -1
    override fun getDimAmount(): Float = 0.0f
    override fun getScreenName(): String = Strings.decode("", "")

    private val animators = mutableListOf<ValueAnimator>()

    /**
     * The animators are cancelled before the base class tears down the view, because their update
     * listeners write straight into binding views.
     */
    override fun onDestroyView() {
        animators.forEach { it.cancel() }
        super.onDestroyView()
    }

    override fun initViews() {
        AdSlotManager.instanceLazy.preload(2000)
        cashNumber = arguments?.getString(Strings.decode("", ""))
            ?: Strings.decode("", "")

        // With both calls, neither a touch outside nor the back key closes the dialog, so the
        // buttons are the only way out and cancel exists only after its delayed reveal.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // Animate confirm button: 0.9x ↔ 1.0x (scale)
        val scaleXAnim = ValueAnimator.ofFloat(1.0f, 0.9f)
        scaleXAnim.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.confirmButton.scaleX = value
            binding.confirmButton.scaleY = value
        }
        // REVERSE with INFINITE makes each 350 ms pass run forward and then back, so one full
        // pulse takes 700 ms and never stops on its own.
        scaleXAnim.repeatMode = ValueAnimator.REVERSE
        scaleXAnim.repeatCount = ValueAnimator.INFINITE
        scaleXAnim.duration = 350

        // Animate ring view: 1.0 ↔ 0.0 (scale)
        val ringAlphaAnim = ValueAnimator.ofFloat(1.0f, 0.0f)
        ringAlphaAnim.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.ringView.scaleX = value
            binding.ringView.scaleY = value
        }
        ringAlphaAnim.repeatMode = ValueAnimator.REVERSE
        ringAlphaAnim.repeatCount = ValueAnimator.INFINITE
        ringAlphaAnim.duration = 350

        // Animate coin view: 0 ↔ 50 (translation)
        val coinTranslateAnim = ValueAnimator.ofFloat(50f)
        coinTranslateAnim.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.coinView.translationX = value
            binding.coinView.translationY = value
        }
        coinTranslateAnim.repeatMode = ValueAnimator.REVERSE
        coinTranslateAnim.repeatCount = ValueAnimator.INFINITE
        coinTranslateAnim.duration = 350

        // Jump in animation: glowView scale and alpha 0.3 → 1.0
        val jumpInAnim = ValueAnimator.ofFloat(0.3f, 1.0f)
        jumpInAnim.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.glowView.scaleX = value
            binding.glowView.scaleY = value
            binding.glowView.alpha = value
        }
        // OvershootInterpolator carries the value past 1.0 before it settles, so the glow briefly
        // scales above full size.
        jumpInAnim.interpolator = OvershootInterpolator()
        jumpInAnim.duration = 300

        // Chain: after jump-in ends, start loop animations
        jumpInAnim.addListener(AnimatorChainListener(
            pulseAnimator = scaleXAnim,
            fadeAnimator = ringAlphaAnim,
            translateAnimator = coinTranslateAnim
        ))
        // The three loops are started only from AnimatorChainListener.onAnimationEnd, so they
        // begin after this 300 ms pop-in.
        jumpInAnim.start()
        // the jump-in goes first: cancelling it ends it, which starts the loops
        animators += listOf(jumpInAnim, scaleXAnim, ringAlphaAnim, coinTranslateAnim)

        // The coroutine belongs to the fragment's lifecycleScope and is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            delay(2000)
            binding.cancelButton.showView()
        }

        binding.amountText.text = cashNumber

        // The next dialog is shown on the activity's fragment manager, so it is not tied to this
        // dialog, which is dismissed right after.
        binding.confirmButton.setOnClickListener {
            TaskDialogs.createPositionDialog(Strings.decode("", ""))
                .show(requireActivity().supportFragmentManager, Strings.decode("", ""))
            dismissAllowingStateLoss()
        }

        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private class AnimatorChainListener(
        private val pulseAnimator: ValueAnimator,
        private val fadeAnimator: ValueAnimator,
        private val translateAnimator: ValueAnimator
    ) : android.animation.Animator.AnimatorListener {
        override fun onAnimationStart(animation: android.animation.Animator) {}
        /**
         * Animator calls onAnimationEnd after a cancel too, so the loops start whether the pop-in
         * finishes or is cancelled.
         */
        override fun onAnimationEnd(animation: android.animation.Animator) {
            pulseAnimator.start()
            fadeAnimator.start()
            translateAnimator.start()
        }
        override fun onAnimationCancel(animation: android.animation.Animator) {}
        override fun onAnimationRepeat(animation: android.animation.Animator) {}
    }

    override fun onResume() {
        super.onResume()
        // Immersive mode is applied again on every resume, not only when the dialog first opens.
        ActivityUtils.setImmersive(requireActivity(), true)
    }
}
