/*
 * Shows a full-screen reward dialog that displays an amount from remote config, plays a coin
 * animation with sounds, and starts ad loading for the reward claim. initViews sets the text and
 * sound, and a delayed fade of the coin view hands off to LaunchOnAnimationEndListener, which
 * chains the falling emoji and the "+amount" pop-in. Tapping the reward button runs runRewardFlow,
 * which opens a follow-up dialog and picks an ad path by channel name. That path either races two
 * slots by price or delegates to claimRewardSlot or playNextSlot. All delayed work runs in
 * lifecycleScope, so it stops once the fragment is destroyed.
 */
package app.ads

import buildinfo.BuildFlags
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseBindingDialogFragment as BindingDialogFragment
import IxveTor.RemoteConfigManager
import databinding.RewardDialogBinding
import audio.AudioHub
import ad.banner.DeviceChecker
import ad.cache.AdPresenter
import ad.cache.FlyweightAd
import ads.action.EventReporter as Analytics
import ads.loader.AdManager
import app.permission.hideView
import app.permission.makeInvisible
import app.permission.makeVisibleNoLayout
import app.permission.showView
import app.reward.TaskCoordinator
import app.reward.dialog.RootChecker
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class RewardDialogFragment : BindingDialogFragment<RewardDialogBinding>() {

    /**
     * Built lazily on the first getDialogInstance call and reused afterward, so every reward flow
     * from this fragment shows the same AdDialogFactory instance.
     */
    private val dialog by lazy { AdDialogFactory() }

    private fun getDialogInstance(): BaseBindingDialogFragment<*> {
        return dialog
    }

    override fun getScreenName(): String {
        return TextBuilder.build(StringBuilder(), "", "")
    }

    /**
     * A dim of 0.9 darkens almost all of the activity behind the dialog, and with TOP gravity and
     * MATCH_PARENT width and height the window covers the screen.
     */
    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialogBinding {
        return RewardDialogBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Outside touches and back presses are both blocked, so the dialog closes only through its
        // own code.
        setCancelOnTouchOutside(false)
        isCancelable = false
        val remoteConfig = RemoteConfigManager.getEffectiveConfig()
        val noviceReward = remoteConfig.stayHoldTime
        // Whole hundreds take the integer path, so 12800 gives 128, and its digit count of 3 is
        // passed to repeatZeros; any other amount takes the dotted path below.
        if (noviceReward % 100 == 0) {
            val displayValue = noviceReward / 100
            val displayString = FirstTaskManager.repeatZeros(displayValue.toString().length)
            binding.textPanel.setText(displayString, animate = false)
        } else {
            // The amount is divided by 100 as a Float, so 1250 becomes 12.5, and that text is
            // split by the decoded separator; the lengths of the first two pieces size the two
            // sides of the dotted display.
            val intervalTime = (1f * noviceReward / 100).toString().split(Strings.decode("", ""))
            val a = FirstTaskManager.repeatZeros(intervalTime[0].length)
            val b = FirstTaskManager.repeatZeros(intervalTime[1].length)
            val displayString = "$a.$b"
            binding.textPanel.setText(displayString, animate = false)
        }
        // 12800 is the only amount that gets the max sound, and LaunchOnAnimationEndListener makes
        // the same check for the coin sound.
        if (noviceReward == 12800) {
            AudioHub.SoundPlayer.play(R.raw.reward_sound_max)
        } else {
            AudioHub.SoundPlayer.play(R.raw.reward_sound)
        }
        // After a 500 ms pause the coin view fades from 0.2 to full alpha in 150 ms, and the
        // listener then starts the coin drop chain.
        lifecycleScope.launch {
            delay(500L)
            binding.coinView.showView()
            val anim = ValueAnimator.ofFloat(0.2f, 1f)
            anim.duration = 150
            anim.addUpdateListener {
                binding.coinView.alpha = anim.animatedValue as Float
            }
            anim.addListener(LaunchOnAnimationEndListener(noviceReward))
            anim.start()
        }

        binding.rewardButton.setOnClickListener { view ->
            view.isClickable = false // 防止重复点击

            // 停止脉冲动画
            val pulseAnimator = createPulseAnimator(binding.pulseImage)
            pulseAnimator.cancel()

            // 隐藏按钮并继续处理逻辑
            binding.claimButton.hideView()
            // The clicked view stays non-clickable in this code, so the flow starts at most once
            // per tap target.
            runRewardFlow()
        }
        // The cancel settings are applied again before setupViews, which starts the server task
        // and schedules this dialog's own dismissal.
        setCancelOnTouchOutside(false)
        isCancelable = false
        setupViews()
    }

    fun setupViews() {
        // A stored payload priced above 3,000,000, a lower price, and a missing payload each
        // select a decoded position name for the server task manager.
        val bidInfo = FirstTaskManager.getStoredPayload()
        val pos = if (bidInfo != null) {
            if (bidInfo.price > 3_000_000) Strings.decode("", "") else Strings.decode("", "")
        } else {
            Strings.decode("", "")
        }


        val coreMgr = TaskCoordinator.getServerTaskManager()
        coreMgr.runTask(pos, FirstTaskManager.listener)
        lifecycleScope.launch { InitAdsCoroutine() }
        // The entry dialog is shown on the host activity, and this fragment dismisses itself 300
        // ms later; dismissAllowingStateLoss does not throw if the activity state is already
        // saved.
        activity?.let { TaskDialogs.showEntryDialog(it) }
        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    private fun runRewardFlow() {
        // The next dialog is shown first and the root layout is hidden 300 ms later, so the two
        // overlap briefly.
        val nextDialog = getDialogInstance()
        nextDialog.show(requireActivity().supportFragmentManager, Strings.decode("", ""))
        lifecycleScope.launch {
            delay(300L)
            binding.rootLayout.makeInvisible()
        }

        if (TaskDialogs.getChannelName() == Strings.decode("", "")) {
            Analytics.recordAndForwardEighth(Strings.decode("", ""))
            // Both slots load concurrently, and a null result or a presenter that is not a
            // FlyweightAd counts as price -1.
            lifecycleScope.launch {
                val claimDef = async { awaitClaimSlot() }
                val playDef = async { awaitRewardSlot() }
                val r1 = claimDef.await()
                val e1 = if (r1 is FlyweightAd) r1.price else -1
                val r2 = playDef.await()
                val e2 = if (r2 is FlyweightAd) r2.price else -1
                var ad = r1
                // The threshold is stdEcpm times 10000, so the default 300 gives 3,000,000; prices
                // of 2,500,000 and 2,800,000 both fall below it, and the flow moves to
                // claimRewardSlot(2005, 1026).
                val stdEcpm = (RemoteConfigManager.getConfig()?.stdEcpm ?: 300) * 10000
                // Only debug builds running on a real, unrooted device refresh slot 1021 here.
                if (BuildFlags.isDebugBuild() && !DeviceChecker.isEmulator() && !RootChecker.isRooted()) {
                    AdManager.AdSlotManager.getInstance().refreshAd(1021)
                }
                if (e1 < stdEcpm && e2 < stdEcpm) {
                    claimRewardSlot(2005, 1026)
                } else {
                    // The higher price wins and its slot code is saved in
                    // FirstTaskManager.cachedCode; on a tie, such as both at 4,000,000, slot 1026
                    // and r2 are used.
                    if (e1 > e2) {
                        FirstTaskManager.cachedCode = 2005
                    } else {
                        FirstTaskManager.cachedCode = 1026
                        ad = r2
                    }
                    this@RewardDialogFragment.activity?.let {
                        Analytics.recordAndForwardNinth(Strings.decode("", ""))
                        // Showing needs an attached activity; without one nothing is shown and no
                        // other slot is tried.
                        ad?.showAd(it, binding.rootLayout, AdCallbackListener(this@RewardDialogFragment))
                    }
                }
            }
        } else if (TaskDialogs.getChannelName() == Strings.decode("", "")) {
            // This channel claims through slot 2006 with the default internal slot 1022, and a
            // channel that matches none of the checks uses 2001 and 1022.
            claimRewardSlot(2006)
        } else if (TaskDialogs.getChannelName() == Strings.decode("", "")) {
            playNextSlot()
        } else {
            claimRewardSlot()
        }
    }

    /**
     * 创建脉冲动画（呼吸效果）
     */
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        // Each view scales from 1.0 to 1.1 and back, 500 ms per direction, with no end; the
        // animator is returned unstarted, so the caller owns starting and cancelling it.
        val animator = ValueAnimator.ofFloat(1.0f, 1.1f)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            buttonViews.forEach { view ->
                view.scaleX = value
                view.scaleY = value
            }
        }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500
        return animator
    }

    /**
     * suspendCoroutine waits until AdLoadResumeListener resumes the continuation; resuming it
     * twice throws, and a listener that never resumes leaves the coroutine waiting until
     * lifecycleScope is cancelled.
     */
    private suspend fun awaitRewardSlot(): AdPresenter? = suspendCoroutine { continuation ->
        val adManager = AdManager.AdSlotManager.getInstance()
        adManager.requestAd(1026, listener = AdLoadResumeListener(continuation))
    }

    /**
     * Slot 2005 follows the same pattern with RewardAdLoadResumeListener, and runRewardFlow awaits
     * it alongside awaitRewardSlot.
     */
    private suspend fun awaitClaimSlot(): AdPresenter? = suspendCoroutine { continuation ->
        val adManager = AdManager.AdSlotManager.getInstance()
        adManager.requestAd(2005, listener = RewardAdLoadResumeListener(continuation))
    }

    /**
     * Requests the internal slot first and gives AdRequestListener nextSlot and this fragment;
     * passing lifecycleScope ties the request to this fragment's lifecycle.
     */
    private fun playNextSlot(
        internalSlot: Int = 1022,
        nextSlot: Int = 2001
    ) {
        Analytics.recordAndForwardEighth(TextBuilder.build(StringBuilder(), "", ""))
        val adManager = AdManager.AdSlotManager.getInstance()
        adManager.requestAd(internalSlot,
            listener = AdRequestListener(nextSlot, this),
            scope = lifecycleScope)
    }

    /**
     * time is the reward amount, and 12800 selects the max coin sound when the fade starts.
     */
    private inner class LaunchOnAnimationEndListener(private val time: Int) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (time == 12800) {
                AudioHub.SoundPlayer.play(R.raw.coin_appear_max)
            } else {
                AudioHub.SoundPlayer.play(R.raw.coin_appear)
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            lifecycleScope.launch {
                binding.coinEmoji.text = "💸"
                binding.coinEmoji.showView()
                // The emoji starts at the top edge, placed left of the coin view by its width plus
                // 15 px, and falls to the coin's y; the duration in ms equals half the root
                // height, so a 1600 px layout gives 800 ms.
                val totalDistance = binding.rootLayout.height.toFloat() / 2
                val targetX = binding.coinView.x - binding.coinEmoji.width - 15
                val targetY = binding.coinView.y
                val startY = 0f
                binding.coinEmoji.x = targetX
                binding.coinEmoji.y = startY
                val animator =
                    ValueAnimator.ofFloat(0f, 1f).apply { duration = totalDistance.toLong() }
                animator.addUpdateListener { animation ->
                    val fraction = animation.animatedFraction
                    binding.coinEmoji.y = startY + fraction * (targetY - startY)
                    binding.coinEmoji.alpha = if (fraction < 0.9) 1f else (0.2f - fraction)
                }

                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        lifecycleScope.launch {
                            AudioHub.SoundPlayer.play(R.raw.coin_fly)
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        AudioHub.SoundPlayer.play(R.raw.coin_land)
                        // On landing, the label shows "+time" and pops in while coinBg fades from
                        // 0.5 to 1 in a child coroutine, both over 150 ms.
                        binding.rewardDesc.text = "+$time"
                        lifecycleScope.launch {
                            val posY = binding.rewardDesc.y
                            binding.rewardDesc.makeVisibleNoLayout()
                            binding.rewardDesc.alpha = 0f
                            binding.rewardDesc.y = posY - 20
                            launch {
                                binding.coinBg.makeVisibleNoLayout()
                                val coinAnim = ValueAnimator.ofFloat(0.5f, 1f).apply {
                                    duration = 150
                                }
                                coinAnim.addUpdateListener { coinAnim ->
                                    binding.coinBg.alpha = coinAnim.animatedValue as Float
                                }
                                coinAnim.start()
                            }
                            val anim = ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = 150
                                interpolator = AccelerateInterpolator()
                            }

                            anim.addUpdateListener { animator ->
                                val scale = animator.animatedValue as Float
                                binding.rewardDesc.scaleX = scale
                                binding.rewardDesc.scaleY = scale
                                binding.rewardDesc.alpha = scale
                                // The label ends at two thirds of its starting y, so posY 300
                                // moves toward 200; the first frame replaces the 20 px offset set
                                // above.
                                binding.rewardDesc.y = posY - (posY / 3 * scale)
                            }
                            anim.start()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animator.start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Requests the reward slot first and gives AdFlowCallback the internal slot and this fragment;
     * the defaults 2001 and 1022 are the pair playNextSlot uses in reverse order.
     */
    private fun claimRewardSlot(
        rewardSlot: Int = 2001,
        internalSlot: Int = 1022
    ) {
        Analytics.recordAndForwardEighth(TextBuilder.build(StringBuilder(), "", ""))
        val adManager = AdManager.AdSlotManager.getInstance()
        adManager.requestAd(rewardSlot,
            listener = AdFlowCallback(internalSlot, this),
            scope = lifecycleScope)
    }
}
