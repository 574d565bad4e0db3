/*
 * Shows a dialog that reads a stored interval in milliseconds, prints the time left out of 10000
 * ms, and on open animates a progress bar and the timer text side by side. Confirm reports an
 * event, runs the caller's callback and dismisses, while cancel only dismisses. The text travel
 * width has to be set from the screen before the animations start, because the text target is
 * computed from it.
 */
package F6712eeFeee

import databinding.CountdownDialogBinding3
import IxveTor.BaseBindingDialogFragment
import app.settings.SettingsProvider
import ads.action.EventReporter
import app.util.StringDecoder
import app.display.ScreenUtils as DisplayUtils
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.permission.formatDuration

/**
 * 倒计时弹窗
 */
class CountdownDialog : BaseBindingDialogFragment<CountdownDialogBinding3>() {

    /**
     * 间隔
     */
    private val duration = SettingsProvider.getInstance().getLong(StringDecoder.decode("", ""), 7990L)

    /**
     * 剩余的时间，用于显示
     */
    private val remainingMillis = 10000L - duration

    /**
     * 进度文字平移的总宽度
     */
    private var progressScale = 50f

    /**
     * 回调
     */
    var onConfirm: () -> Unit = {}
    /**
     * Renamed for the JVM because the generated setter of the var onConfirm has the same
     * signature.
     */
    @JvmName("setOnConfirmAction")
    fun setOnConfirm(action: () -> Unit) { onConfirm = action }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        context?.also {
            // Uses 70% of the screen width, e.g. 1080 gives 756; without a context the default 50
            // stays.
            progressScale = DisplayUtils.getScreenWidth(it) * 0.7f
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            EventReporter.report(StringDecoder.decode("", ""))
            onConfirm()
            dismiss()
        }
        // With the default interval 7990, the shown remainder is 10000 − 7990 = 2010 ms.
        binding.timerText.text = String.format(
            StringDecoder.decode("", ""),
            remainingMillis.formatDuration()
        )
        // Called last so that progressScale already holds the screen-based width.
        startAnimations()
    }

    /**
     * 开始动画
     */
    fun startAnimations() {
        // A zero interval leaves the bar and the text where they are.
        if (duration == 0L) return
        // Integer division: 7990 gives 79, used as the bar's end value and as a percent of the
        // text travel.
        val durationTime = (duration / 100).toInt()
        val progressAnimator = ValueAnimator.ofInt(0, durationTime).apply {
            this.duration = 800
            addUpdateListener {
                val progress = it.animatedValue as Int
                binding.progressBar.progress = progress
            }
        }
        // Moves the text to progressScale × 79 × 0.01, e.g. 756 × 0.79 ≈ 597, in step with the
        // bar.
        val textAnimator = ObjectAnimator.ofFloat(
            binding.timerText,
            StringDecoder.decode("", ""),
            0f,
            (progressScale * durationTime * 0.01f)
        ).apply {
            this.duration = 800
            addUpdateListener {
            }
        }
        // Both run for 800 ms together, so the bar and the text finish at the same moment.
        AnimatorSet().apply {
            playTogether(progressAnimator, textAnimator)
            start()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CountdownDialogBinding3 {
        return CountdownDialogBinding3.inflate(inflater, container, false)
    }

    companion object {
        @JvmStatic
        fun create(): CountdownDialog {
            return CountdownDialog()
        }
    }
}
