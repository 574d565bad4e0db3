/*
 * Shows a full-screen dialog that tracks how many ads the user has watched toward a goal of five,
 * and lets them claim a reward once the goal is reached. Progress and target live as flows in the
 * view model, and two collectors that run only while resumed redraw the counter and bar whenever
 * either changes. A bus listener re-reads progress from WalletManager on each TaskRecord event. An
 * hourly countdown, anchored on the wallet's last sync time and the server clock, restarts itself
 * each time it expires. The claim button either plays a rewarded ad or dismisses the dialog and
 * hands rewardConfig to the controller.
 */
package app.ads.ui

import app.display.ScreenUtils as DisplayUtils
import app.permission.ToastHelper as Loge
import eventbus.EventBus
import eventbus.ServiceLocator
import app.reward.TaskCoordinator as EventCenter
import databinding.RewardTimerDialogBinding
import IxveTor.BaseBindingFragment2
import app.logging.Logger
import ads.action.EventReporter
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks as AdSafety
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.error.codes.BaseError
import app.net2.ServerClock
import app.permission.AppGlobals
import app.permission.CoroutineLauncher as CountdownTimer
import app.ads.ui.WalletCache as DataPool
import app.permission.hideView
import app.permission.showView
import app.reward.dialog.AdLoader
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 看广告累计进度、领取奖励的弹框
 */
class RewardTimerDialog : BaseBindingFragment2<RewardTimerDialogBinding>() {

    /**
     * Parsed from the arguments in initViews; its coin value seeds runCount (0 when null), and it
     * is handed unchanged to the controller on claim.
     */
    var rewardConfig: CoinBalance? = null

    /**
     * Obtained through viewModels, so progress, target and runCount are scoped to this fragment
     * and survive configuration changes with it.
     */
    private val viewModel: WithdrawViewModel2 by viewModels()

    /**
     * Dims everything behind the full-screen window to 85 percent.
     */
    override fun getDimAmount(): Float = 0.85f
    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getScreenName(): String = Strings.decode("", "")

    override fun initViews() {
        rewardConfig = DataPool.itemFromJson(arguments?.getString(Strings.decode("", "")))
        viewModel.runCount.value = rewardConfig?.coin ?: 0
        viewModel.progress.value = WalletManager.instance.getAdCount()
        // The target is fixed at five, matching the literal 5 that the hourly timer checks and
        // writes into tvTarget, so the two must change together.
        viewModel.target.value = 5

        binding.ivClose.setOnClickListener(this::onCloseClick)
        binding.btnAction.setOnClickListener(this::onClaimClick)


        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.progress.collect { value ->
                    binding.progressNumber.text = value.toString()
                    // The fill is progress over target scaled to 0..100 and truncated: 3 of 5
                    // gives 300/5 = 60. At or above target the goal text is swapped and the number
                    // group hidden.
                    binding.pbDuration.progress = (value * 100f / viewModel.target.value.toFloat()).toInt()
                    if (value >= viewModel.target.value) {
                        binding.tvCoinTarget.text = Strings.decode("", "")
                        binding.gpNumber.hideView()
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.target.collect { value ->
                    binding.tvTarget.text = "/$value"
                    // Recomputes the bar when the target changes, so the fill stays right
                    // whichever flow emitted last.
                    binding.pbDuration.progress = (viewModel.progress.value.toFloat() * 100f / value).toInt()
                }
            }
        }


        // 监听任务进度更新事件
        ServiceLocator.instance.get(EventBus::class.java).observe(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskRecord ->
            viewModel.progress.value = WalletManager.instance.getAdCount()

            // The count is re-read from WalletManager rather than taken from the event. The code
            // then toasts when the goal is met, or logs how many remain: target 5 and progress 3
            // logs 2.
            if (viewModel.progress.value >= viewModel.target.value) {
                Loge.toast("", "", AppGlobals)
            } else {
                Logger.log(
                    Strings.decode("", "") + (viewModel.target.value - viewModel.progress.value) +
                        Strings.decode("", "")
                )
            }
        }


        // The countdown runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
        startHourTimer()

        binding.nativeAdView.showView()
        // The native ad view shows its loading state now, while the actual request waits two
        // seconds below.
        binding.nativeAdView.startLoading()

        // 加载广告内容
        lifecycleScope.launch {
            // Because this runs in lifecycleScope, the delayed request is dropped if the fragment
            // goes away first.
            delay(2000L)
            loadAd()
        }


    }

    /**
     * 开始小时计时器
     * 在lifecycleScope中运行计时逻辑
     */
    private fun startHourTimer() {
        lifecycleScope.launch {
            val wallet = WalletManager.instance
            // A sync time more than an hour old starts a new window now; otherwise the current
            // window resumes, so reopening the dialog does not reset the clock.
            if (wallet.getLastSyncTime() + 3600_000L < ServerClock.getServerTimeMillis()) {
                wallet.setLastSyncTime(ServerClock.getServerTimeMillis())
            }
            val targetTime = wallet.getLastSyncTime() + 3600_000L
            // Seconds left in the window, for example sync at 0 ms and server time 1,230,000 ms
            // gives (3,600,000 − 1,230,000) / 1000 = 2,370.
            val remainingFixed = ((targetTime - ServerClock.getServerTimeMillis()) / 1000).toInt()
            // Each tick writes the formatted remaining time to tvTargetTime; the trailing lambda
            // runs when the countdown ends.
            CountdownTimer.startCountdown(
                remainingFixed,
                lifecycleScope,
                { remaining ->
                    val timeText = ServerClock.formatDuration(remaining) + Strings.decode("", "")
                    binding.tvTargetTime.text = timeText
                }
            ) {
                lifecycleScope.launch {
                    // Waits a second, then the <= check confirms the hour is really over; if it is
                    // not, no new timer is started.
                    delay(1000)
                    val wallet = WalletManager.instance
                    if (wallet.getLastSyncTime() + 3600_000L <= ServerClock.getServerTimeMillis()) {
                        // Below five, the wallet count is decremented and the bar and labels are
                        // reset directly, bypassing the view model flows; at five or more the
                        // count is kept.
                        if (wallet.getAdCount() < 5) {
                            wallet.decrementAdCount()
                            binding.pbDuration.progress = 0
                            binding.progressNumber.text = wallet.getAdCount().toString()
                            binding.tvTarget.text = "/5"
                        }
                        // A new window starts at the current server time, and the method calls
                        // itself to count it down.
                        wallet.setLastSyncTime(ServerClock.getServerTimeMillis())
                        startHourTimer()
                    }
                }
            }
        }
    }

    /**
     * 加载原生广告
     */
    private fun loadAd() {
        val slotManager = AdSlotManager.getInstanceLazy()
        // Native slot 1040 is sized from dimension resources. On load, the container is shown,
        // another ad is preloaded, and the ad is rendered into nativeAdContainer.
        slotManager.loadNativeAd(
            slotId = 1040,
            width = resources.getDimension(R.dimen.native_ad_width).toInt(),
            height = resources.getDimension(R.dimen.native_ad_height).toInt(),
            object : AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    binding.nativeAdContainer.showView()

                    val slotManager = AdSlotManager.getInstanceLazy()
                    slotManager.preloadAd(
                        resources.getDimension(R.dimen.preload_ad_width).toInt(),
                        resources.getDimension(R.dimen.preload_ad_height).toInt()
                    )

                    adPresenter.showAd(requireActivity(), binding.nativeAdContainer, object : AdEventListener {
                        override fun onRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            // Logs the reward with its uuid, adId and requestId, then hides the
                            // native container.
                            AdSafety.onLog("", "", uuid, "", "", adId, "", "", requestId)
                            binding.nativeAdContainer.hideView()
                        }

                        override fun onShown() {
                        }

                        override fun onError(error: BaseError) {
                            binding.nativeAdContainer.hideView()
                        }

                        override fun onClosed() {
                        }
                    })
                }

                // A load failure hides the container, just as a show error does.
                override fun onAdFailed() {
                    binding.nativeAdContainer.hideView()
                }
            }, lifecycleScope
        )
    }

    /**
     * 关闭按钮点击处理
     */
    private fun onCloseClick(view: View?) {
        // Uses the state-loss-tolerant dismiss, so a click after onSaveInstanceState does not
        // throw.
        dismissAllowingStateLoss()
    }

    /**
     * 领取奖励按钮点击处理
     * 当progress >= target时关闭弹框并回调，否则播放广告
     */
    private fun onClaimClick(view: View?) {
        // Strictly less than: at exactly 5 of 5 the claim branch runs instead of playing an ad.
        if (viewModel.progress.value < viewModel.target.value) {
            // 播放激励广告
            playAd()
        } else {
            // 进度已满，关闭弹框并交给回调处理
            dismissAllowingStateLoss()
            // The dialog is dismissed first, then the possibly null rewardConfig is passed on.
            controller?.onWalletItem(rewardConfig)
        }
    }

    /**
     * 播放激励广告
     */
    private fun playAd() {
        // Reports the request and pauses the host before asking for the ad, so the host stays
        // paused until a load result arrives.
        EventReporter.instance.recordAndForwardEighth(Strings.decode("", ""))

        // 暂停宿主
        notifyHostPaused()

        val slotManager = AdSlotManager.getInstanceLazy()


        // Rewarded slot 2000 renders into rewardAdContainer rather than the native container.
        slotManager.requestAd(
            slotId = 2000,
            loadCallback = object : AdLoadCallback {
                override fun onAdLoaded(adPresenter: AdPresenter) {
                    // If the fragment is detached, this returns without resuming the host;
                    // onResume covers that case later.
                    val ctx = activity ?: return

                    // 宿主弹窗恢复
                    notifyHostDismissed()

                    // 显示广告
                    adPresenter.showAd(ctx, binding.rewardAdContainer, object : AdEventListener {
                        override fun onRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {

                            // On reward the code logs, shows a hint, posts an AdEvent to the task
                            // coordinator, then sends a WalletPlaceholder through AdLoader on the
                            // event bus, passing its class name twice.
                            AdSafety.onLog("", "", uuid, "", "", adId, "", "", requestId)


                            showHintText(Strings.decode("", ""))

                            EventCenter.instance.post(
                                Strings.decode("", ""),
                                AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                            )

                            val event = WalletPlaceholder()
                            val eventBus = ServiceLocator.instance.get(EventBus::class.java)
                            val name = WalletPlaceholder::class.java.name
                            AdLoader.requestAd2("", "", name, eventBus, name, event, 0L)
                        }

                        override fun onShown() {
                            // 广告展示成功回调
                        }

                        // A show error resumes the host and toasts, mirroring the load-failure
                        // path.
                        override fun onError(error: BaseError) {
                            notifyHostDismissed()
                            Loge.toast("", "", AppGlobals)
                        }

                        // Once the rewarded ad closes, native slot 1040 is refreshed at the full
                        // screen width.
                        override fun onClosed() {
                            val slotManager = AdSlotManager.getInstanceLazy()
                            slotManager.refreshAd(
                                slotId = 1040,
                                width = DisplayUtils.getScreenWidth(ctx),
                                height = resources.getDimension(R.dimen.refresh_ad_height).toInt()
                            )
                        }
                    })
                }

                override fun onAdFailed() {
                    notifyHostDismissed()
                    Loge.toast("", "", AppGlobals)
                }
            },
            lifecycleScope = lifecycleScope
        )
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including return from a full-screen ad, notifies the host again, so it is
        // restored even when a callback skipped doing so.
        notifyHostDismissed()
    }

    /**
     * Inflates with attachToParent false, since the fragment's view is attached by returning it
     * rather than by the inflater.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardTimerDialogBinding = RewardTimerDialogBinding.inflate(inflater, container, false)


}
