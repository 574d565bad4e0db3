package app.ads.ui

import IxveTor.BaseBindingDialogFragment
import ads.action.EventReporter as Analytics
import ads.loader.AdSlotManager
import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.animation.createDialogEnterAnimator
import app.animation.createScaleDownAnimator
import app.databinding.PromoDialogBinding
import app.util.StringDecoder

/**
 * Non-cancelable dialog fragment with animated content.
 */
class PromoDialogFragment : BaseBindingDialogFragment<PromoDialogBinding>() {

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    /**
     * No dimming, so the screen behind stays undarkened; the width and height below make the
     * window fill the screen.
     */
    override fun getDimAmount(): Float
        = 0.0f

    override fun getWindowHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Initialize views and set up click listeners.
     */
    override fun initViews() {
        // Both calls are needed: the first blocks dismissal by touching outside, the second blocks
        // the back button, so only the two buttons close the dialog.
        setCancelOnTouchOutside(false)
        isCancelable = false
        
        playBackgroundAnimation()
        
        binding.confirmButton.setOnClickListener {
            // The confirm button reports its event before dismissing; the close button only
            // dismisses.
            Analytics.instance.recordAndForwardFourth(
                StringDecoder.decode("", "")
            )
            // The state-loss variant avoids the exception a plain dismiss throws when the host's
            // state is already saved.
            dismissAllowingStateLoss()
        }
        
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Play the layer's entrance animation, then the image animation, and refresh the ad slot.
     */
    fun playBackgroundAnimation() {
        // Both animators are built first so the layer's end listener can start the image one.
        val imageAnimator = createScaleDownAnimator(binding.image)
        val layerAnimator = createDialogEnterAnimator(binding.layer)
        
        layerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            
            // The image animation and the ad refresh wait for the layer to finish; a cancelled
            // animator also reaches onAnimationEnd.
            override fun onAnimationEnd(animation: Animator) {
                imageAnimator.start()
                AdSlotManager.getInstanceLazy().refreshAd(1020)
            }
            
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        
        // Started only after the listener is attached, so the end callback cannot be missed.
        layerAnimator.start()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PromoDialogBinding {
        return PromoDialogBinding.inflate(inflater, container, false)
    }
}
