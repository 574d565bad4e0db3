/*
 * Shows a full-screen reward dialog with an animated amount and then either a rewarded-ad button
 * or a close button. It also routes the ad slot manager's load and event callbacks back into its
 * own overrides. The rewarded argument picks the layout in initViews: false shows the reward image
 * with a countdown that taps it, and true shows the close button and a banner. A tap on the reward
 * image shows a loading dialog and requests 2001. onAdLoaded keeps that dialog up for at least two
 * seconds before showing the ad, onRewarded stores an AdEvent in FirstTaskManager, and onClosed
 * resets the banner and queues a follow-up 1022 ad ten seconds later. setupViews passes the stored
 * AdEvent to a server task and taps close after its own countdown.
 */
package app.ads

import app.ads.EmptyMarker as DismissTask
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.animation.createHandWaveAnimator
import app.animation.createScaleDownAnimator
import app.ads.ui.WalletPlaceholder
import app.ads.BaseViewBindingActivity
import IxveTor.ActivityTracker
import IxveTor.RemoteConfigManager
import databinding.RewardDialogBinding
import app.dialog.LoadingDialog
import app.error.codes.BaseError
import eventbus.EventBus
import eventbus.ServiceLocator
import app.permission.AppContextHolder
import app.permission.CoroutineLauncher
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.makeInvisible
import app.permission.showView
import app.permission.ToastHelper as ErrorReporter
import app.reward.AppServices
import app.reward.dialog.AdLoader
import app.reward.dialog.RootChecker
import app.reward2.AdEvent
import app.sound.SoundPlayer
import app.taskreward.RewardAmount2
import app.util.StringDecoder
import app.widget.TextUpdates
import com.app.mobile.ui.core.R
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment implements both callback interfaces, so the 2001 request reports to
 * onAdLoaded/onAdFailed here. The ad shown from onAdLoaded then reports onShown, onRewarded and
 * onClosed to the overrides below.
 */
class RewardAdDialogFragment : BaseViewBindingActivity<RewardDialogBinding>(),
    AdLoadCallback, AdEventListener {
    override fun getScreenName(): String
        = StringDecoder.decode("", "")
    override fun getDimAmount(): Float
        = 0f
    override fun getWindowWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Read once on first access. A missing arguments bundle gives false, so plain construction
     * takes the countdown branch in initViews.
     */
    private val rewarded: Boolean by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    /**
     * Created lazily and reused, so onRewardClicked, onAdLoaded, onAdFailed and onClosed all act
     * on one instance. The isAdded checks keep dismissal from running when the dialog is not
     * showing. Its argument is the remote config progressValue read at first access.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog().apply {
            arguments = Bundle().apply {
                putInt(
                    StringDecoder.decode("", ""),
                    RemoteConfigManager.getEffectiveConfig().progressValue
                )
            }
        }
    }
    /**
     * Measured on the monotonic clock, so wall-clock changes do not disturb the two-second minimum
     * that onAdLoaded computes from it.
     */
    private var shownAtMillis: Long = 0L

    /**
     * Read from the remote config durationMillis at first access and fixed after that. Each amount
     * animation ends at this value divided by 100, so 250 animates from 0 to 2.5. The value 8888
     * also selects the jackpot sound.
     */
    private val progressPercent: Int by lazy {
        RemoteConfigManager.getEffectiveConfig().durationMillis
    }

    companion object {
        /**
         * The flag is stored in the arguments bundle, so it survives fragment recreation, which a
         * constructor parameter would not. The rewarded property reads it back.
         */
        fun newInstance(rewarded: Boolean = false): RewardAdDialogFragment {
            return RewardAdDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(StringDecoder.decode("", ""), rewarded)
                }
            }
        }
    }


    private fun onRewardClicked(view: View) {
        // Disabling the click first stops a double tap from sending a second request. It also
        // makes the countdown's onFinish skip its automatic performClick after a manual tap.
        view.isClickable = false
        EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
        SoundPlayer.play(R.raw.button_click)
        loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        // Recorded right after the loading dialog is shown, so the minimum in onAdLoaded counts
        // from the moment it appeared.
        shownAtMillis = SystemClock.elapsedRealtime()
        EventReporter.recordAndForwardTenth(StringDecoder.decode("", ""))
        // Results arrive at this fragment's onAdLoaded or onAdFailed because the fragment passes
        // itself as the callback.
        AdSlotManager.getInstance().requestAd(2001, callback = this, scope = lifecycleScope)
    }

    private fun onCloseClicked(view: View) {
        view.isClickable = false
        EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
        // dismissAllowingStateLoss lets the close go through even after the host has saved its
        // state, where a plain dismiss would throw. onDismiss then posts the dismiss event.
        dismissAllowingStateLoss()
    }

    override fun onShown() {
        EventReporter.recordAndForwardEighth(StringDecoder.decode("", ""))
    }

    override fun onError(adError: BaseError) {
    }

    /**
     * Runs when the ad shown from onAdLoaded closes. It clears any leftover loading dialog, hides
     * the countdown, resets the banner and schedules a delayed follow-up ad.
     */
    override fun onClosed() {
        markInitialized()
        EventReporter.recordAndForwardEleventh(StringDecoder.decode("", ""))
        if (loadingDialog.isAdded) {
            loadingDialog.dismissAllowingStateLoss()
        }

        hideView(binding.countdownText)
        // 10 秒后若有可用广告则展示
        lifecycleScope.launch {
            // The coroutine is a plain launch, not launchWhenResumed, so the wait and the check
            // run in any lifecycle state. They end early only if lifecycleScope is cancelled when
            // the fragment is destroyed.
            delay(10000L)
            // Both conditions must hold: a 1022 candidate must already be available and the device
            // must not be reported as rooted. Otherwise this coroutine does nothing more.
            if (AdSlotManager.getInstance()
                    .hasCandidateAdWithSize(1022, 0, 0) && !RootChecker.isRooted()
            ) {

                EventReporter.recordAndForwardTenth(StringDecoder.decode("", ""))
                AdSlotManager.getInstance().requestAd(
                    1022,
                    callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            EventReporter.recordAndForwardTwelfth(StringDecoder.decode("", ""))
                            // The ad is shown in this dialog's adContainer but on the activity
                            // from ActivityTracker, not the fragment's own activity. If the
                            // tracker has no current activity, the loaded ad is not shown.
                            ActivityTracker.getInstanceLazy().currentActivity?.let {
                                adFlyweight.showAd(it, binding.adContainer, object : AdEventListener {
                                    override fun onShown() {
                                        EventReporter.recordAndForwardEighth(StringDecoder.decode("", ""))
                                    }

                                    override fun onError(adError: BaseError) {
                                    }

                                    override fun onClosed() {

                                        EventReporter.recordAndForwardEleventh(StringDecoder.decode("", ""))
                                        // 激励视频关闭后进行预加载
                                        AdSlotManager.getInstance().preloadAd(1020)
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
                                        // This listener only reports the reward and stores no
                                        // AdEvent, so a reward from the follow-up ad leaves
                                        // FirstTaskManager.listener unchanged.
                                        NullChecks.checkNonNullStrings(
                                            "", "",
                                            uuid, "", "",
                                            adId, "", "",
                                            requestId
                                        )
                                        EventReporter.recordAndForwardThirteenth(StringDecoder.decode("", ""))
                                    }
                                })
                            }
                        }

                        // A failed 1022 request also preloads 1020, so both outcomes of the
                        // follow-up end with a 1020 preload.
                        override fun onAdFailed() {
                            AdSlotManager.getInstance().preloadAd(1020)
                        }
                    },
                    scope = lifecycleScope
                )
            }
        }

        // The old banner views are removed and the container hidden before the 1040 refresh. The
        // refresh gets the banner_width dimension and 0 as its size arguments.
        binding.bannerContainer.removeAllViews()
        hideView(binding.bannerContainer)
        with(AdSlotManager.getInstance()) {
            // AppContextHolder.context!! throws if the holder has no context at this point.
            refreshAd(
                1040,
                AppContextHolder.context!!.resources.getDimension(R.dimen.banner_width).toInt(),
                0
            )
            preloadAd(1022)
        }
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventReporter.recordAndForwardTwelfth(StringDecoder.decode("", ""))
        // launchWhenResumed suspends while the fragment is paused, so the loading dialog is
        // dismissed and the ad shown only once the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            // 加载框至少显示 2 秒
            val elapsed = SystemClock.elapsedRealtime() - shownAtMillis
            // If the load took 500 ms, elapsed is 500 and the coroutine waits another 1500 ms. A
            // load taking 2000 ms or longer shows at once.
            if (elapsed < 2000) {
                delay(2000 - elapsed)
            }
            if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
            // If the fragment is detached, activity is null and the loaded ad is dropped.
            activity?.let { adFlyweight.showAd(it, binding.adContainer, this@RewardAdDialogFragment) }
        }
    }

    override fun onAdFailed() {
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
        // ToastHelper is imported under the ErrorReporter alias, so this reports through the same
        // helper it is given.
        ErrorReporter.report("", "", ToastHelper)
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
        NullChecks.checkNonNullStrings(
            "", "",
            uuid, "", "",
            adId, "", "",
            requestId
        )
        EventReporter.recordAndForwardThirteenth(StringDecoder.decode("", ""))
        // Stores the reward details so that setupViews can pass FirstTaskManager.listener to
        // runTask. requestId goes into the check but is not kept in the AdEvent.
        FirstTaskManager.listener = AdEvent(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime
        )
    }


    override fun initViews() {
        // Disabling cancel and outside-touch dismissal means back presses and outside taps do not
        // close the dialog. Closing goes through the close text or code.
        dialog?.window?.apply {
            setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)
        }
        setCancelOnTouchOutside(false)
        setCancelable(false)
        createHandWaveAnimator(binding.handLeft, binding.handRight).start()

        binding.rewardImage.setOnClickListener { v -> onRewardClicked(v) }
        binding.closeText.setOnClickListener { v -> onCloseClicked(v) }

        // Rewarded layout: the close text replaces the reward image, the banner is refreshed and
        // 1022 is preloaded. No countdown runs on this path.
        if (rewarded) {
            showView(binding.closeText)
            makeInvisible(binding.rewardImage)
            createScaleDownAnimator(binding.closeText).start()
            ValueAnimator.ofFloat(
                0f,
                (progressPercent / 100f)
            ).apply {
                // Over 1.5 s with accelerating speed, TextUpdateListener writes each frame's value
                // into amountText. For example, a progressPercent of 8888 ends at 88.88.
                duration = 1500
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    TextUpdates.TextUpdateListener(
                        binding.amountText,
                        StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
                    )
                )
            }.start()

            hideView(binding.countdownText)
            with(AdSlotManager.getInstance()) {
                refreshAd(
                    1040,
                    AppContextHolder.context!!.resources.getDimension(R.dimen.banner_width).toInt(),
                    0
                )
                preloadAd(1022)
            }
        } else {
            // Countdown layout: the reward image pulses, a sound plays, and 2001 is preloaded
            // ahead of the request that onRewardClicked makes.
            createScaleDownAnimator(binding.rewardImage).start()
            ValueAnimator.ofFloat(
                0f,
                (progressPercent / 100f)
            ).apply {
                duration = 1500
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    TextUpdates.TextUpdateListener(
                        binding.amountText,
                        StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
                    )
                )
            }.start()

            // 播放中奖音效
            if (progressPercent == 8888) {
                SoundPlayer.play(R.raw.jackpot)
            } else {
                SoundPlayer.play(R.raw.prize)
            }
            with(AdSlotManager.getInstance()) {
                preloadAd(2001)
                preloadAd(1022)
            }
            // Writes 3 ticks into countdownText, then taps the reward image unless a manual tap
            // already made it unclickable.
            CoroutineLauncher.run3Ticks(
                3,
                lifecycleScope,
                onEachTick = { i ->
                    binding.countdownText.text = getString(R.string.countdown_seconds, i)
                },
                onFinish = {
                    if (binding.rewardImage.isClickable) binding.rewardImage.performClick()
                }
            )
        }


        // 收到奖励事件后播放音效
        ServiceLocator.get(EventBus::class.java).subscribe(
            this,
            RewardAmount2::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: RewardAmount2 ->
            lifecycleScope.launchWhenResumed {
                // The bus subscription delivers at STARTED on Main.immediate. The extra
                // launchWhenResumed holds the sound until the fragment is resumed.
                SoundPlayer.play(R.raw.reward_received)
            }
        }


        // 请求一个横幅广告的缓存
        AdSlotManager.getInstance().requestAd(
            1040,
            resources.getDimension(R.dimen.banner_width).toInt(),
            0,
            object : AdLoadCallback {
                // The banner container is made visible before the activity check, and the 1040 ad
                // is then shown in it with no event listener.
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // 广告缓存加载成功，显示广告
                    showView(binding.bannerContainer)
                    activity?.let {
                        adFlyweight.showAd(
                            it,
                            binding.bannerContainer,
                            null
                        )
                    }
                }

                override fun onAdFailed() {
                }
            },
            lifecycleScope
        )

    }

    /**
     * Reports the task, then switches to the close-button layout like the rewarded branch of
     * initViews, with a countdown that taps close.
     */
    override fun setupViews() {
        // 报告任务成功
        val type = if ((FirstTaskManager.storedPayload?.price ?: 0) > 3000000) {
            // The comparison is strict and a missing payload counts as 0. A price of 3000001 picks
            // the first type, while 3000000 or no payload picks the second.
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        // Passes whatever FirstTaskManager.listener currently holds, which onRewarded sets when a
        // reward arrives.
        AppServices.getServerTaskManager()
            .runTask(type, FirstTaskManager.listener)

        // X按钮为显示状态，看广告为不显示状态
        showView(binding.closeText)
        makeInvisible(binding.rewardImage)
        createScaleDownAnimator(binding.closeText).start()
        ValueAnimator.ofFloat(
            0f,
            (progressPercent / 100f)
        ).apply {
            duration = 1500
            interpolator = AccelerateInterpolator()
            addUpdateListener(
                TextUpdates.TextUpdateListener(
                    binding.amountText,
                    StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
                )
            )
        }.start()

        // 请求一个广告缓存并显示
        AdSlotManager.getInstance().requestAd(
            1040,
            AppContextHolder.context!!.resources.getDimension(R.dimen.banner_width).toInt(),
            0,
            object : AdLoadCallback {
                // Same handling as the banner request in initViews: the container is shown first,
                // and the ad is shown only while an activity is attached.
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // 广告缓存加载成功，显示广告
                    showView(binding.bannerContainer)
                    activity?.let {
                        adFlyweight.showAd(
                            it,
                            binding.bannerContainer,
                            null
                        )
                    }
                }

                override fun onAdFailed() {

                }
            },
            lifecycleScope
        )

        // 完成任务
        lifecycleScope.launchWhenResumed {
            // Waits for the resumed state, so the task is not finished while the fragment is
            // paused.
            AppServices.finishTask(true)
        }

        // 倒计时结束后自动点击X按钮
        CoroutineLauncher.run3Ticks(
            3,
            lifecycleScope,
            onEachTick = { },
            onFinish = {
                if (binding.closeText.isClickable) binding.closeText.performClick()
            }
        )
    }

    /**
     * attachToParent is false, so the returned root is not added to container here.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding =
        RewardDialogBinding.inflate(inflater, container, false)


    override fun onDismiss(dialog: DialogInterface) {
        // super.onDismiss runs first. A DismissTask (EmptyMarker imported under that alias) is
        // then posted under its class name. Finally, AdLoader.requestAd receives a new
        // WalletPlaceholder, the bus, and the placeholder's class name twice.
        super.onDismiss(dialog)
        ServiceLocator.get(EventBus::class.java).post(DismissTask::class.java.name, DismissTask(), 0L)
        val walletPlaceholder = WalletPlaceholder()
        val eventBus = ServiceLocator.get(EventBus::class.java)
        val walletName = WalletPlaceholder::class.java.name
        AdLoader.requestAd("", "", walletName, eventBus, walletName, walletPlaceholder, 0L)
    }


}
