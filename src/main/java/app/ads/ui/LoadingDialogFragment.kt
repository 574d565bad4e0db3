/*
 * Shows a full-window, undimmed, non-cancellable loading overlay that plays a scale-in entrance,
 * then loops a spin and a blink while a timer advances a progress bar and finally dismisses the
 * dialog. Everything is wired in initViews: the entrance animator's end callback starts the two
 * looping animators, and a ticker flow collected in lifecycleScope updates the bar through a local
 * counter.
 */
package app.ads.ui

import IxveTor.BaseBindingDialogFragment
import app.databinding.LoadingDialogBinding
import utils.ActivityUtils
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.permission.CoroutineLauncher
import app.util.StringDecoder as Strings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class LoadingDialogFragment : BaseBindingDialogFragment<LoadingDialogBinding>() {

    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    override fun getDimAmount(): Float = 0f

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingDialogBinding {
        return LoadingDialogBinding.inflate(inflater, container, false)
    }
    override fun initViews() {
        setCancelOnTouchOutside(false)
        // Together with the outside-touch setting, this leaves the timer's dismissal as the only
        // close path in this class.
        isCancelable = false

        val animator1 = ValueAnimator.ofFloat(360f).apply {
            addUpdateListener {
                val angle = it.animatedValue as Float
                binding.loadingIcon.rotation = angle
            }
            interpolator = LinearInterpolator()
            duration = 3000
            // RESTART with a linear interpolator keeps the spin at a constant speed, with one turn
            // every 3000 ms.
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        val animator2 = ValueAnimator.ofFloat(0.2f, 1.0f).apply {
            addUpdateListener {
                val angle = it.animatedValue as Float
                binding.blinkView1.alpha = angle
                binding.blinkView2.alpha = angle
                binding.blinkView3.alpha = angle
            }
            duration = 800
            // REVERSE makes the three blink views fade 0.2 → 1.0 → 0.2 repeatedly, 800 ms each
            // way.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
        val animatorSet = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.contentView.scaleX = scale
                binding.contentView.scaleY = scale
                binding.contentView.alpha = scale
            }
            // The overshoot briefly pushes the scale past 1.0 before it settles, and alpha follows
            // the same value.
            interpolator = OvershootInterpolator()
            duration = 300
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) = Unit

                // The loops start only after the 300 ms entrance ends, so the spin and blink never
                // run while the content is still scaling in.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    animator1.start()
                    animator2.start()
                }

                override fun onAnimationCancel(animation: android.animation.Animator) = Unit

                override fun onAnimationRepeat(animation: android.animation.Animator) = Unit
            })
        }
        animatorSet.start()

        // Fill the progress bar one step per tick, then close the dialog
        var current = 100
        // launchIn starts the collection as its own coroutine in lifecycleScope, so onEach and
        // onCompletion run in that scope's context, not on this IO coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            CoroutineLauncher.tickerFlow(duration = 30.toDuration(DurationUnit.MILLISECONDS), repeatCount = current)
                .onEach {
                    // The bar shows how many ticks have been handled: the first tick sets 0 and
                    // lowers current to 99, and the next sets 1.
                    binding.progressBar.progress = 100 - current
                    current--
                }
                .onCompletion {
                    // The state-loss variant lets this close even if it fires after the host has
                    // saved its state.
                    dismissAllowingStateLoss()
                }
                .launchIn(lifecycleScope)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the screen applies the window flags again.
        ActivityUtils.updateWindowFlags(requireActivity(), true)
    }

    companion object {

        fun newInstance(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }
}
