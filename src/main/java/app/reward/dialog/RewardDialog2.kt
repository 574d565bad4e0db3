/*
 * A full-screen dialog asks the user to watch a rewarded ad for one task, shows progress toward
 * five ad views, and passes to a coin dialog once a matching task record arrives. initViews wires
 * all of it: slot preloading, the enter animation, the banner, the buttons, an event-bus observer
 * and a focus poll. The watch button loads slot 2000 with this dialog as the load callback, and
 * onAdLoaded shows the ad with this dialog as its event listener. onRewarded then hands an AdEvent
 * to TaskCoordinator, and the TaskRecord that comes back through the event bus triggers
 * rewardCoinsOf. The started flag holds the last seen window focus, which pollWindowFocus compares
 * against to pause or resume interval.
 */
package app.reward.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback as AdLoadListener
import ads.loader.AdSlotManager
import app.ads.ui.WalletManager
import app.animation.createDialogEnterAnimator
import app.animation.createHandWaveAnimator
import app.animation.createScaleDownAnimator
import app.error.codes.BaseError
import app.permission.hideView
import app.permission.showView
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.util.StringDecoder
import app.widget.ColorClickableSpan
import androidx.core.graphics.toColorInt
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import databinding.AdSession
import eventbus.EventBus
import eventbus.ServiceLocator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger

/**
 * Fills both listener roles itself, so the load result for slot 2000 and the events of the shown
 * ad both come back to the overrides below.
 */
class RewardDialog2 : RewardDialogBase<AdSession>(), AdLoadListener, AdEventListener {

    /**
     * Read from the arguments written by newInstance under the same key. It is compared with
     * TaskRecord.position in the event observer and passed to TaskCoordinator.runTask.
     */
    private val taskPosition by lazy {
        arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    }

    /**
     * Chooses the screen name and is posted inside NoviceState when the dialog is dismissed.
     */
    private val novice by lazy { arguments?.getBoolean(StringDecoder.decode("", "")) ?: false }

    // 倒计时，窗口不在最前端时暂停
    private val interval by lazy {
        // Created on first access, which happens in handleFocus. Focus changes pause or resume it
        // rather than restart it.
        Interval(4, 1, TimeUnit.SECONDS).apply {
            subscribe { _, _ -> }.finish { _, _ -> }
        }
    }

    override fun getScreenName(): String = StringDecoder.decode(if (novice) "" else "", "")

    override fun getDimAmount(): Float = 0f

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AdSession =
        AdSession.inflate(inflater, container, false)

    override fun initViews() {
        // Sets started before the poll begins, so the window counts as focused at first. A first
        // poll without focus pauses interval; a focused first poll changes nothing.
        started = true
        dialog?.window?.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)
        AdSlotManager.instance.preloadAd(2000)
        AdSlotManager.instance.preloadAd(1020)
        // With both outside touch and back disabled, the close button and the reward flow are the
        // only ways this dialog dismisses itself.
        setCancelOnTouchOutside(false)
        isCancelable = false

        // 播放点击手动画
        val handAni = createScaleDownAnimator(binding.watchButton)
        val waveAni = createHandWaveAnimator(binding.handImage, binding.waveImage)
        // The hand and wave animations start only when the enter animation ends.
        createDialogEnterAnimator(binding.dialogLayer).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    handAni.start()
                    waveAni.start()
                }
            })
        }.start()

        // 延迟3.5秒后展示关闭按钮
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the close button never appears after the view's lifecycle
            // has ended.
            delay(3500)
            binding.closeButton.showView()
        }
        // 加载Banner广告
        AdSlotManager.instance.loadAd(1041, resources.getDimension(R.dimen.ad_width).toInt(), 0, object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                activity?.let { adFlyweight.showAd(it, binding.adFrame, null) }
            }
            override fun onAdFailed() {}
        }, lifecycleScope)

        // Clicks stay disabled until onAdFailed re-enables them, which prevents duplicate loads
        // while one request is pending.
        binding.watchButton.setOnClickListener { view ->
            view.isClickable = false
            notifyHostPaused()
            AdSlotManager.instance.loadAd(2000, callback = this@RewardDialog2, scope = lifecycleScope)
        }
        binding.closeButton.setOnClickListener {
            binding.closeButton.hideView()
            dismissAllowingStateLoss()
        }
        lifecycleScope.launch { updateProgressText() }

        // 监听任务记录事件，仅处理当前任务
        ServiceLocator.get(EventBus::class.java).observeEvent(
            this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { record: TaskRecord ->
            lifecycleScope.launch { updateProgressText() }
            if (record.position == taskPosition) rewardCoinsOf(record.reward)
        }
        // 轮询窗口是否在最前端
        lifecycleScope.launch { pollWindowFocus() }
    }

    private fun handleFocus(show: Boolean) {
        Logger.info(StringDecoder.decode("", ""))
        if (show) interval.resume() else interval.pause()
    }

    // Shows the coin dialog for the reward, then closes this one
    private fun rewardCoinsOf(coinNum: Int) {
        // launchWhenResumed waits until the fragment is resumed, for example after the ad screen
        // closes. It then notifies the host, waits 450 ms, shows the coin dialog on
        // parentFragmentManager and only then dismisses itself.
        lifecycleScope.launchWhenResumed {
            notifyHostClosed()
            delay(450)
            TaskDialogs.createRewardDialog(coinNum).show(parentFragmentManager, StringDecoder.decode("", ""))
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal, whether from the close button or the reward path, posts NoviceState
        // carrying the novice flag.
        ServiceLocator.get(EventBus::class.java).postEvent(NoviceState::class.java.name, NoviceState(novice), 0L)
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyHostDismissed()
        // Passing this as the listener routes the reward callback to onRewarded below.
        activity?.let { adFlyweight.showAd(it, binding.adContainer, this) }
    }

    override fun onAdFailed() {
        notifyHostDismissed()
        binding.watchButton.isClickable = true
    }

    override fun onRewarded(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
    ) {
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        showHintText(StringDecoder.decode("", ""))
        // The reward is not paid here. The result comes back as a TaskRecord through the event bus
        // observer set up in initViews.
        TaskCoordinator.runTask(taskPosition, AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    override fun onShown() {}

    override fun onClosed() {
        // Once the rewarded ad closes, the banner slot is reloaded at the same size.
        AdSlotManager.instance.refreshAd(1041, resources.getDimension(R.dimen.ad_width).toInt(), 0)
    }

    companion object {
        /**
         * Keys must match the ones read by the taskPosition and novice lazies.
         */
        fun newInstance(taskPosition: String, novice: Boolean = false): RewardDialog2 {
            val dialog = RewardDialog2()
            dialog.arguments = Bundle().apply {
                putString(StringDecoder.decode("", ""), taskPosition)
                putBoolean(StringDecoder.decode("", ""), novice)
            }
            return dialog
        }
    }


    /**
     * The last window focus seen by pollWindowFocus; initViews sets it to true.
     */
    private var started: Boolean = false

    private
    /**
     * Progress is adCount out of 5, e.g. adCount 3 gives progress 3*100/5 = 60, text "3/5"-style
     * formatting, and 5-3 = 2 remaining. The first span runs from character 2 up to the first
     * occurrence of a marker string. The second runs from three characters past that marker to the
     * end.
     */
    suspend fun RewardDialog2.updateProgressText() {
        delay(100L)
        val wallet = WalletManager.instance
        val adGiftedCount: Int = wallet.adCount
        binding.progressBar.progress = adGiftedCount * 100 / 5
        binding.progressText.text = getString(R.string.ad_progress_format, adGiftedCount, 5)
        when {
            adGiftedCount >= 5 -> {
                binding.hintText.text = StringDecoder.decode("", "")

            }

            else -> {
                val completedHintText = SpannableString(getString(R.string.ad_remaining_hint, (5 - adGiftedCount).coerceAtLeast(0)))
                completedHintText.setSpan(FirstHighlightClickSpan(StringDecoder.decode("", "").toColorInt()), 2, completedHintText.indexOf(StringDecoder.decode("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                completedHintText.setSpan(SecondHighlightClickSpan(StringDecoder.decode("", "").toColorInt()),
                        completedHintText.indexOf(StringDecoder.decode("", "")) + 3, completedHintText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.hintText.text = completedHintText

            }
        }


    }

    // Checks the window focus every 333 ms and reports each change.
    private
    /**
     * The loop never exits on its own and ends only when lifecycleScope is cancelled at a delay.
     * For example, started true and a poll returning false pauses interval and stores false; a
     * later true resumes it.
     */
    suspend fun RewardDialog2.pollWindowFocus() {
        delay(333)
        while (true) {
            val currentStarted = binding.layout.hasWindowFocus()
            Logger.log(StringDecoder.decode("", "") + currentStarted + StringDecoder.decode("", "") + started)
            if (started != currentStarted) {
                when {
                    currentStarted -> { handleFocus(show = true) }
                    else -> { handleFocus(show = false) }

                }
                started = currentStarted
            }
            delay(333L)
        }
    }

    /**
     * When the observed animation ends, it starts animator and succeedAnimatorSet together. The
     * other callbacks do nothing.
     */
    class ChainedAnimatorListener(private val animator: Animator, private val succeedAnimatorSet: AnimatorSet) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            animator.start()
            succeedAnimatorSet.start()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Shows the loaded ad over binding.layout once the dialog is resumed. A reward pays
     * taskCompletedMessage.reward through rewardCoinsOf directly instead of going through
     * TaskCoordinator.
     */
    class AdLoadCallback(private val dialog: RewardDialog2, private val taskCompletedMessage: TaskRecord) : AdLoadListener {
        override fun onAdFailed() {

        }

        override fun onAdLoaded(adFlyweight: AdPresenter) {
            dialog.lifecycleScope.launchWhenResumed {
                val activity = dialog.activity

                if (activity != null) {
                    adFlyweight.showAd(activity, dialog.binding.layout, object : AdEventListener {
                        override fun onAdFailed(adError: BaseError) {}
                        override fun onShown() {}
                        override fun onClosed() {}
                        override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                            NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                            dialog.rewardCoinsOf(taskCompletedMessage.reward)
                        }
                    })
                }
            }
        }
    }

    /**
     * onClick does nothing, so only the colour passed to ColorClickableSpan sets this span apart
     * from SecondHighlightClickSpan.
     */
    class FirstHighlightClickSpan(color: Int): ColorClickableSpan(color){
        override fun onClick(widget: View) {}
    }

    class SecondHighlightClickSpan(color: Int): ColorClickableSpan(color){
        override fun onClick(widget: View) {}
    }
}
