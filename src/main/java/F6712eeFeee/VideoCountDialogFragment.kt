/*
 * Shows a dialog with the streak from CheckInManager, drawing the number and a label in the
 * highlight color, and a pulsing image. If the streak is zero or less, the count text is hidden.
 * Each of the three buttons reports an event and dismisses the dialog. Only the confirm button
 * then runs the onConfirm action set by the caller.
 */
package F6712eeFeee

import databinding.VideoCountDialogBinding
import app.permission.makeInvisible
import ads.action.EventReporter
import IxveTor.BaseBindingDialogFragment
import app.util.StringDecoder
import android.animation.ValueAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.app.mobile.ui.core.R

class VideoCountDialogFragment : BaseBindingDialogFragment<VideoCountDialogBinding>() {

    /**
     * Defaults to a no-op, so confirming still works when no action was set.
     */
    var onConfirm: () -> Unit = {}
    /**
     * The JVM name is changed because the var onConfirm already generates a setOnConfirm setter
     * with the same signature.
     */
    @JvmName("setOnConfirmAction")
    fun setOnConfirm(action: () -> Unit) { onConfirm = action }

    companion object {
        @JvmStatic
        fun newInstance(): VideoCountDialogFragment {
            return VideoCountDialogFragment()
        }
    }

    override fun getScreenName(): String
        = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VideoCountDialogBinding {
        return VideoCountDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.header.setTitle(StringDecoder.decode("", ""))
        binding.header.setSubtitle(StringDecoder.decode("", ""))

        val streak = CheckInManager.currentStreak()
        if (streak > 0) {
            setVideoCountText(streak, requireContext())
        } else {
            binding.videoCountText.makeInvisible()
        }

        binding.confirmButton.setOnClickListener {
            EventReporter.report(StringDecoder.decode("", ""))
            dismiss()
            // This runs after dismiss, so the action starts while the dialog is already closing.
            onConfirm()
        }

        binding.closeButton.setOnClickListener {
            EventReporter.report(StringDecoder.decode("", ""))
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            EventReporter.report(StringDecoder.decode("", ""))
            dismiss()
        }

        startPulseAnimation()
    }

    fun startPulseAnimation() {
        // The image shrinks to 80% and back every 600 ms until the animator is cancelled. Starting
        // and ending at 1.0 makes each restart seamless.
        val animator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                binding.pulseImage.scaleX = scale
                binding.pulseImage.scaleY = scale
            }
        }
        animator.start()
    }

    fun setVideoCountText(videoCnt: Int, context: Context) {
        val message = String.format(StringDecoder.decode("", ""), videoCnt.toString())
        val countStr = videoCnt.toString()
        val labelStr = StringDecoder.decode("", "")

        val highlightColor = ResourcesCompat.getColor(context.resources, R.color.highlight, context.theme)

        val countColorSpan = ForegroundColorSpan(highlightColor)
        // Two span objects are needed, because setting the same instance again would move its
        // range instead of adding a second colored one.
        val labelColorSpan = ForegroundColorSpan(highlightColor)

        val spannable = SpannableString(message)

        // Locate the count and the label inside the message
        val countStartIndex = message.indexOf(countStr)
        // indexOf takes the first match, so for streak 7 in a message that has an earlier 7, that
        // earlier digit gets the color. Both strings must appear, since a -1 start makes setSpan
        // throw.
        val labelStartIndex = message.indexOf(labelStr)

        // Set the color spans to the SpannableString
        spannable.setSpan(
            countColorSpan,
            countStartIndex,
            countStartIndex + countStr.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Both ranges use INCLUSIVE_INCLUSIVE, so text inserted later at either edge of a range
        // also takes the highlight.
        spannable.setSpan(
            labelColorSpan,
            labelStartIndex,
            labelStartIndex + labelStr.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Set the spannable string to the TextView
        binding.videoCountText.text = spannable

    }
}
