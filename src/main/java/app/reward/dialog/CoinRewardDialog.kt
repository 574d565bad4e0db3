/*
 * Shows a non-dismissable dialog that loads an ad into its container and turns the ad's reward
 * into a coin dialog. initViews starts the ad request and subscribes to TaskRecord events. When
 * the ad rewards, onRewarded passes an AdEvent to TaskCoordinator. The dialog also implements
 * onReward and onError from RewardCallback. Every success path ends in rewardCoins, which shows
 * the coin dialog and then closes this one, while failure paths close it without a reward.
 */
package app.reward.dialog

import ad.banner.DialogUtils
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.DialogCoinRewardBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import app.error.codes.BaseError
import app.permission.ToastHelper as ErrorReporter
import app.permission.ToastHelper
import app.reward.RewardCallback
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.permission.ToastHelper as ToastUtils
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.Dispatchers

class CoinRewardDialog : RewardDialogBase<DialogCoinRewardBinding>(), AdLoadCallback, AdEventListener, RewardCallback {

    /**
     * Read from the arguments in initViews, then used both to filter TaskRecord events and as the
     * key given to TaskCoordinator, so events for other positions are ignored.
     */
    private var taskPosition: String = Strings.decode("", "")

    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogCoinRewardBinding.inflate(inflater, container, false)

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun shouldTrackEvents(): Boolean {
        return false
    }

    override fun getWindowHeight(): Int {
        return 1
    }

    override fun getWindowWidth(): Int {
        return 1
    }

    /**
     * Depends on the arguments set by newInstance and falls back to a default when the key is
     * missing; both outside touches and back are disabled so the user cannot leave while the ad
     * runs.
     */
    override fun initViews() {
        taskPosition = arguments?.getString(Strings.decode("", "")) ?: Strings.decode("", "")
        setCancelOnTouchOutside(cancelable = false)
        setCancelable(false)
        notifyHostPaused()
        // The outcome of this request arrives in onAdLoaded or onAdFailed of this class.
        AdSlotManager.getInstance().requestAd(2000, callback = this, scope = lifecycleScope)
        // When a follow-up slot is set and has a candidate ad, the reward is granted after that ad.
        ServiceLocator.get(EventBus::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { it: TaskRecord ->
            if (it.position != taskPosition) return@observeEvent
            // When pendingCoins is null the block is skipped and the reward is granted at once by
            // rewardCoins below.
            pendingCoins?.let { postCoin ->
                val shouldShowFloatingAd =
                    AdSlotManager.getInstance().hasCandidateAdWithSize(postCoin, 0, 0)
                // return@let leaves only the let block, so control falls through to rewardCoins
                // and the coins are granted immediately.
                if (!shouldShowFloatingAd) {
                    return@let
                }
                AdSlotManager.getInstance().requestAd(
                    postCoin,
                    callback = object : AdLoadCallback {
                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            // Waiting for the resumed state means requireActivity and binding are
                            // used only while the view is active.
                            lifecycleScope.launchWhenResumed {
                                adFlyweight.showAd(requireActivity(), binding.adContainer, object : AdEventListener {
                                    override fun onShown() {
                                    }

                                    override fun onAdFailed(adError: BaseError) {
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
                                        // Here it is the outer TaskRecord, not a listener
                                        // parameter, so the amount comes from the event.
                                        rewardCoins(it.reward)
                                    }
                                })
                            }
                        }

                        override fun onAdFailed() {
                        }

                    }, scope = lifecycleScope)
                // Returning here skips the immediate grant, so coins come only from the follow-up
                // ad's onRewarded.
                return@observeEvent
            }
            rewardCoins(it.reward)
        }
    }

    private fun rewardCoins(num: Int) {
        lifecycleScope.launchWhenResumed {
            val dialog = TaskDialogs.createCoinDialog(num)
            dialog.setOnRewardListener(rewardListener)
            dialog.setOnDialogDismissListener(dismissListener)
            // After being handed to the coin dialog, the listener is held only there.
            dismissListener = null
            val fragmentManager =
                requireActivity().supportFragmentManager
            DialogUtils.showDialog(
                "",
                "",
                fragmentManager,
                "",
                "",
                dialog,
                fragmentManager
            )
            // dismissAllowingStateLoss tolerates running after state is saved, which can happen
            // once the coroutine resumes.
            notifyHostDismissed()
            notifyHostClosed()
            dismissAllowingStateLoss()
        }

    }

    override fun onShown() {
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
        // Before the task is run, a hint is shown to the user.
        showHintText(Strings.decode("", ""))
        TaskCoordinator
            .runTask(taskPosition, AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    /**
     * A load failure closes the dialog without any reward.
     */
    override fun onAdFailed() {
        notifyHostDismissed()
        dismissAllowingStateLoss()
    }

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        notifyHostDismissed()
        adFlyweight.showAd(
            requireActivity(),
            binding.adContainer,
            this
        )
    }

    override fun onAdFailed(adError: BaseError) {
        ErrorReporter.report(
            "",
            "",
            ToastHelper
        )
    }

    /**
     * toInt keeps only the low 32 bits, so 5000000000 becomes 705032704.
     */
    override fun onReward(rewardCoinNumber: Long) {
        rewardCoins(rewardCoinNumber.toInt())
    }

    /**
     * Shows a message, notifies the host and closes, with no coins granted.
     */
    override fun onError(code: Int, msg: String) {
        ToastUtils.show(Strings.decode("", ""))
        notifyHostClosed()
        dismissAllowingStateLoss()
    }

    override fun onClosed() {
    }

    companion object {
        /**
         * Stores taskPosition in the arguments so initViews can read it back, including after the
         * fragment is recreated.
         */
        fun newInstance(taskPosition: String): CoinRewardDialog {
            return CoinRewardDialog().apply {
                arguments = Bundle().apply {
                    putString(Strings.decode("", ""), taskPosition)
                }
            }
        }
    }

    /**
     * When set, names the ad slot for a follow-up ad that must reward before coins are granted.
     */
    private var pendingCoins: Int? = null
}
