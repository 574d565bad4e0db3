/*
 * Shows a full-screen dialog that cannot be cancelled. It fills in the user's nickname, a title
 * and the current date from ServerClock, then plays a chained reveal animation before offering a
 * confirm button. The value passed to newInstance travels in the arguments Bundle and is read back
 * into cashNum when initViews runs. Each animator's end listener starts the next in a fixed order:
 * fade, wave, bounce, a 300 ms pause, button fade-in, then an endless pulse. Pressing the button
 * stops the pulse and dismisses the dialog, then either schedules calendar events off the main
 * thread or requests calendar permission and reports an event.
 */
package app.ads.ui

import ads.action.EventReporter as Analytics
import ads.loader.AdSlotManager
import account.deletion.AdLoginManager
import app.calendar.CalendarHelper
import databinding.CashDialogBinding
import app.net2.ServerClock
import app.permission.showView
import utils.ActivityUtils
import app.util.StringDecoder
import IxveTor.BaseBindingDialogFragment
import com.app.mobile.ui.core.R
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Cash withdrawal dialog
 */
class CashDialogFragment : BaseBindingDialogFragment<CashDialogBinding>() {

    /**
     * Holds only the default until initViews overwrites it from the arguments, so reading it
     * earlier does not give the value passed to newInstance.
     */
    @JvmField
    var cashNum: String = StringDecoder.decode("", "")

    companion object {
        // The value goes into the arguments Bundle rather than a constructor, so it survives the
        // system recreating the fragment; a null cashNum is stored as is.
        fun newInstance(cashNum: String?): CashDialogFragment {
            val fragment = CashDialogFragment()
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), cashNum)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getScreenName() = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CashDialogBinding {
        return CashDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Matching the parent in both dimensions makes the dialog cover the whole window, with the
     * background dimmed at 0.9.
     */
    override fun getWindowWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0.9f

    override fun initViews() {
        AdSlotManager.instance.preloadAdvanced(2000)

        // A missing arguments Bundle and a stored null both fall back to the decoded default, so
        // cashNum never ends up null.
        cashNum = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")

        setCancelOnTouchOutside(false)
        // Blocking the back key leaves the confirm handler's dismissAllowingStateLoss as the
        // dialog's exit.
        setCancelable(false)

        // If no user info is loaded, the text is set to null, which a TextView shows as empty.
        binding.tvNickname.text =
            AdLoginManager.userInfo?.nickname
        binding.tvTitle.text = getString(R.string.cash_dialog_title)
        binding.tvDate.text = ServerClock.formatNow()

        // Pulse: shrink -> expand -> loop
        val pulseAnim = ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.btnConfirm.scaleX = scale
                binding.btnConfirm.scaleY = scale
            }
            // REVERSE with INFINITE shrinks the button from 1 to 0.9 in 350 ms and grows it back
            // in another 350 ms, forever until the click handler cancels it; with no interpolator
            // set, it uses the ValueAnimator default easing.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }

        // Fades the button from half to full opacity in 60 ms and only then starts the pulse, so
        // the pulse never runs on a button that is not yet shown.
        val showBtnAnim = ValueAnimator.ofFloat(0.5f, 1f).apply {
            addUpdateListener { valueAnimator ->
                val alpha = valueAnimator.animatedValue as Float
                binding.btnConfirm.alpha = alpha
            }
            duration = 60
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    pulseAnim.start()
                }
            })
        }

        // Three values are spaced evenly over the 240 ms, so ivBounce reaches its 0.8 low point at
        // 120 ms and is back to full size at 240 ms.
        val bounceAnim = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.ivBounce.scaleX = scale
                binding.ivBounce.scaleY = scale
            }
            interpolator = LinearInterpolator()
            duration = 240
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Show the confirm button after a short pause
                    lifecycleScope.launch {
                        // lifecycleScope cancels this coroutine when the fragment is destroyed, so
                        // a dialog torn down during the 300 ms pause never shows or animates the
                        // button.
                        delay(300L)
                        binding.btnConfirm.showView()
                        showBtnAnim.start()
                    }
                }
            })
        }

        // Shrinks ivWave from three times its size to normal in 240 ms, while waveAlpha fades it
        // in over the same 240 ms; only this animator's end starts the bounce.
        val waveAnim = ValueAnimator.ofFloat(3f, 1f).apply {
            addUpdateListener { valueAnimator ->
                val scale = valueAnimator.animatedValue as Float
                binding.ivWave.scaleX = scale
                binding.ivWave.scaleY = scale
            }
            interpolator = LinearInterpolator()
            duration = 240
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    bounceAnim.start()
                }
            })
        }
        val waveAlpha = ValueAnimator.ofFloat(0.1f, 1f).apply {
            addUpdateListener { valueAnimator ->
                val alpha = valueAnimator.animatedValue as Float
                binding.ivWave.alpha = alpha
            }
            interpolator = LinearInterpolator()
            duration = 240
        }
        // This is the first link and the only animator started directly. By the durations, the
        // button appears about 210 + 240 + 240 + 300 = 990 ms after this starts, and the pulse
        // begins 60 ms after that.
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { valueAnimator ->
                val alpha = valueAnimator.animatedValue as Float
                binding.ivFade.alpha = alpha
            }
            interpolator = LinearInterpolator()
            duration = 210
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Start run animation
                    waveAnim.start()
                    waveAlpha.start()
                    binding.ivWave.showView()
                }
            })
        }.start()

        binding.btnConfirm.setOnClickListener {
            // The infinite pulse never ends on its own, so it is cancelled here before the dialog
            // goes away.
            pulseAnim.cancel()
            // Unlike dismiss, this does not throw if the fragment's state has already been saved.
            dismissAllowingStateLoss()

            if (CalendarHelper.hasCalendarPermissions(activity)) {
                // GlobalScope on the IO dispatcher keeps the scheduling independent of this
                // dialog, so it carries on after the dismissal above.
                GlobalScope.launch(Dispatchers.IO) {
                    CalendarHelper.scheduleDailyEvents(activity, true)
                }
            } else {
                // Without permission, only the request and the analytics event happen; this
                // handler does not retry the scheduling once the request is answered.
                CalendarHelper.requestCalendarPermissions(activity)
                Analytics.EventReporter.recordAndForwardFifth(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so immersive mode returns whenever the activity comes back to
        // the foreground.
        ActivityUtils.setImmersiveMode(requireActivity(), true)
    }
}
