/*
 * A full-screen, dimmed dialog fragment that tracks how many reward ads the user has watched
 * against a target of 5 kept in failedCount. It lets the user claim once the target is reached,
 * and otherwise loads and shows another ad. initViews seeds the view model from the arguments and
 * WalletManager, then starts collectors that redraw the progress views. An EventBus subscription
 * refreshes the count whenever a count-changed event arrives. An hourly countdown, computed from
 * the stored sync time and the server clock, lowers the stored count once each full hour passes.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager as AdManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.RewardCountdownBinding
import IxveTor.BaseBindingFragment2
import app.reward.dialog.AdLoader as EventPublisher
import app.permission.ToastHelper as ErrorReporter
import app.error.codes.BaseError
import app.taskreward.TaskRecord as AdCountChangedEvent
import app.permission.CoroutineLauncher
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.showView
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import eventbus.EventBus
import eventbus.ServiceLocator
import app.util.StringDecoder as StringCipher
import app.net2.ServerClock
import app.display.ScreenUtils as DisplayUtils
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardCountdownDialog : BaseBindingFragment2<RewardCountdownBinding>() {

    /**
     * Parsed from the arguments JSON in initViews and stays null without an arguments bundle; its
     * coin seeds pendingCount, and the whole object is handed to controller on a successful claim.
     */
    var rewardParams: CoinBalance? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RewardCountdownBinding.inflate(inflater, container, false)

    val viewModel by viewModels<WithdrawViewModel2>()
    /**
     * Together with getWindowHeight and getDimAmount, this makes the dialog cover the whole window
     * over a 0.85 dim.
     */
    override fun getWindowWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDimAmount() = 0.85f



    /**
     * The view model values are set before the collectors launch, so the first values they collect
     * are already the seeded ones.
     */
    override fun initViews() {
        val args = arguments
        rewardParams = args?.getString(StringCipher.decode("", "")).itemFromJson()
        viewModel.pendingCount.value = rewardParams?.coin ?: 0
        viewModel.successCount.value = WalletManager.getAdCount()
        // The target is fixed at 5, which matches the literal "/5" and the `< 5` check in
        // startHourlyCountdown.
        viewModel.failedCount.value = 5

        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.claimButton.setOnClickListener {

            // With a count of 5 against a target of 5, the dialog closes and claims; with 3 of 5,
            // another ad is requested instead.
            if(viewModel.successCount.value >= viewModel.failedCount.value) {
                dismissAllowingStateLoss()
                controller?.onWalletItem(rewardParams)
            } else {
                Analytics.logEvent(StringCipher.decode("", ""))
                // Paired with notifyHostDismissed, which runs on load, on either failure and in
                // onResume.
                notifyHostPaused()
                AdManager.getInstance().requestAd(2000, callback = object :
                    AdLoadCallback {

                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        // If the fragment has lost its activity by the time the ad loads, nothing
                        // is shown and notifyHostDismissed is skipped.
                        val activity = activity ?: return
                        notifyHostDismissed()
                        adFlyweight.showAd(activity, binding.adContainer, object : AdEventListener {
                            override fun onShown() {

                            }

                            // The callback fields are checked, a hint is shown, and a task runs
                            // with an AdEvent built from them without requestId. A
                            // WalletPlaceholder event is then published under its class name on
                            // the EventBus taken from ServiceLocator.
                            override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                NullChecks.check("", "", uuid, "", "", adId, "", "", requestId)

                                showHintText(StringCipher.decode("", ""))
                                TaskCoordinator.runTask(
                                    StringCipher.decode("", ""),
                                    AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                                )

                                val event = WalletPlaceholder()
                                val eventBus = ServiceLocator.get(EventBus::class.java)
                                val eventName = WalletPlaceholder::class.java.name
                                EventPublisher.publish("", "", eventName, eventBus, eventName, event, 0L)
                            }


                            override fun onAdFailed(adError: BaseError) {
                                notifyHostDismissed()
                                ErrorReporter.toastAndReport("", "", ToastHelper)
                            }
                            // After any close, the ad slot 1040 is refreshed, sized to the screen
                            // width and the banner height dimension.
                            override fun onClosed() {
                                AdManager.getInstance().refreshAd(1040, DisplayUtils.getScreenWidth(activity), resources.getDimension(R.dimen.ad_banner_height).toInt())
                            }

                        })

                    }

                    override fun onAdFailed() {
                        notifyHostDismissed()
                        ErrorReporter.toastAndReport("", "", ToastHelper)
                    }
                }, scope = lifecycleScope)
            }

        }

        // repeatOnLifecycle restarts collection on every resume and stops it on pause, so the
        // progress views only update while the dialog is resumed.
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.successCount.collect { count ->
                    updateProgress(count)

                }
            }
        }

        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.failedCount.collect { count ->
                    updateTotal(count)

                }
            }
        }
        // The new count is re-read from WalletManager rather than from the event. With a target of
        // 5 and a count of 3, the toast reports 2 remaining.
        ServiceLocator.get(EventBus::class.java).subscribe(this, AdCountChangedEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: AdCountChangedEvent ->
            viewModel.successCount.value = WalletManager.getAdCount()

            if(viewModel.successCount.value >= viewModel.failedCount.value){
                ErrorReporter.toastAndReport("", "", ToastHelper)
            }else{
                ToastHelper.showShort(StringCipher.decode("", "") + (viewModel.failedCount.value - viewModel.successCount.value) + StringCipher.decode("", ""))

            }



        }


        startHourlyCountdown()

        showView(binding.rewardIcon)
        binding.rewardIcon.startAnimation()
    }



    /**
     * The window ends at lastSyncTime + 3,600,000 ms, and a window that has already ended restarts
     * from the current server time. For example, with lastSync at 0 and the server at 1,200,000,
     * the timer runs for 2400 seconds.
     */
    fun startHourlyCountdown() {

        lifecycleScope.launch {
            val hourMillis = 3600000
            val lastSyncTime = WalletManager.getLastSyncTime()
            val endTimeMillis = lastSyncTime + hourMillis

            if(endTimeMillis < ServerClock.getServerTimeMillis()) {
                WalletManager.setLastSyncTime(ServerClock.getServerTimeMillis())
            }

            // Re-reads the sync time after the possible reset; the division by 1000 truncates
            // toward zero.
            val durationInSeconds = ((WalletManager.getLastSyncTime() + hourMillis - ServerClock.getServerTimeMillis()) / 1000).toInt()

            CoroutineLauncher.runTimer(
                countdownSeconds = durationInSeconds,
                scope = lifecycleScope,
                onCountdownUpdate = { remainingSeconds ->
                    binding.countdownText.text = ServerClock.formatDuration(remainingSeconds) + StringCipher.decode("", "")
                },
                onFinish = {
                    lifecycleScope.launch {
                        // Waits one second past the timer's end before checking the boundary; if
                        // the hour has not yet elapsed, no new countdown is started.
                        delay(1000)
                        // Once the hour has passed, update the count and start the next hour
                        if((WalletManager.getLastSyncTime() + hourMillis) <= ServerClock.getServerTimeMillis()) {
                            // Below the target, the stored count is decremented and the progress
                            // views are written directly, not through the view model flows.
                            if(WalletManager.getAdCount() < 5) {
                                WalletManager.decrementAdCount()
                                binding.progressBar.progress = 0
                                binding.progressText.text = WalletManager.getAdCount().toString()
                                binding.totalText.text = "/5"
                            }
                            // Resetting the sync time to now and recursing starts a fresh
                            // full-hour window.
                            WalletManager.setLastSyncTime(ServerClock.getServerTimeMillis())

                            startHourlyCountdown()
                        }
                    }
                }
            )
        }
    }

    /**
     * The percentage is progress × 100 / target, so 3 of 5 gives 60. Reaching the target shows the
     * status text and hides the progress container.
     */
    private suspend fun updateProgress(progress: Int) {
        binding.progressText.text = progress.toString()
        binding.progressBar.progress = ((progress * 100f) / viewModel.failedCount.value).toInt()
        if (progress >= viewModel.failedCount.value) {
            binding.statusText.text = StringCipher.decode("", "")
            hideView(binding.progressContainer)
        }
    }

    /**
     * Recomputes the bar from the current successCount against the new total, so a change of
     * target alone still moves the bar.
     */
    private suspend fun updateTotal(total: Int) {
        binding.totalText.text = "/$total"
        binding.progressBar.progress = ((viewModel.successCount.value.toFloat() * 100f) / total).toInt()
    }


    override fun getScreenName(): String {
        return StringCipher.decode("", "")
    }


    /**
     * Runs on every resume, including the return from a shown ad, and signals the host again.
     */
    override fun onResume() {
        super.onResume()
        notifyHostDismissed()
    }
}
