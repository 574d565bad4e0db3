/*
 * Shows a dialog that can't be closed by touching outside it, counting from 3 down to 0 over three
 * seconds while keeping the dismiss button dimmed and unclickable. initViews sets up the button
 * and then starts the countdown, whose end listener brightens and enables the button and replaces
 * the count text.
 */
package F6712eeFeee

import databinding.CountdownDialogBinding
import IxveTor.BaseBindingDialogFragment
import app.util.StringDecoder
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup

class CountdownDialogFragment : BaseBindingDialogFragment<CountdownDialogBinding>() {

    companion object {
        fun newInstance(): CountdownDialogFragment {
            return CountdownDialogFragment()
        }
    }

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CountdownDialogBinding {
        return CountdownDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        setCancelOnTouchOutside(false)

        binding.dismissButton.setOnClickListener { dismiss() }

        // Initial disabled state for dismiss button
        binding.dismissButton.alpha = 0.5f
        // This must come after setOnClickListener, which marks the view clickable again; placed
        // earlier, the flag would be undone and the button would work during the countdown.
        binding.dismissButton.isClickable = false

        startCountdown()
    }

    fun startCountdown() {
        // The value runs through the integers 3, 2, 1 and 0 over 3000 ms, and each update formats
        // the current one into the countdown text.
        val animator = ValueAnimator.ofInt(3, 0).apply {
            duration = 3000
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                binding.countdownText.text = String.format(StringDecoder.decode("", ""), value.toString())
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Enables the dismiss button once the countdown has finished
                override fun onAnimationEnd(animation: Animator) {
                    binding.dismissButton.alpha = 1.0f
                    binding.dismissButton.isClickable = true
                    // The last count shown is replaced by a fixed string, so the text never stays
                    // on 0.
                    binding.countdownText.text = StringDecoder.decode("", "")
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animator.start()
    }
}
