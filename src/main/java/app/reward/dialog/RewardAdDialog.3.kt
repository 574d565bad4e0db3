/*
 * Shows a full-screen reward dialog that fades in an overlay and lets the user request a rewarded
 * ad. The dialog is both the load callback and the ad event listener, so a loaded ad is shown over
 * the root layout and its reward and close events come back here. A reward passes an AdEvent to
 * TaskCoordinator and starts two collectors on WithdrawDatabaseHolder's observeAll flow. A
 * TaskRecord whose position matches taskPosition notifies the host and swaps the reward button for
 * the return layout. Dismissal shrinks the dialog before the base dismiss runs, and onDismiss
 * posts sticky coin, wallet and NoviceState events.
 */
package app.reward.dialog

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.ui.WalletPlaceholder
import app.ads.ui.WithdrawDatabaseHolder
import app.core.EventBus
import app.core.ServiceLocator
import app.error.codes.BaseError
import app.permission.AppContextHolder
import app.logging.Logger
import app.permission.makeInvisible
import app.permission.showView
import app.reward.CoinAmount
import app.reward.TaskCoordinator
import app.reward.dialog.databinding.DialogRewardAdBinding
import app.reward2.AdEvent
import app.util.StringDecoder
import app.taskreward.TaskRecord
import app.util.ActivityUtils
import com.app.mobile.ui.core.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardAdDialog : RewardDialogBase<DialogRewardAdBinding>(),
    AdLoadCallback, AdEventListener {
    /**
     * Filled from the arguments in initViews and posted as CoinAmount when the dialog is
     * dismissed.
     */
    var coinNum: Int = 0
    /**
     * Matched against each TaskRecord's position to tell whether an event belongs to this dialog,
     * and passed to TaskCoordinator on reward.
     */
    var taskPosition: String = ""

    companion object {
        /**
         * Both values go into the arguments Bundle so they survive fragment re-creation; a null
         * taskPosition is stored as null and replaced by a default in initViews.
         */
        fun newInstance(coinNum: Int, taskPosition: String? = null): RewardAdDialog {
            val dialog = RewardAdDialog()
            val args = Bundle().apply {
                putInt(StringDecoder.decode("", ""), coinNum)
                putString(StringDecoder.decode("", ""), taskPosition)
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * This only reports dismissal to the host; the dialog itself stays open.
     */
    override fun onAdError(error: BaseError) {
        Logger.logError(StringDecoder.decode("", ""))
        notifyHostDismissed()
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun initViews() {
        // Missing arguments fall back to 0 coins and the default position.
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")

        // With both set, neither an outside touch nor the back key dismisses the dialog.
        setCancelOnTouchOutside(false)
        setCancelable(false)
        lifecycleScope.launch {
            binding.fadeView.showView()
            // Fades fadeView from 0.1 to 1 over 300 ms, and LaunchOnEndListener receives the
            // dialog to act when the fade ends.
            val valueAnimator = ValueAnimator.ofFloat(0.1f, 1f)
            valueAnimator.duration = 300
            valueAnimator.addUpdateListener {
                val alpha = valueAnimator.animatedValue as Float
                binding.fadeView.alpha = alpha
            }

            valueAnimator.addListener(LaunchOnEndListener(this@RewardAdDialog))
            valueAnimator.start()
        }


        // Preloads slot 2000, the same slot that onRewardClick later requests.
        AdSlotManager.getInstanceLazy().preloadAd(2000)
        binding.rewardButton.setOnClickListener {
            onRewardClick(it)
        }

        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }

        // The dialog is the lifecycle owner, so TaskRecord events are delivered only while it is
        // at least STARTED, on the immediate main dispatcher.
        ServiceLocator.get(EventBus::class.java).subscribe(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
        ) { taskRecord: TaskRecord ->
            if (taskRecord.position == taskPosition) {
                // A matching record sends the host closed and dismissed notifications before the
                // button is swapped.
                notifyHostClosed()
                notifyHostDismissed()
                lifecycleScope.delayedTextUpdate(taskRecord)
            }
        }
    }

    /**
     * Loads slot 1041 sized to ad_width into containerLayout, refreshes that same slot once loaded
     * and then shows the ad; a failed load does nothing.
     */
    fun loadRewardAd() {
        AdSlotManager.getInstanceLazy()
            .loadAd(
                1041, resources.getDimension(R.dimen.ad_width).toInt(), 0, object : AdLoadCallback {
                    override fun onAdLoaded(ad: AdPresenter) {
                        val fullAdView = binding.containerLayout
                        fullAdView.showView()
                        AdSlotManager.getInstanceLazy().refreshAd(
                            1041,
                            AppContextHolder.context!!.resources.getDimension(R.dimen.ad_width).toInt(),
                            0
                        )
                        ad.showAd(
                            requireActivity(),
                            fullAdView,
                            RewardAdListener(this@RewardAdDialog)
                        )
                    }

                    override fun onAdFailed() {
                    }

                }, lifecycleScope
            )
    }

    /**
     * Replaces the button text, reveals returnLayout and hides rewardButton, as a coroutine in the
     * given scope.
     */
    private fun CoroutineScope.delayedTextUpdate(taskRecord: TaskRecord) = launch {
        binding.rewardButton.text =
            StringDecoder.decode("", "")
        binding.returnLayout.showView()
        binding.rewardButton.makeInvisible()
    }

    /**
     * Forwards the ad's identifiers, price and activity time to TaskCoordinator under
     * taskPosition, then starts both flow collectors.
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
        showHintText(StringDecoder.decode("", ""))
        TaskCoordinator.handleTaskCompletion(
            taskPosition,
            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
        // Each call to onRewarded launches two more collectors on lifecycleScope, and they run
        // until that scope is cancelled.
        observeEvents()
        observeCoinEvents()
    }

    fun observeEvents() {
        lifecycleScope.launch {
            // observeEvents and observeCoinEvents collect the same observeAll flow, each with a
            // different collector.
            WithdrawDatabaseHolder.getInstance().observeAll().collect(CountdownCollector(this@RewardAdDialog))
        }
    }

    fun observeCoinEvents() {
        lifecycleScope.launch {
            WithdrawDatabaseHolder.getInstance().observeAll().collect(ProgressAnimatorCollector(this@RewardAdDialog))
        }
    }

    override fun onShown() {
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRewardAdBinding {
        return DialogRewardAdBinding.inflate(inflater, container, false)
    }

    /**
     * Hides closeButton and scales rootLayout from 1 to 0 over 300 ms; the base
     * dismissAllowingStateLoss is called only from onAnimationEnd.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.makeInvisible()
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener(::applyScaleAnimation)
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    super@RewardAdDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    /**
     * Applies one value to both axes, so at 0.5 the layout is drawn at half size around its pivot.
     */
    private fun applyScaleAnimation(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        binding.rootLayout.apply {
            scaleX = scale
            scaleY = scale
        }
    }

    /**
     * Holds the elapsedRealtime of the last accepted reward click, used to debounce taps.
     */
    private var lastRewardClickTime = 0L
    private fun onRewardClick(view: View) {
        // A click within 700 ms of the last accepted one is dropped. For example, with the last
        // click at 10000, a click at 10500 gives 500 and is ignored, while one at 10800 gives 800
        // and is accepted.
        if (SystemClock.elapsedRealtime() - lastRewardClickTime > 700) {
            lastRewardClickTime = SystemClock.elapsedRealtime()
            // The host is paused before the request, and onAdLoaded, onAdFailed and onAdError each
            // send it a dismissed notification afterwards.
            notifyHostPaused()
            AdSlotManager.getInstanceLazy().requestAd(
                2000, callback = this, scope = lifecycleScope
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Immersive mode is applied again on every resume.
        ActivityUtils.setImmersive(requireActivity(), true)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Passing this dialog as the listener routes onRewarded and onClosed back here; the loading
     * view is hidden before the ad is shown.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyHostDismissed()
        binding.loadingView.makeInvisible()
        adFlyweight.showAd(
            requireActivity(),
            binding.rootLayout,
            this
        )
    }

    override fun onAdFailed() {
        Logger.logError(StringDecoder.decode("", ""))
        notifyHostDismissed()
    }

    /**
     * Calls rewardListener if one is set, posts three sticky events with a 0L argument, and only
     * then calls the base onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()
        ServiceLocator.get(EventBus::class.java).postSticky(CoinAmount::class.java.name, CoinAmount(coinNum), 0L)
        ServiceLocator.get(EventBus::class.java).postSticky(WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
        ServiceLocator.get(EventBus::class.java).postSticky(NoviceState::class.java.name, NoviceState(false), 0L)
        super.onDismiss(dialog)
    }

    /**
     * Once the ad closes, slot 1040 is refreshed, which differs from slots 2000 and 1041 used
     * elsewhere here.
     */
    override fun onClosed() {
        AdSlotManager.getInstanceLazy().refreshAd(
            1040, resources.getDimension(R.dimen.ad_width).toInt(), 0
        )
    }
}
