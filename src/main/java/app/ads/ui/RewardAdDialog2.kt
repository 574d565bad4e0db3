/*
 * Shows a full-screen dialog that counts watched reward ads against a target and lets the user
 * either claim a reward or watch another rewarded video. The counter and the target are held in
 * the view model's successCount and failedCount flows. Two collectors redraw the text and progress
 * bar from these flows while the dialog is resumed, and a sound plays on each new count. The count
 * is reloaded from WalletManager.getAdCount() whenever a TaskRecord event arrives on the event
 * bus. The reward button dismisses the dialog once the target is reached; until then it loads and
 * shows an ad.
 */
package app.ads.ui

import IxveTor.BaseBindingFragment2
import databinding.RewardDialogBinding
import app.reward.dialog.AdLoader
import media.RewardPlayer
import app.display.ScreenUtils as DisplayUtils
import app.permission.ToastHelper as ErrorReporter
import ads.action.EventReporter as Analytics
import eventbus.EventBus
import eventbus.ServiceLocator
import app.logging.Logger
import app.util.StringDecoder as StringCipher
import app.permission.ToastHelper as ShowToast
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.error.codes.BaseError
import app.reward.AppServices
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import com.app.mobile.ui.core.R

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.Dispatchers

class RewardAdDialog2 : BaseBindingFragment2<RewardDialogBinding>() {
    /**
     * Stays null until initViews parses the arguments, and is handed unchanged to controller when
     * the reward is claimed.
     */
    private var rewardConfig: CoinBalance? = null

    private val viewModel: WithdrawViewModel2 by viewModels()

    /**
     * Because this is lazy, the first play, pause or release call creates the player.
     */
    private val adLoader: RewardPlayer by lazy {
        RewardPlayer()
    }

    /**
     * Together with the matching height and the 0.85 dim amount, this covers the whole screen over
     * a heavily dimmed background.
     */
    override fun getWindowWidth(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getWindowHeight(): Int
        = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float
        = 0.85f

    override fun initViews() {
        rewardConfig = parseCoinBalance(arguments?.getString(StringCipher.decrypt("", "")))
        // Falls back to 0 when either the parsed config or its coin value is null.
        viewModel.pendingCount.value = rewardConfig?.coin ?: 0
        WalletManager.run {
            viewModel.successCount.value = getAdCount()
        }
        // This fixed 5 is the target that every successCount comparison in this class checks
        // against.
        viewModel.failedCount.value = 5
        val spannableString = SpannableString(getString(R.string.withdraw_ad_success))
        // Colours only the last two characters of the text, so the string needs at least two
        // characters. For example, a length of 12 colours indices 10 up to 12.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringCipher.decrypt("", ""))),
            spannableString.length - 2,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvDesc.text = spannableString
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnReward.setOnClickListener { onRewardClick(it) }

        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Example: with count 3 and a target of 5, progress is (100f * 3 / 5).toInt() = 60
                // and one of two sounds plays. With count 5, progress reaches 100, the success
                // sound plays and the button label changes.
                viewModel.successCount.collect { count ->
                    binding.tvProgressCount.text = "$count"
                    binding.progressBar.progress = (100f * count / viewModel.failedCount.value).toInt()
                    if (count >= viewModel.failedCount.value) {
                        adLoader.play(R.raw.ad_success, 0)
                        binding.btnReward.text = StringCipher.decrypt("", "")
                    } else {
                        // Picks 1 or 2 with equal chance, so both sounds are covered.
                        when ((1..2).random()) {
                            1 -> adLoader.play(R.raw.one_success, 0)
                            2 -> adLoader.play(R.raw.two_success, 0)
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Recomputes the bar when the target changes, so the bar stays right whichever
                // flow emits.
                viewModel.failedCount.collect { count ->
                    binding.tvTotal.text = "/$count"
                    binding.progressBar.progress =
                        (100f * viewModel.successCount.value / count).toInt()
                }
            }
        }
        // Refresh the ad count whenever a task record is posted while started
        ServiceLocator.EventBusHolder.get(EventBus::class.java)
            .observeEvent(
                this,
                TaskRecord::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { _: TaskRecord ->
                viewModel.successCount.value = WalletManager.getAdCount()
                // Checks the freshly reloaded count. Below the target, the logger shows how many
                // remain, e.g. 5 - 3 = 2, between two decoded strings.
                if (viewModel.successCount.value >= viewModel.failedCount.value) {
                    ErrorReporter.report("", "", ShowToast)
                } else {
                    Logger.show(
                        StringCipher.decrypt("", "") +
                            (viewModel.failedCount.value - viewModel.successCount.value) +
                            StringCipher.decrypt("", "")
                    )
                }
            }
    }


    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onRewardClick(v: View) {
        // The same threshold as the collectors, so the button claims the reward only once the bar
        // is full.
        if (viewModel.successCount.value >= viewModel.failedCount.value) {
            dismissAllowingStateLoss()
            // Runs after the dismiss call and does nothing when controller is null.
            controller?.onWalletItem(rewardConfig)
        } else {
            Analytics.trackEvent(StringCipher.decrypt("", ""))
            notifyHostPaused()
            // Each click below the target starts a new load; the result arrives through the
            // callback below.
            AdSlotManager.getInstanceLazy().loadRewardVideoAd(
                2000,
                callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        // When the fragment has no activity, the loaded ad is neither shown nor
                        // reported.
                        activity?.let { activity ->
                            notifyHostDismissed()
                            adFlyweight.showAd(
                                activity,
                                binding.adContainer,
                                object : AdEventListener {
                                    override fun onAdImpression() {
                                    }

                                    override fun onAdError(adError: BaseError) {
                                        notifyHostDismissed()
                                        ErrorReporter.report("", "", ShowToast)
                                    }

                                    // Requests another ad sized to the screen width and to the
                                    // dimension's height in pixels, truncated by toInt.
                                    override fun onAdClosed() {
                                        AdSlotManager.getInstanceLazy()
                                            .refreshAd(
                                                1040,
                                                DisplayUtils.getScreenWidth(activity),
                                                resources.getDimension(R.dimen.ad_view_height)
                                                    .toInt()
                                            )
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
                                        // Forwards the callback's fields to the task coordinator
                                        // as an AdEvent, leaving out requestId. It then posts a
                                        // WalletPlaceholder event keyed by its class name.
                                        showHintText(StringCipher.decrypt("", ""))
                                        AppServices.TaskCoordinator.runTask(
                                            StringCipher.decrypt("", ""),
                                            AdEvent(
                                                uuid,
                                                slotId,
                                                platformId,
                                                adId,
                                                price,
                                                adActivityTime
                                            )
                                        )
                                        val event = WalletPlaceholder()
                                        val eventBus = ServiceLocator.EventBusHolder.get(EventBus::class.java)
                                        val name = WalletPlaceholder::class.java.name
                                        AdLoader.post("", "", name, eventBus, name, event, 0L)
                                    }

                                })
                        }
                    }

                    // A load failure resets the host state and reports the error, just as an ad
                    // error does.
                    override fun onAdFailed() {
                        notifyHostDismissed()
                        ErrorReporter.report("", "", ShowToast)
                    }

                },
                scope = lifecycleScope
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding {
        // Passes false so the inflated view is not attached to the container here.
        return RewardDialogBinding.inflate(inflater, container, false)
    }

    override fun getScreenName(): String
        = StringCipher.decrypt("", "")

    override fun onDestroy() {
        super.onDestroy()
        // Calls release after super.onDestroy. If no sound ever played, the lazy player is first
        // created here.
        adLoader.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the fragment leaves the foreground.
        adLoader.pause()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including when the user returns from a shown ad.
        notifyHostDismissed()
    }
}
