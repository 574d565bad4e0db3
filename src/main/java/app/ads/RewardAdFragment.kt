/*
 * A full-screen reward dialog that shows a configured amount, animates its content in, and lets
 * the user claim the reward or open a detail dialog. The first claim tap shows a spinner, starts a
 * three-second timer and requests a rewarded ad in slot 1020. Either the timer or the ad's close
 * sets claimed and makes the claim button clickable again, and the next tap grants the reward.
 * Granting runs the server task, finishes the task and records the wallet sync time. After 1.5
 * seconds it closes the spinner and this dialog and posts follow-up dialogs through the EventBus.
 * A failed or rewarded ad leads, two seconds later, to a second ad in slot 1040 shown in the card
 * view.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.ads.ui.WalletManager
import app.ads.ui.WalletPlaceholder
import app.animation.createScalePulseAnimator
import IxveTor.BaseBindingDialogFragment
import IxveTor.RemoteConfigManager
import app.databinding.RewardAdBinding
import app.dialog.SpinnerDialog
import eventbus.EventBus
import eventbus.ServiceLocator
import app.error.codes.BaseError
import app.permission.CoroutineLauncher
import app.permission.makeInvisible
import app.permission.showView
import app.reward.AppServices
import app.sound.SoundPlayer
import app.net2.ServerClock
import app.util.StringDecoder
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import java.text.DecimalFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdFragment : BaseBindingDialogFragment<RewardAdBinding>() {
    // Set once the claim countdown or the rewarded ad has finished
    var claimed = false
    /**
     * A single lazily created spinner is shared by startCountdown and showRewardResult. It is
     * dismissed with state loss allowed, so a dismissal after the activity has saved its state
     * does not throw.
     */
    private val loadingDialog by lazy {
        SpinnerDialog()
    }

    /**
     * Both window dimensions match the parent, so the dialog covers the whole screen.
     */
    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * Grants the reward with isWallet false, so only WalletPlaceholder follows, and also posts
     * RewardDetailDialog with zero delay.
     */
    private fun onShowDetailClick(it: View) {
        EventReporter.instance.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
        showRewardResult(false)

        ServiceLocator.get(EventBus::class.java)
            .postDelayed(RewardDetailDialog::class.java.name, RewardDetailDialog(), 0L)
    }

    /**
     * Both branches make the button non-clickable at once, so repeated taps cannot start a second
     * countdown or grant the reward twice. The first tap, with claimed false, starts the
     * countdown. A tap after the button is clickable again, with claimed true, calls
     * showRewardResult(true).
     */
    private fun onClaimClick(it: View) {
        EventReporter.instance.recordAndForwardSixth(getScreenName() + StringDecoder.decode("", ""))
        if (claimed) {
            it.isClickable = false
            showRewardResult(true)
        } else {
            it.isClickable = false
            startCountdown()
        }
    }

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        SoundPlayer.play(R.raw.Bg3977ggBgg)
        // Whole amounts use integer division, so 500 cents shows as 5. Any other amount, for
        // example 250 cents, goes through DecimalFormat as 2.5f.
        if (RemoteConfigManager.effectiveConfig.amountCents % 100 == 0) {
            binding.amountText.text = (RemoteConfigManager.effectiveConfig.amountCents / 100).toString()
        } else {
            val decimalFormat = DecimalFormat(StringDecoder.decode("", ""))
            binding.amountText.text = decimalFormat.format(RemoteConfigManager.effectiveConfig.amountCents / 100f)
        }
        // The entrance runs in two steps. After 500 ms, fadeView fades from 0.2 to 1 over 150 ms.
        // When that ends, after a further 180 ms, scaleLayer scales from 0.7 to 1 over 250 ms, so
        // the sequence takes about 1080 ms in total.
        lifecycleScope.launch {
            delay(500L)
            showView(binding.fadeView)
            val animator = ValueAnimator.ofFloat(0.2f, 1f)
            animator.duration = 150
            animator.addUpdateListener {
                binding.fadeView.alpha = it.animatedValue as Float
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // Because the delayed scale step runs in lifecycleScope, it is dropped if the
                    // fragment's lifecycle ends before it starts.
                    lifecycleScope.launch {
                        delay(180L)
                        showView(binding.scaleLayer)
                        val animator = ValueAnimator.ofFloat(0.7f, 1f)
                        animator.duration = 250
                        animator.interpolator = LinearInterpolator()
                        animator.addUpdateListener {
                            binding.scaleLayer.scaleX = it.animatedValue as Float
                            binding.scaleLayer.scaleY = it.animatedValue as Float
                        }
                        animator.start()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
            animator.start()
        }

        binding.showDetailButton.setOnClickListener {
            onShowDetailClick(it)
        }
        binding.claimButton.setOnClickListener {
            onClaimClick(it)
        }
        // Clicks the claim button automatically once the countdown ends
        CoroutineLauncher.launchRepeating(2, lifecycleScope, {}, onFinish = {
            if (binding.claimButton.isClickable) {
                // The isClickable check skips the automatic click while a tap is already being
                // handled, because both click paths disable the button first.
                binding.claimButton.performClick()
            }
        })
        // The spread operator passes claimButton as the only vararg view to pulse.
        createScalePulseAnimator(*arrayOf<View>(binding.claimButton)).start()
    }

    /**
     * Hides the rewarded-ad container, starts the server task, and, in a coroutine, finishes the
     * task and stores the server time as the wallet sync time. The dismissal coroutine is launched
     * before the spinner is shown. That coroutine closes both dialogs after 1500 ms and then posts
     * WalletPlaceholder, plus WalletDialog when isWallet is true.
     */
    private fun showRewardResult(isWallet: Boolean) {
        makeInvisible(binding.adContainer)
        val manager = FirstTaskManager
        // A stored price above 3,000,000 selects the first string. A missing payload counts as 0,
        // and a price of exactly 3,000,000 selects the second.
        val amount =
            if ((manager.storedPayload?.price ?: 0) > 3000000) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        AppServices.serverTaskManager.runTask(amount, FirstTaskManager.listener)
        lifecycleScope.launch {
            AppServices.finishTask(true)
            WalletManager.setLastSyncTime(ServerClock.serverTimeMillis)
        }
        // This coroutine runs in the spinner's scope, so it follows the spinner's lifecycle rather
        // than that of this fragment, which it dismisses itself.
        loadingDialog.lifecycleScope.launch {
            delay(1500L)
            loadingDialog.dismissAllowingStateLoss()
            this@RewardAdFragment.dismissAllowingStateLoss()

            ServiceLocator.get(EventBus::class.java)
                .postDelayed(WalletPlaceholder::class.java.name, WalletPlaceholder(), 0L)
            if (isWallet) {
                ServiceLocator.get(EventBus::class.java)
                    .postDelayed(WalletDialog::class.java.name, WalletDialog(), 0L)
            }
        }
        loadingDialog.show(requireActivity().supportFragmentManager,
            StringDecoder.decode("", ""))
    }

    /**
     * Requests slot 1040 at a width taken from a dimension resource. The ad is shown in adCardView
     * and the slot refreshed only while the fragment still has an activity, and a failure is
     * ignored.
     */
    private fun loadRewardAd() {
        EventReporter.instance.recordAndForwardEighth(getScreenName() + StringDecoder.decode("", ""))
        AdSlotManager.getInstanceLazy().requestAd(1040,
            resources.getDimension(R.dimen.H4916nnnnnH).toInt(), 0, object : AdLoadCallback {
                override fun onAdLoaded(ads: AdPresenter) {
                    showView(binding.adCardView)
                    activity?.let {
                        ads.showAd(it, binding.adCardView, null)
                        AdSlotManager.getInstanceLazy().refreshAd(1040,
                            resources.getDimension(R.dimen.H4916nnnnnH).toInt())
                    }
                }

                override fun onAdFailed() {
                }
            }, lifecycleScope)
    }

    /**
     * Two paths race here. If the 3000 ms timer ends before the ad closes, it closes the spinner,
     * sets claimed and re-enables the button. If an ad loads while claimed is still false, it is
     * shown, and onClosed does the same work.
     */
    private fun startCountdown() {
        lifecycleScope.launch {
            loadingDialog.show(requireActivity().supportFragmentManager,
                StringDecoder.decode("", ""))
            delay(3000L)
            if (!claimed) {
                loadingDialog.dismissAllowingStateLoss()
                claimed = true
                binding.claimButton.isClickable = true
            }
        }
        AdSlotManager.getInstanceLazy().requestRewardedAd(1020, callback = object : AdLoadCallback {
            override fun onAdLoaded(ads: AdPresenter) {
                EventReporter.instance.recordAndForwardTenth(getScreenName() + StringDecoder.decode("", ""))
                // The slot is refreshed on every load, even when claimed is already true and the
                // ad is not shown.
                AdSlotManager.getInstanceLazy().refreshAd(1020)
                if (!claimed) {
                    ads.showAd(requireActivity(), binding.adContainer, object : AdEventListener {
                        override fun onShown() {
                            EventReporter.instance.recordAndForwardEleventh(
                                getScreenName() + StringDecoder.decode("", "")
                            )
                        }

                        // An error closes the spinner but leaves claimed unset. If the timer has
                        // not yet run, it still re-enables the button once its 3000 ms are up.
                        override fun onError(error: BaseError) {
                            loadingDialog.dismissAllowingStateLoss()
                            lifecycleScope.launch {
                                delay(2000L)
                                loadRewardAd()
                            }
                        }

                        override fun onClosed() {
                            EventReporter.instance.recordAndForwardEleventh(
                                getScreenName() + StringDecoder.decode("", "")
                            )
                            claimed = true
                            binding.claimButton.isClickable = true
                            loadingDialog.dismissAllowingStateLoss()
                        }

                        // Reports the reward and schedules the slot 1040 ad two seconds later.
                        // Setting claimed is left to onClosed.
                        override fun onRewarded(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            EventReporter.instance.recordAndForwardTwelfth(
                                getScreenName() + StringDecoder.decode("", "")
                            )
                            lifecycleScope.launch {
                                delay(2000L)
                                loadRewardAd()
                            }
                        }
                    })
                }
            }

            // A load failure is handled like a show error: the spinner closes, the timer stays in
            // charge of re-enabling the button, and the slot 1040 ad follows after two seconds.
            override fun onAdFailed() {
                loadingDialog.dismissAllowingStateLoss()
                lifecycleScope.launch {
                    delay(2000L)
                    loadRewardAd()
                }
            }
        }, scope = lifecycleScope)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardAdBinding {
        // The false argument keeps the inflated layout from being attached to the container here.
        return RewardAdBinding.inflate(inflater, container, false)
    }
}
