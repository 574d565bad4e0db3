/*
 * Shows a full-screen, non-cancelable reward dialog that counts up the coin amount passed in its
 * arguments, shows an embedded ad, and lets the user request a further ad to earn a task reward.
 * The entry animation chains into the button and coin animations and preloads the ad that the
 * reward button requests. A rewarded ad is forwarded to TaskCoordinator. A TaskRecord event for
 * the matching taskPosition turns the button into a close action and animates the total upward.
 * Closing first runs a shrink animation. onDismiss then posts the final coinNum and a
 * WalletPlaceholder on the event bus.
 */
package app.reward.dialog

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.ads.ui.WalletPlaceholder
import app.animation.createDialogEnterAnimator
import app.animation.createHandWaveAnimator
import app.animation.createScaleDownAnimator
import app.error.codes.BaseError
import app.permission.hideView
import app.permission.showView
import app.reward.CoinAmount
import app.reward.RewardCallback
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.util.StringDecoder
import app.widget.TextUpdateListener
import com.app.mobile.ui.core.R
import databinding.RewardCoinDialogBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import app.logging.Logger
import utils.ActivityUtils
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The dialog acts as its own ad load callback and ad event listener for the slot-2000 ad requested
 * from the reward button.
 */
class RewardCoinDialog : RewardDialogBase<RewardCoinDialogBinding>(), AdLoadCallback,
    AdEventListener, RewardCallback {

    // 当前金币数量
    var coinNum: Int = 0
    // 任务完成
    var taskDone = false
    // 任务位置
    var taskPosition = ""

    /**
     * Time of the last click that started an ad request. Only that path updates it, so clicks on
     * the done state are never throttled by it.
     */
    private var rewardClickTime = 0L

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.0f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RewardCoinDialogBinding.inflate(inflater, container, false)

    override fun onShown() {
    }

    override fun onClosed() {
        // Preloads the embedded ad for slot 1040 at the dialog ad width, with height 0.
        AdSlotManager.instance.preloadEmbeddedAd(1040, resources.getDimension(R.dimen.dialog_ad_width).toInt(), 0)
    }

    override fun initViews() {
        // 获取传递进来的金额和任务位置
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        // Both values are read with the keys that newInstance writes. Without arguments, coinNum
        // becomes 0.
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")

        // The dialog can close only through its own buttons, which both go through the animated
        // dismissAllowingStateLoss.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // init anim
        val scaleButtonAnim = createScaleDownAnimator(binding.rewardButton)
        val waveAnim = createHandWaveAnimator(binding.leftCoin, binding.rightCoin)
        val launchAnim = createDialogEnterAnimator(binding.coinLayer)
        // The button scale, the coin wave and the slot-2000 preload start only once the enter
        // animation ends.
        launchAnim.addListener(AnimationChainListener(scaleButtonAnim, waveAnim))
        launchAnim.start()
        binding.rewardButton.setImageResource(R.drawable.ress_reward_get)

        // After 250 ms the close button appears and the text counts from 0 to the scaled coinNum
        // over 1200 ms.
        lifecycleScope.launch {
            delay(250)
            binding.closeButton.showView()
            ValueAnimator.ofFloat(0f, ValueScaler.scale(TaskCoordinator.instance, coinNum.toFloat())).apply {
                duration = 1200
                val template = StringDecoder.decode("", "") + StringDecoder.decode("", "")
                setInterpolator(AccelerateInterpolator())
                addUpdateListener(TextUpdateListener(binding.coinText, template))
                start()
            }
        }

        binding.rewardButton.setOnClickListener { onRewardClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        // The embedded slot-1041 ad is shown in adContainer. The container becomes visible only
        // when an ad loads, and hides again if showing fails or the ad reports a reward.
        AdSlotManager.instance.requestEmbeddedAd(
            adSlotId = 1041,
            width = resources.getDimension(R.dimen.dialog_ad_width).toInt(),
            height = 0,
            adLoadCallback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    binding.adContainer.showView()
                    adFlyweight.showAd(requireActivity(), binding.adContainer, object : AdEventListener {
                        override fun onShown() {}
                        override fun onAdLoadFailed(adError: BaseError) {
                            binding.adContainer.hideView()
                        }
                        override fun onClosed() {}
                        override fun onRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            binding.adContainer.hideView()
                        }
                    })
                }

                override fun onAdFailed() {}
            },
            scope = lifecycleScope
        )

        // Events for other task positions are ignored. A match sets taskDone, so the next reward
        // click dismisses instead of requesting an ad. After 250 ms it animates from the old total
        // to the new one. For example, coinNum 100 with reward 50 animates the scaled 100 to the
        // scaled 150, and coinNum then becomes 150.
        val taskDoneObserver: (TaskRecord) -> Unit = {
            if (it.position == taskPosition) {
                taskDone = true
                binding.rewardButton.setImageResource(R.drawable.ress_reward_close)
                binding.doneIcon.setImageResource(R.drawable.ress_done)
                notifyHostClosed()
                lifecycleScope.launch {
                    delay(250)
                    ValueAnimator.ofFloat(
                        ValueScaler.scale(TaskCoordinator.instance, coinNum.toFloat()),
                        ValueScaler.scale(TaskCoordinator.instance, (coinNum + it.reward).toFloat())
                    ).apply {
                        duration = 1000
                        val template = StringDecoder.decode("", "") + StringDecoder.decode("", "")
                        setInterpolator(AccelerateInterpolator())
                        addUpdateListener(TextUpdateListener(binding.coinText, template))
                        start()
                    }
                    // coinNum changes only after the delay, and it is this value that onDismiss
                    // posts.
                    coinNum += it.reward
                }

            }
        }

        val immediate = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        val eventBus = ServiceLocator.instance.get(EventBus::class.java)
        val eventName = TaskRecord::class.java.name
        // Subscribes by the TaskRecord class name with STARTED and Dispatchers.Main.immediate, so
        // the observer updates views on the main thread.
        eventBus.subscribe(this, eventName, state, immediate, false, taskDoneObserver)
    }

    private fun onRewardClick(v: View) {
        // Drops clicks within 700 ms of the last ad request. For example, with a request at 10,000
        // ms, a click at 10,500 ms is ignored and one at 10,800 ms proceeds.
        if (SystemClock.elapsedRealtime() - rewardClickTime > 700) {
            if (taskDone) {
                dismissAllowingStateLoss()
            } else {
                rewardClickTime = SystemClock.elapsedRealtime()
                showHintText(StringDecoder.decode("", ""))
                // This dialog receives the load result. onAdLoaded then shows the ad over
                // rootLayout.
                AdSlotManager.instance.requestAd(
                    2000,
                    adLoadCallback = this@RewardCoinDialog,
                    scope = lifecycleScope
                )
            }
        }
    }

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Hides the close button, then shrinks coinLayer from 1 to 0 over 300 ms. The real dismissal
     * happens only in onAnimationEnd.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.hideView()
        val shrinkAnim = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            addUpdateListener { anim -> applyScaleAnimation(anim) }
            duration = 300
        }
        shrinkAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Calls the base implementation directly. Calling the override here would start
                // the shrink animation again.
                super@RewardCoinDialog.dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })
        shrinkAnim.start()
    }

    private fun applyScaleAnimation(anim: ValueAnimator) {
        val scaleValue = anim.animatedValue as Float
        binding.coinLayer.scaleX = scaleValue
        binding.coinLayer.scaleY = scaleValue
    }

    override fun onResume() {
        super.onResume()
        // Immersive mode is reapplied on every resume.
        ActivityUtils.setImmersive(requireActivity(), true)
    }

    /**
     * Runs however the dialog closes. It notifies rewardCallback if one is set, then posts
     * CoinAmount and WalletPlaceholder, each keyed by its class name, before the base handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardCallback?.onReward()
        val coinAmount = CoinAmount(coinNum)
        val eventBus = ServiceLocator.instance.get(EventBus::class.java)
        eventBus.post(CoinAmount::class.java.name, coinAmount, 0L)
        val walletPlaceholder = WalletPlaceholder()
        val walletEventBus = ServiceLocator.instance.get(EventBus::class.java)
        walletEventBus.post(WalletPlaceholder::class.java.name, walletPlaceholder, 0L)
        super.onDismiss(dialog)
    }

    /** 广告加载相关回调 */
    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        showHintText(StringDecoder.decode("", ""))
        // Passes taskPosition and an AdEvent built from this callback's fields to TaskCoordinator.
        // requestId is not included.
        TaskCoordinator.instance.runTask(taskPosition, AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    override fun onReward(rewardCoinNumber: Long) {
    }

    /**
     * Every error and failure callback below logs and calls notifyHostClosed. The dialog stays
     * open, so another click can retry once 700 ms have passed.
     */
    override fun onError(code: Int, message: String) {
        Logger.log(StringDecoder.decode("", ""))
        notifyHostClosed()
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // The host is notified before the ad is shown over rootLayout, with this dialog as the
        // ad's listener.
        notifyHostClosed()
        adFlyweight.showAd(requireActivity(), binding.rootLayout, this)
    }

    override fun onAdFailed() {
        Logger.log(StringDecoder.decode("", ""))
        notifyHostClosed()
    }

    override fun onAdLoadFailed(adError: BaseError) {
        Logger.log(StringDecoder.decode("", ""))
        notifyHostClosed()
    }

    /**
     * Starts the single button animator and the coin wave set together once the entry animator
     * ends. Android also calls onAnimationEnd after a cancel, so a cancelled entry still starts
     * them.
     */
    class AnimationChainListener(
        private val anim: Animator,
        private val animSet: AnimatorSet
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            anim.start()
            animSet.start()
            AdSlotManager.instance.preloadAd(2000)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    companion object Factory {

        /**
         * Writes coinNum and the optional taskPosition under the keys that initViews reads back.
         * If taskPosition is null, initViews uses its own default string.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): RewardCoinDialog {
            val dialog = RewardCoinDialog()
            val args = Bundle().apply {
                putInt(StringDecoder.decode("", ""), coinNum)
                putString(StringDecoder.decode("", ""), taskPosition)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
