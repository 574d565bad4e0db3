/*
 * Shows a reward amount as a counting animation with sounds, and decides whether its close button
 * dismisses the dialog or first plays an ad from slot 2001. initViews reads the arguments, starts
 * the animations, sets a countdown that clicks close automatically, preloads ads, loads a banner
 * and subscribes to TaskRecord events. A close click while not dismissable stores the click time
 * and requests an ad. onAdLoaded then shows the ad no sooner than two seconds after that click,
 * and onRewarded reports the ad to the server task manager. A TaskRecord with a matching position
 * makes the dialog dismissable, animates the added reward and restarts the countdown.
 */
package app.ads

import app.ads.BaseViewBindingActivity
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.ToastHelper as ErrorReporter
import app.databinding.RewardResultListener
import app.sound.SoundPlayer
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ad.strategy.AdManager
import ads.action.EventReporter
import app.animation.createHandWaveAnimator
import app.animation.createScaleDownAnimator
import app.error.codes.BaseError
import app.permission.CoroutineLauncher
import app.permission.ToastHelper
import app.permission.hideView
import app.reward.RewardCallback
import app.reward.TaskCoordinator as TaskCenter
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.util.StringDecoder
import app.widget.TextUpdateListener
import com.app.mobile.ui.core.R
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class RewardDialog : BaseViewBindingActivity<RewardResultListener>(),
    AdLoadCallback, AdEventListener , RewardCallback {

    /**
     * Read from the arguments and set to true by a matching TaskRecord. When true, a close click
     * dismisses the dialog; when false, it requests an ad.
     */
    private var dismissable = false
    /**
     * Set to the elapsedRealtime of the close click that requested an ad, not of the ad being
     * shown. onAdLoaded measures its two-second minimum from this value.
     */
    private var adShownAtMillis = 0L
    override fun getScreenName(): String
        = StringDecoder.decode("", "")
    override fun getDimAmount(): Float
        = 0.0f
    override fun getWindowWidth(): Int
        = -1
    override fun getWindowHeight(): Int
        = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RewardResultListener.inflate(inflater, container, false)

    override fun initViews() {
        // Both arguments fall back to false or 0 when arguments are missing.
        dismissable = arguments?.getBoolean(StringDecoder.decode("", ""), false) ?: false
        // Shown divided by 100, so 150 animates up to 1.5.
        val rewardCash = arguments?.getInt(StringDecoder.decode("", ""), 0) ?: 0

        // Back and outside touches cannot close the dialog, so the only exit is
        // dismissAllowingStateLoss in onCloseClick.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // 启动动画
        val scaleAnimator = createScaleDownAnimator(binding.closeButton)
        val handWaveAnimator = createHandWaveAnimator(binding.handView, binding.waveView)
        scaleAnimator.start()
        handWaveAnimator.start()

        // dismissable is checked first, so a dismissable dialog gets the close icon even when
        // rewardCash is 8888.
        when {
            dismissable -> {
                // Runs only once the dialog is resumed. The second sound plays 1600 ms after the
                // first.
                lifecycleScope.launchWhenResumed {
                    binding.hintView.hideView()
                    binding.closeButton.setImageResource(R.drawable.ic_reward_close)
                    SoundPlayer.play(R.raw.sound_reward_ready)
                    delay(1600)
                    SoundPlayer.play(R.raw.sound_reward_follow_up)
                }
            }
            rewardCash == 8888 -> {
                SoundPlayer.play(R.raw.sound_reward_special)
                binding.closeButton.setImageResource(R.drawable.ic_reward_button_special)
            }
            else -> {
                SoundPlayer.play(R.raw.sound_reward_normal)
                binding.closeButton.setImageResource(R.drawable.ic_reward_button_normal)
            }
        }

        // 进度动画
        val progressAnimator = ValueAnimator.ofFloat(0f, rewardCash / 100f).setDuration(1500)
        // Handed to TextUpdateListener along with the text view that the animator updates on each
        // frame.
        val progressSuffix = StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
        // The count starts slowly and speeds up toward the final value.
        progressAnimator.interpolator = AccelerateInterpolator()
        progressAnimator.addUpdateListener(TextUpdateListener(binding.progressText, progressSuffix))
        progressAnimator.start()

        // 关闭按钮
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        // 计时结束后自动点击关闭按钮
        CoroutineLauncher.launch(3, lifecycleScope,
            onStarted = {},
            onComplete = { binding.closeButton.performClick() }
        )

        // 预加载广告
        AdManager.AdSlotManager.instance.preloadAd(2001)
        // Slot 2001 is the one later requested by onCloseClick.
        AdManager.AdSlotManager.instance.preloadAd(1020)

        // EventBus 订阅 TaskRecord
        ServiceLocator.EventBusHolder.get(EventBus::class.java).subscribe(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { taskCompletedMessage: TaskRecord ->
            if (taskCompletedMessage.position == StringDecoder.decode("", "")) {
                // The 700 ms wait comes before the dialog becomes dismissable. notifyHostClosed is
                // then called.
                lifecycleScope.launchWhenResumed {
                    delay(700)
                    dismissable = true
                    // The animation starts from the initial rewardCash, not from the value last
                    // shown. With 150 and a reward of 50 it counts from 1.5 to 2.0.
                    notifyHostClosed()
                    // 进度动画
                    val rewardAnimator = ValueAnimator.ofFloat(
                        rewardCash / 100f,
                        (rewardCash + taskCompletedMessage.reward) / 100f
                    ).setDuration(1200)
                    val rewardSuffix = StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
                    rewardAnimator.interpolator = AccelerateInterpolator()
                    rewardAnimator.addUpdateListener(TextUpdateListener(binding.progressText, rewardSuffix))
                    rewardAnimator.start()

                    binding.hintView.hideView()
                    binding.closeButton.setImageResource(R.drawable.ic_reward_close)
                    // onCloseClick had turned clicking off, so it is turned back on here and the
                    // next click dismisses.
                    binding.closeButton.isClickable = true
                    SoundPlayer.play(R.raw.sound_reward_ready)
                    delay(1600)
                    SoundPlayer.play(R.raw.sound_reward_follow_up)

                    // 计时结束后自动点击关闭按钮
                    CoroutineLauncher.launch(3, lifecycleScope,
                        onStarted = {},
                        onComplete = { binding.closeButton.performClick() }
                    )
                }
            }
        }

        // Banner广告加载
        AdManager.AdSlotManager.instance.installContentListener(
            adId = 1041,
            containerWidth = resources.getDimension(R.dimen.banner_ad_width).toInt(),
            containerHeight = 0,
            listener = object : AdLoadCallback {
                // The banner is placed in adFrame. Its width comes from banner_ad_width, and the
                // height is passed as 0.
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // 展示banner
                    adFlyweight.showAd(requireActivity(), binding.adFrame, null)
                }

                override fun onAdFailed() {}
            },
            lifecycleScope = lifecycleScope
        )
    }

    /**
     * Also called again from onRewarded. Each call waits until the dialog is resumed, then shows
     * the hint and runs the local task.
     */
    override fun setupViews() {
        lifecycleScope.launchWhenResumed {
            showHintText(StringDecoder.decode("", ""))
            TaskCenter.getLocalManager().runLocal(StringDecoder.decode("", ""))
        }
    }

    private fun onCloseClick(view: View) {
        // Turning clicking off first stops a second click, including the auto-click, from firing
        // another request while one is pending.
        view.isClickable = false
        if (dismissable) {
            EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
            dismissAllowingStateLoss()
        } else {
            EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
            SoundPlayer.play(R.raw.sound_button_click)
            notifyHostPaused()
            // onAdLoaded reads this value to delay showing the ad.
            adShownAtMillis = SystemClock.elapsedRealtime()
            // Passing this routes the result to this class's onAdLoaded or onAdFailed.
            AdManager.AdSlotManager.instance.requestAd(
                2001,
                listener = this,
                lifecycleScope = lifecycleScope
            )
        }
    }

    /**
     * Called by the ad shown in onAdLoaded, which passes this dialog as its listener.
     */
    override fun onShown() {
        EventReporter.recordAndForwardFourth(StringDecoder.decode("", ""))
    }

    override fun onClosed() {
        markInitialized()
        EventReporter.recordAndForwardTenth(StringDecoder.decode("", ""))
        notifyHostDismissed()
    }

    /**
     * Suppose the ad loads 500 ms after the click: it waits 1500 ms. If it loads 2500 ms after the
     * click, it shows at once. The wait also pauses while the dialog is not resumed.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        lifecycleScope.launchWhenResumed {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedSinceShow = currentTime - adShownAtMillis
            // 点击后至少等待2秒再展示广告
            if (elapsedSinceShow < 2000) {
                val remainingTime = 2000L - elapsedSinceShow
                delay(remainingTime)
            }
            notifyHostDismissed()
            // Covers rootLayout. Passing this@RewardDialog sends onShown, onClosed and onRewarded
            // back here.
            adFlyweight.showAd(requireActivity(), binding.rootLayout, this@RewardDialog)
        }
    }

    /**
     * The close button becomes clickable again, so the user can click it to request another ad.
     */
    override fun onAdFailed() {
        notifyHostDismissed()
        ErrorReporter.report("", "", ToastHelper)
        binding.closeButton.isClickable = true
    }

    override fun onAdFailedToLoad(adError: BaseError) {}

    /**
     * The ad details are copied into an AdEvent for the server task; requestId is not passed on.
     * setupViews then runs the hint and the local task again.
     */
    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        EventReporter.recordAndForwardEighth(StringDecoder.decode("", ""))
        TaskCenter.getServerTaskManager().runTask(
            StringDecoder.decode("", ""),
            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        setupViews()
    }

    override fun onReward(rewardCoinNumber: Long) {}

    override fun onError(code: Int, message: String) {}
}
