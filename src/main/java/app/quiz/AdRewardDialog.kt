/*
 * Shows a full-window dialog that offers a rewarded video in slot 2000, passes its reward to
 * TaskCoordinator, and grants coins when a matching TaskRecord arrives on the event bus. The
 * dialog is its own load callback and ad listener: a watch click requests slot 2000, onLoaded
 * shows the ad inside binding.layout, onRewarded runs the task, and onClosed refreshes slot 1040
 * and may pick and preload a follow-up placement. When the TaskRecord comes back, that follow-up
 * ad is shown first if a candidate exists, and coins are granted once it rewards, fails or errors.
 * Dismissal through dismissAllowingStateLoss plays a shrink-and-fade first; the open-app button
 * skips it.
 */
package app.quiz

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import utils.ActivityUtils
import IxveTor.BaseBindingDialogFragment
import app.error.codes.BaseError
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.AppContextHolder
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.showView
import app.quiz.databinding.DialogAdRewardBinding
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.TaskDialogs
import app.display.ScreenUtils as DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdRewardDialog : BaseBindingDialogFragment<DialogAdRewardBinding>(), AdLoadCallback,
    AdEventListener {

    /**
     * Load or show error: shows a toast and notifies the host through notifyHostClosed.
     */
    override fun onError(adError: BaseError) {
        ToastHelper.showToast(Strings.decode("", ""))
        notifyHostClosed()
    }

    /**
     * Runs when the slot-2000 video closes, because this dialog is the listener passed in
     * onLoaded; nothing happens if the fragment has no activity.
     */
    override fun onClosed() {
        activity?.let {

            // Slot 1040 is refreshed at full screen width and at the height of the px_sp_120
            // dimension.
            AdSlotManager.getInstance().refreshAd(
                1040,
                DisplayUtils.getScreenWidth(it),
                resources.getDimension(R.dimen.px_sp_120).toInt(),
            )

            // Rolls 1 to 5: a 1 picks placement 1030 and a 5 picks 1020. A roll of 2, 3 or 4
            // leaves placementId as it was, so it keeps a value from an earlier close or stays
            // null.
            when ((1..5).random()) {
                1 -> {
                    this.placementId = 1030
                }

                5 -> {
                    this.placementId = 1020
                }
            }
            this.placementId?.let {
                AdSlotManager.getInstance().preloadAd(it)
            }
        }
    }

    /**
     * Follow-up placement set in onClosed and read by the TaskRecord subscriber; while null, no
     * follow-up ad is tried and coins are granted directly.
     */
    private var placementId: Int? = null

    override fun onShown() {

    }

    /**
     * Notifies the host, then shows the ad in binding.layout with this dialog as listener, so the
     * callbacks in this class receive its events.
     */
    override fun onLoaded(adFlyweight: AdPresenter) {
        notifyHostClosed()
        //root帧布局 一级为当前activity容器，二级为要显示的广告layout布局
        adFlyweight.showAd(requireActivity(), binding.layout, this)
    }

    override fun onFailed() {
        ToastHelper.showToast(Strings.decode("", ""))
        notifyHostClosed()
    }

    /**
     * Shows a hint and hands the ad details, without requestId, to TaskCoordinator as an AdEvent;
     * the coins themselves come later through the TaskRecord subscription in initViews.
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

        showHintText(Strings.decode("", ""))

        TaskCoordinator.runTask(
            Strings.decode("", ""), AdEvent(
                uuid, slotId, platformId, adId, price, adActivityTime
            )
        )
    }

    override fun getScreenName(): String = Strings.decode("", "")

    override fun getDimAmount(): Float = 0f

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Held so onDestroyView can cancel the infinitely repeating button pulse, which would
     * otherwise keep writing to binding after the view is gone.
     */
    private var pulseAnimator: Animator? = null

    override fun onDestroyView() {
        pulseAnimator?.cancel()
        super.onDestroyView()
    }

    /**
     * Preloads slot 2000 ahead of the watch click and turns off back and outside-touch cancelling,
     * so the dialog leaves only through its buttons or the reward path.
     */
    override fun initViews() {
        AdSlotManager.getInstance()
            .preloadAd(2000)

        setCancelOnTouchOutside(false)
        setCancelable(false)

        // 调整大小动画
        val scaleAnimator =
            ValueAnimator.ofFloat(0.8f, 1.1f, 1.0f).apply {
                addUpdateListener {
                    scaleInFrame(it)
                }
                duration = 500
            }
        scaleAnimator.start()
        lifecycleScope.launch {
            // 按钮 缓动动画
            delay(500)
            val animator = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
                addUpdateListener {
                    val value = it.animatedValue as Float
                    binding.watchButton.scaleX = value
                    binding.watchButton.scaleY = value
                }
                duration = 800
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                startDelay = 300
            }
            pulseAnimator = animator
            animator.start()

            // 延迟后显示关闭按钮
            delay(3000)
            showView(binding.closeButton)
        }
        // 观看视频按钮 单击事件
        binding.watchButton.setOnClickListener {
            onWatchAdClick(it)
        }
        binding.openAppButton.setOnClickListener {
            onOpenAppClick(it)
        }
        // 关闭按钮 单击事件
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }

        // 观察激励完成事件
        ServiceLocator.get(EventBus::class.java).subscribe<TaskRecord>(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
        ) {
            if (it.taskTag == Strings.decode("", "")) {
                // Inside the anonymous objects below, it still refers to the TaskRecord, so
                // it.reward is the record's reward.
                placementId?.let { pId ->
                    if (AdSlotManager.getInstance().hasCandidateAdWithSize(pId, 0, 0)) {
                        AdSlotManager.getInstance().requestAd(pId,
                            callback = object : AdLoadCallback {

                                override fun onLoaded(adFlyweight: AdPresenter) {
                                    adFlyweight.showAd(
                                        requireActivity(),
                                        binding.layout,
                                        object : AdEventListener {
                                            override fun onShown() {
                                            }

                                            override fun onError(adError: BaseError) {
                                                // An error while showing the follow-up ad still
                                                // grants the coins.
                                                rewardCoins(it.reward)
                                            }

                                            override fun onClosed() {
                                            }

                                            override fun onRewarded(
                                                uuid: String,
                                                slotId: Int,
                                                platformId: Int,
                                                adId: String,
                                                price: Long,
                                                adActivityTime: Long,
                                                requestId: String
                                            ) {
                                                rewardCoins(it.reward)
                                            }
                                        }
                                    )
                                }

                                override fun onFailed() {
                                    rewardCoins(it.reward)
                                }

                            },
                            scope = lifecycleScope)
                        // Skips the direct rewardCoins below, so coins come only from the
                        // follow-up ad's callbacks.
                        return@subscribe
                    }
                }
                // Reached when placementId is null or the placement has no candidate ad.
                rewardCoins(it.reward)
            }
        }
    }

    /**
     * Applies the animated value to the frame's scale and alpha, the same steps as scaleInFrame.
     */
    private fun scaleOutFrame(it: ValueAnimator) {
        val value1 = it.animatedValue as Float
        binding.frame.scaleX = value1
        binding.frame.scaleY = value1
        binding.frame.alpha = value1
    }

    private fun scaleInFrame(it: ValueAnimator) {
        val value = it.animatedValue as Float
        binding.frame.scaleX = value
        binding.frame.scaleY = value
        binding.frame.alpha = value
    }

    private fun onWatchAdClick(it: View) {
        AdSlotManager.getInstance()
            .requestAd(2000, callback = this, scope = lifecycleScope)
    }


    /**
     * Dismisses through the base implementation, skipping the exit animation, then starts an
     * activity from an intent with the decoded action and category.
     */
    private fun onOpenAppClick(it: View) {
        // 隐藏当前 Dialog
        super.dismissAllowingStateLoss()
        val intent = Intent(Strings.decode("", ""))
        // NEW_TASK is needed because the application context, not an activity, starts it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Strings.decode("", ""))
        AppContextHolder.context!!.startActivity(intent)
    }

    // 关闭按钮点击事件
    private fun onCloseClick(it: View) {
        // Hiding the button first keeps it from being tapped again during the 300 ms exit
        // animation.
        hideView(binding.closeButton)
        dismissAllowingStateLoss()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAdRewardBinding = DialogAdRewardBinding.inflate(inflater, container, false)

    /**
     * Waits until resumed, clears dismissListener, shows the reward dialog for coinNum on the
     * activity's fragment manager, then notifies the host and dismisses with the exit animation.
     */
    fun rewardCoins(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            dismissListener = null
            TaskDialogs.createRewardDialog(coinNum).showDialog(
                requireActivity().supportFragmentManager,
            )

            notifyHostClosed()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Replaces immediate dismissal with a 300 ms shrink-and-fade of frame from 1 to 0; the base
     * dismissAllowingStateLoss runs only from onAnimationEnd, so callers return before the dialog
     * is gone.
     */
    override fun dismissAllowingStateLoss() {
        val animator = ValueAnimator.ofFloat(1.0f, 0f).apply {
            addUpdateListener {
                scaleOutFrame(it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    super@AdRewardDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            duration = 300
        }
        animator.start()
    }

    override fun onResume() {
        super.onResume()
        // Immersive mode is applied again on every resume.
        ActivityUtils.setImmersive(requireActivity(), true)
    }
}
