/*
 * Shows a full-screen, non-cancelable reward dialog. It displays the configured reward amount,
 * plays a sound and fades in a reward bubble, then shows either a confirm button or an image plus
 * a banner ad, depending on the amount. Confirming opens a secondary dialog and fetches a reward
 * ad. If the ad loads, it reports an event, prefetches another slot and hands the presenter to
 * AdShowCoroutine; if it fails, it dismisses the secondary dialog, reports an error and re-enables
 * confirm. setupViews runs a server task chosen by stored price, launches AdStartCoroutine, shows
 * an entry dialog and dismisses this dialog after 300 ms.
 */
package app.ads

import IxveTor.RemoteConfigManager
import databinding.OrderSequence
import audio.SoundPlayer
import JaldaDor.ErrorReporter
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.permission.AppGlobals
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.makeInvisible
import app.permission.showView
import app.reward.TaskCoordinator
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardPopupDialog : BaseBindingDialogFragment<OrderSequence>() {

    /**
     * The secondary dialog is created on first access of popupDialog, so one instance is reused
     * across confirm taps on the same RewardPopupDialog.
     */
    private val popupDialogLazy = lazy { EntryProvider()  }
    val popupDialog get() = popupDialogLazy.value
    override fun getScreenName(): String {
       return Strings.decode("", "")
    }

    /**
     * Builds the animator without starting it: every given view is scaled uniformly between 1.0
     * and 1.1, reversing each 500 ms cycle forever, so the caller must start and cancel that same
     * instance.
     */
    fun pulseAnimatorOf(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1.0f, 1.1f).apply {
            addUpdateListener { animator ->
                val scaleValue = animator.animatedValue as Float
                buttonViews.forEach { imageButton ->
                    imageButton.run {
                        scaleX = scaleValue
                        scaleY = scaleValue
                    }
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    fun loadAd() {
        // Banner width is screen width minus one ad_horizontal_margin, truncated to int; for
        // example, a 1080 px screen with a 32 px margin requests 1048 px. The height argument is
        // 0, and the container is only shown once an ad arrives.
        AdSlotManager.getInstanceLazy().requestAd(1040, AppGlobals.getScreenWidth(requireActivity()) - resources.getDimension(
            com.app.mobile.ui.core.R.dimen.ad_horizontal_margin).toInt(), 0, callback = object :
            AdLoadCallback {
            override fun onAdLoaded(presenter: AdPresenter) {
                binding.adLayout.showView()
                // activity may be null if the callback arrives after the fragment is detached, in
                // which case the ad is not shown.
                activity?.let {
                    presenter.showAd(it, binding.adLayout, null)
                }
            }

            override fun onAdFailed() {

            }
        }, lifecycleScope)
    }

    fun showPopup(){
        popupDialog.show(requireActivity().supportFragmentManager, Strings.decode("", ""))
        // The placeholder is hidden 300 ms after the secondary dialog is shown; the job runs in
        // lifecycleScope, so it is dropped if the lifecycle ends first.
        lifecycleScope.launch {
            delay(300)
            binding.placeholder.makeInvisible()
        }
        EventReporter.recordAndForwardSixth(Strings.decode("", ""))
        AdSlotManager.getInstanceLazy().fetchAd(2001,
           callback = object : AdLoadCallback {
               override fun onAdLoaded(presenter: AdPresenter) {
                   EventReporter.recordAndForwardEighth(Strings.decode("", ""))
                   AdSlotManager.getInstanceLazy()
                       .prefetchAd(1022)
                   lifecycleScope.launch {
                       AdShowCoroutine(presenter ,this@RewardPopupDialog)
                   }
               }

               override fun onAdFailed() {
                   popupDialog.dismissAllowingStateLoss()
                   ErrorReporter.report("", "", ToastHelper)
                   // Confirm was disabled on tap, and re-enabling it here lets the user retry
                   // after a failed fetch.
                   binding.confirmButton.setClickable(true)
               }

           }, scope = lifecycleScope
        )

    }

    override fun initViews() {
        setCancelOnTouchOutside(false)
        isCancelable = false

        binding.closeButton.setOnClickListener { 
            EventReporter.recordAndForwardThird(getScreenName()+ Strings.decode("", ""))
            // Disabling confirm keeps a late tap from starting showPopup while the dialog is
            // closing.
            binding.confirmButton.setClickable(false)
            closeDismissListener?.onComplete()
            TaskCoordinator.finishTask(true, false)
            dismissAllowingStateLoss()
        }
        var reward =  RemoteConfigManager.getEffectiveConfig().reward
        // For whole hundreds, the digit count of reward/100 is passed to repeatZeros; for example,
        // 500 gives 5, which has length 1. Otherwise reward/100.0f is stringified and split, and
        // the lengths of the first two parts feed repeatZeros around a dot.
        if (reward % 100 == 0) {
            binding.numberPanel.setNumber(FirstTaskManager.repeatZeros((reward/ 100).toString().length), false)
        } else {
            reward.let {
                (it / 100.0f).toString().split(Strings.decode("", "")).let { s->
                    binding.numberPanel.setNumber("${FirstTaskManager.repeatZeros(s[0].length)}.${FirstTaskManager.repeatZeros(s[1].length)}", false)
                }
            }
        }

        // Only exactly 12800 selects the top reward sound; every other value, including larger
        // ones, plays the standard sound.
        if (reward == 12800) {
            SoundPlayer.play(com.app.mobile.ui.core.R.raw.sound_reward_top)
        } else {
            SoundPlayer.play(com.app.mobile.ui.core.R.raw.sound_reward)
        }
        lifecycleScope.launch {
            // 延迟0.5秒显示奖励气泡
            delay(500)
            binding.rewardView.showView()
            ValueAnimator.ofFloat(0.2f, 1.0f).apply {
                duration = 150 // 动画时长150毫秒
                addUpdateListener { animator ->
                    binding.rewardView.alpha = animator.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Rewards of 12800 and below show the confirm button; larger ones show
                        // confirmImage and request a banner through loadAd.
                        if (reward <= 12800) {
                            binding.confirmButton.showView()
                        } else {
                            binding.confirmImage.setVisibility(View.VISIBLE)
                            loadAd()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                start()
            }
        }

        // Clickability is turned off before showPopup so repeated taps cannot fetch the ad twice;
        // only the fetch failure path sets it back to true.
        binding.confirmButton.setOnClickListener {
            binding.confirmButton.setClickable(false)
            pulseAnimatorOf(binding.pulseImage).cancel()
            binding.loadingView.hideView()
            showPopup()
        }
        setCancelOnTouchOutside(false)

        isCancelable = false

    }

    override fun setupViews() {
        // Prices above 3,000,000 choose the first task type; a missing payload counts as 0 and
        // chooses the second.
        var resultType = (FirstTaskManager.getStoredPayload()?.price ?: 0) > 3000000
        val type = if (resultType) {
            Strings.decode("", "")
        } else {
            Strings.decode("", "")
        }
        TaskCoordinator.getServerTaskManager().runTask(type,
            FirstTaskManager.listener,
        )
        lifecycleScope.launch {
            AdStartCoroutine()
        }

        requireActivity().let {
            TaskDialogs.showEntryDialog(it)
        }

        lifecycleScope.launch {
            // 延迟300毫秒关闭自己
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): OrderSequence {
        return OrderSequence.inflate(inflater, container, false)
    }

    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the window fills both width and height,
     * anchored at the top with 0.9 dim.
     */
    override fun getWindowHeight(): Int {
        return -1
    }

    override fun getWindowWidth(): Int {
        return -1
    }
}
