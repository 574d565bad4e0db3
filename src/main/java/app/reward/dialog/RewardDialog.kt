/*
 * Shows a full-screen, non-cancellable dialog with a coin reward and a button to watch an ad for
 * more. initViews plays an enter animation, then starts the button and hand animations and
 * preloads slot 2000, while a coroutine counts the reward text up and a separate request fills a
 * banner container from slot 1041. The watch button requests slot 2000 with this dialog as both
 * load callback and ad listener, and onRewarded forwards the ad data to TaskCoordinator under
 * taskPosition. A TaskRecord with the same position replaces coinNum and replays the count, and
 * onDismiss posts CoinAmount and WalletPlaceholder events.
 */
package app.reward.dialog

import app.util.StringDecoder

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
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import utils.ActivityUtils
import app.ads.ui.WalletPlaceholder
import app.animation.createDialogEnterAnimator
import app.animation.createHandWaveAnimator
import app.animation.createScaleDownAnimator
import eventbus.EventBus
import eventbus.ServiceLocator
import app.error.codes.BaseError
import app.logging.Logger
import app.permission.hideView
import app.permission.showView
import app.reward.CoinAmount
import app.reward.TaskCoordinator
import databinding.RewardDialogBinding
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.widget.TextUpdateListener
import com.app.mobile.ui.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardDialog : RewardDialogBase<RewardDialogBinding>(), AdLoadCallback, AdEventListener {
    /**
     * Holds the reward shown and posted on dismiss; it starts from the argument and is replaced by
     * TaskRecord.reward when a matching record arrives.
     */
    private var coinNum = 0
    /**
     * Key compared with TaskRecord.position and passed to runTask; if the argument is missing or
     * null, the decoded default is used instead.
     */
    private var taskPosition = ""

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardDialogBinding = RewardDialogBinding.inflate(inflater, container, false)

    override fun initViews() {
        // Bundle.getInt returns 0 for an absent key, so the elvis only matters when arguments
        // itself is null.
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", ""))
            ?: StringDecoder.decode("", "")
        // With both outside touches and cancelling disabled, the dialog closes only through code
        // such as closeButton's listener.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        val scaleAnimator = createScaleDownAnimator(binding.watchAdButton)
        val handAnimator = createHandWaveAnimator(binding.handLeft, binding.handRight)
        val enterAnimator = createDialogEnterAnimator(binding.scaleLayer)
        // The button pulse, the hand animation and the slot 2000 preload all wait for the enter
        // animation's end callback.
        enterAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                scaleAnimator.start()
                handAnimator.start()
                kotlin.run { val slotId = 2000; AdSlotManager.instance.preloadAd(slotId) }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        enterAnimator.start()

        // lifecycleScope cancels this coroutine if the fragment's lifecycle ends before the 250 ms
        // delay elapses.
        lifecycleScope.launch {
            delay(250L)
            binding.closeButton.showView()
            // 金币动画效果
            kotlin.run { val targetView = binding.rewardText; val sourceValue = coinNum; ValueAnimator.ofFloat(0f, TaskCoordinator.instance.toCoinValue(sourceValue.toFloat())).apply {
                duration = 1200L
                interpolator = AccelerateInterpolator()
                addUpdateListener(TextUpdateListener(targetView, StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""))
            }.start() }

        }

        // This local is captured by the click lambda and acts as a 700 ms debounce: taps at 10,000
        // ms and 10,500 ms elapsed time give 500, which is not above 700, so the second tap is
        // ignored, while a tap at 10,701 ms passes.
        var punchClickStart = 0L

        binding.watchAdButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - punchClickStart > 700L) {
                punchClickStart = SystemClock.elapsedRealtime()
                notifyHostPaused()
                // Passing this as callback routes the result to this class's onAdLoaded and
                // onAdFailed overrides.
                AdSlotManager.instance.requestAd(
                    2000,
                    callback = this,
                    scope = lifecycleScope
                )
            }
        }
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The banner request uses the ad_container_width dimension with height 0; the container is
        // shown on load and hidden again on a show failure or a reward, while a load failure
        // leaves it as it is.
        AdSlotManager.instance.requestAd(
            1041,
            resources.getDimension(R.dimen.ad_container_width).toInt(),
            0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    binding.adContainer.showView()
                    adFlyweight.showAd(
                        requireActivity(),
                        binding.adContainer,
                        object : AdEventListener {
                            override fun onShown() {

                            }

                            override fun onAdFailed(adError: BaseError) {
                                binding.adContainer.hideView()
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
                                binding.adContainer.hideView()
                            }
                        }
                    )
                }
                override fun onAdFailed() {

                }
            },
            lifecycleScope
        )

        // The subscription is tied to this fragment, delivered from STARTED on Main.immediate, and
        // only records whose position equals taskPosition are handled.
        ServiceLocator.get(EventBus::class.java).subscribe<TaskRecord>(
            this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false, block = {
                if (it.position == taskPosition) {
                    notifyHostClosed()
                    notifyHostDismissed()
                    lifecycleScope.launch {
                        delay(250L)
                        // coinNum is overwritten before the animation starts, so a later onDismiss
                        // posts the new reward rather than the initial one.
                        coinNum = it.reward
                        // 金币动画效果
                        kotlin.run { val targetView = binding.rewardText; val sourceValue = coinNum; ValueAnimator.ofFloat(0f, TaskCoordinator.instance.toCoinValue(sourceValue.toFloat())).apply {
                            duration = 1000L
                            interpolator = AccelerateInterpolator()
                            addUpdateListener(TextUpdateListener(targetView, StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""))
                        }.start() }

                    }
                }
            }
        )
    }

    /**
     * Dismissal is deferred: the close button is hidden, and scaleLayer shrinks from scale 1 to 0
     * over 300 ms before the real dismissal runs.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.hideView()
        kotlin.run { ValueAnimator.ofFloat(1.0f, 0f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.scaleLayer.scaleX = value
                binding.scaleLayer.scaleY = value
            }
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // super@RewardDialog calls the base implementation, not this override, so the
                    // shrink animation does not start again.
                    super@RewardDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start() }

    }

    /**
     * The CoinAmount carries coinNum as it stands at dismissal; rewardListener is skipped when
     * null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()
        val coinAmount = CoinAmount(coinNum)
        ServiceLocator.get(EventBus::class.java).post(CoinAmount::class.java.name, coinAmount, 0L)

        // Posted with delay 0L, the same as CoinAmount, after the coin event.
        kotlin.run { val payload = WalletPlaceholder(); ServiceLocator.get(EventBus::class.java).post(WalletPlaceholder::class.java.name, payload, 0L) }
        super.onDismiss(dialog)
    }

    /**
     * 0 means the content behind the window is not dimmed.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Width and height both match the parent, so the window fills the screen.
     */
    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onResume() {
        super.onResume()
        // Sets keep-screen-on each time the dialog resumes.
        ActivityUtils.setKeepScreenOn(requireActivity(), true)
    }

    /**
     * The rewarded ad is shown in rootLayout with this dialog as listener, so onRewarded and
     * onClosed below receive its events.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyHostDismissed()
        adFlyweight.showAd(requireActivity(), binding.rootLayout, this)
    }

    /**
     * This overload handles a load failure from AdLoadCallback.
     */
    override fun onAdFailed() {
        Logger.log(StringDecoder.decode("", ""))
        notifyHostDismissed()
    }

    /**
     * This overload handles a show failure from AdEventListener; it logs and notifies the host the
     * same way.
     */
    override fun onAdFailed(adError: BaseError) {
        Logger.log(StringDecoder.decode("", ""))
        notifyHostDismissed()
    }

    override fun onShown() {

    }

    override fun onClosed() {
        // After the rewarded ad closes, slot 1040 is refreshed at the reward_ad_width dimension
        // with height 0.
        kotlin.run { val slotId = 1040; val width = resources.getDimension(R.dimen.reward_ad_width).toInt(); AdSlotManager.instance.refreshAd(slotId, width, 0) }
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
        // The hint is shown, then the ad data goes to runTask under taskPosition; AdEvent takes
        // every parameter except requestId.
        showHintText(StringDecoder.decode("", ""))
        TaskCoordinator.instance.runTask(taskPosition, AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    companion object {
        /**
         * Arguments go through a Bundle so initViews can read them back after recreation; a null
         * taskPosition is stored as null and replaced by the default there.
         */
        fun newInstance(coinNum: Int,taskPosition: String? = null): RewardDialog {
            val args = Bundle().apply {
                putInt(StringDecoder.decode("", ""), coinNum)
                putString(StringDecoder.decode("", ""), taskPosition)
            }
            val fragment = RewardDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
