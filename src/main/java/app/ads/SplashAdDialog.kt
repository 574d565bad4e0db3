/*
 * Shows a full-screen dialog that the user cannot cancel. It displays a configured reward amount,
 * animates it in, and then either shows a splash ad or runs a countdown. initViews sets the reward
 * text and starts a fade-then-scale animation. It then picks loadSplashAd or startCountdown by
 * comparing the host package name with a decoded string. loadSplashAd falls back to startCountdown
 * when loading fails, when showing errors, and after a reward. When the countdown completes it
 * clicks the skip button, whose handler dismisses the dialog, posts events on the EventBus and
 * calls AdLoader.requestAd.
 */
package app.ads

import app.ads.EmptyMarker as DismissTask
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.ads.databinding.SplashAdBinding
import app.ads.ui.WalletPlaceholder
import IxveTor.BaseBindingDialogFragment
import IxveTor.RemoteConfigManager
import eventbus.EventBus
import eventbus.ServiceLocator
import app.error.codes.BaseError
import app.permission.CoroutineLauncher
import app.permission.hideView
import app.permission.showView
import app.reward.dialog.AdLoader
import app.sound.SoundPlayer
import app.util.StringDecoder
import app.ads.FirstTaskManager as PlaceholderDigits
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 开屏广告对话框Fragment，展示奖励金额后播放启动广告或倒计时
class SplashAdDialog : BaseBindingDialogFragment<SplashAdBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SplashAdBinding {
        return SplashAdBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Back press and outside taps are both disabled, so within this class the dialog closes
        // only through the skip button handler.
        setCancelOnTouchOutside(false)
        isCancelable = false
        SoundPlayer.play(R.raw.BmmmBmm3373)
        // For a non-multiple of 100 the text is split on a decoded separator, and each part's
        // length is passed to PlaceholderDigits.repeatZeros. For a multiple of 100, e.g. 300, only
        // the length of 300 / 100 = "3" is used, giving 1.
        val amount = RemoteConfigManager.getEffectiveConfig().amount
        // 先设置与数值位数相同的占位文本，再设置实际数值
        if (amount % 100 != 0) {
            // Indexing [1] below requires the split to yield at least two parts.
            val separateInteger = (amount / 100F).toString().split(StringDecoder.decode("", ""))
            binding.rewardPanel.setText(
                "${PlaceholderDigits.repeatZeros(separateInteger[0].length)}.${PlaceholderDigits.repeatZeros(separateInteger[1].length)}",
                false
            )
        } else {
            binding.rewardPanel.setText(PlaceholderDigits.repeatZeros((amount / 100).toString().length), false)
        }
        // The shown value divides by the config divisor rather than 100. The integer branch
        // truncates, e.g. 300 with divisor 100 shows "3", not "3.0", while 250 takes the float
        // branch and shows 2.5 for that divisor.
        if (amount % 100 != 0) {
            binding.rewardPanel.setText("${(amount.toFloat() / RemoteConfigManager.getEffectiveConfig().divisor).toString()}", false)
        } else {
            binding.rewardPanel.setText("${(amount / RemoteConfigManager.getEffectiveConfig().divisor).toString()}", false)
        }
        // Running on lifecycleScope means the 500 ms wait and the animations that follow are
        // cancelled if the dialog's lifecycle ends first.
        lifecycleScope.launch {
            delay(500)
            binding.fadeView.showView()
            // Fade-in runs from 0.2 to full opacity over 150 ms.
            val animator: ValueAnimator = ValueAnimator.ofFloat(0.2f, 1f)
            animator.setDuration(150)
            animator.addUpdateListener { animation ->
                binding.fadeView.alpha = animator.getAnimatedValue() as Float
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // onAnimationEnd is not a suspend function, so a new coroutine is needed to
                    // wait 180 ms before the scale-in starts.
                    lifecycleScope.launch {
                        delay(180)
                        binding.scaleLayer.showView()
                        // The scale layer grows linearly from 70% to full size over 250 ms, with X
                        // and Y kept equal.
                        val scaleAnimator = ValueAnimator.ofFloat(0.7f, 1f)
                        scaleAnimator.duration = 250
                        scaleAnimator.interpolator = LinearInterpolator()
                        scaleAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(animation: ValueAnimator) {
                                binding.scaleLayer.scaleX = scaleAnimator.animatedValue as Float
                                binding.scaleLayer.scaleY = scaleAnimator.animatedValue as Float
                            }

                        })
                        scaleAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }
        // A null context makes this comparison false, so the countdown path is taken.
        if (context?.packageName == StringDecoder.decode("", "")) {
            loadSplashAd()
        } else {
            startCountdown()
        }
        binding.skipButton.setOnClickListener {
            // Clearing isClickable first makes the countdown's onComplete skip its performClick,
            // so a manual tap and the timer cannot both run this handler.
            it.isClickable = false
            dismissAllowingStateLoss()
            // A DismissTask instance is posted on the EventBus keyed by its class name, with 0L as
            // the last argument.
            DismissTask().apply {
                ServiceLocator.get(EventBus::class.java).post(DismissTask::class.java.name, this, 0L)
            }
            val wallet = WalletPlaceholder()
            val eventBus = ServiceLocator.get(EventBus::class.java)
            val walletName = WalletPlaceholder::class.java.name
            AdLoader.requestAd("", "", walletName, eventBus, walletName, wallet, 0L)
        }
        setCancelOnTouchOutside(false)
        isCancelable = false
    }

    /**
     * Each call starts a new countdown through CoroutineLauncher on lifecycleScope. A tick of 0
     * hides the text; any other tick shows the seconds followed by a decoded suffix.
     */
    fun startCountdown() {
        lifecycleScope.launch {
            binding.countdownText.showView()
            CoroutineLauncher.launchCountdown(
                propKey = 4,
                scope = lifecycleScope,
                onTick = { seconds ->
                    if (seconds == 0) {
                        binding.countdownText.hideView()
                    } else {
                        binding.countdownText.text = "${seconds}${StringDecoder.decode("", "")}"
                    }
                },
                onComplete = {
                    if (binding.skipButton.isClickable) binding.skipButton.performClick()
                }
            )
        }
    }

    fun loadSplashAd() {
        // Requests ad type 1020 in lifecycleScope. Every failure path, and a reward, ends in
        // startCountdown.
        AdSlotManager.getInstanceLazy().requestAd(
            adType = 1020,
            adLoadCallback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // The loaded event is reported before the slot for the same ad type is
                    // refreshed and the ad is shown in adContainer.
                    EventReporter.instance.recordAndForwardSecond("${getScreenName()}${StringDecoder.decode("", "")}")
                    AdSlotManager.getInstanceLazy().refreshAd(
                        adType = 1020,
                    )
                    adFlyweight.showAd(requireActivity(), binding.adContainer, object : AdEventListener {
                        override fun onShown() {
                            EventReporter.instance.recordAndForwardFifth("${getScreenName()}${StringDecoder.decode("", "")}")
                        }

                        override fun onRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String,
                        ) {
                            // uuid, adId and requestId go through NullChecks before the reward
                            // event is reported and the countdown starts.
                            NullChecks.nonNullOrThrowStrings(
                                "",
                                "",
                                uuid,
                                "",
                                "",
                                adId,
                                "",
                                "",
                                requestId,
                            )
                            EventReporter.instance.recordAndForwardSixth("${getScreenName()}${StringDecoder.decode("", "")}")
                            startCountdown()
                        }

                        // Closing reports the same event method as onShown and does not start the
                        // countdown.
                        override fun onClosed() {
                            EventReporter.instance.recordAndForwardFifth("${getScreenName()}${StringDecoder.decode("", "")}")
                        }

                        override fun onError(adError: BaseError) {
                            startCountdown()
                        }
                    })
                }

                override fun onAdFailed() {
                    startCountdown()
                }

            },
            coroutineScope = lifecycleScope
        )
    }

    /**
     * Width and height both match the parent, so the dialog covers the screen under a 0.9 dim.
     */
    override fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.9f

    override fun getGravity(): Int = Gravity.TOP

    /**
     * The decoded screen name also prefixes every event string reported in loadSplashAd.
     */
    override fun getScreenName(): String = StringDecoder.decode("", "")
}
