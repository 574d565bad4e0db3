/*
 * Shows a progress dialog toward a fixed number of watched ads and hands the claim to a separate
 * reward dialog whose ad callbacks update the wallet. Setup fills the title and, for novices, a
 * tip. It then refreshes progress after a short delay and shows the dialog with a header ad.
 * Closing requests an ad and falls back to a countdown that requests again. Claiming opens the
 * reward dialog with the shared ad listener, where pendingReward alternates each ad showing
 * between counting an ad and paying coins.
 */
package app.reward.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.timer.Interval
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseBindingDialogFragment as BaseDialogFragmentB
import ad.banner.DialogUtils
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import databinding.RewardDialog2Binding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loader.AdManager
import permission.makeInvisible
import app.ads.ui.WalletManager
import app.util.StringDecoder
import app.widget.ColorClickableSpan

/**
 * 新增奖励弹窗
 */
class RewardDialog2 : BaseDialogFragmentB<RewardDialog2Binding>() {
    companion object {
        /**
         * Argument key for the novice flag that isNovice reads from the fragment arguments.
         */
        private val KEY_NOVICE = StringDecoder.decode("", "")
    }

    /**
     * Colors a range of the status text; its click handler does nothing, so the span only changes
     * color.
     */
    class NoopColorSpan(color: Int) : ColorClickableSpan(color) {
        override fun onClick(widget: View) {
            // No click action.
        }
    }

    /**
     * Number of ads needed for the reward; it sets the title, the progress scale and the cap on
     * the stored ad count.
     */
    private val rewardTarget = 5

    /**
     * When null, a claim pays 0 coins and the ad callback takes the non-1 action branch.
     */
    private var dropInfo: DropListInfo? = null

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RewardDialog2Binding {
        return RewardDialog2Binding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.closeButton.setOnClickListener { onClose() }
        binding.claimButton.setOnClickListener { claimCoins(dropInfo?.num ?: 0) }
        binding.title.text = getString(R.string.C072C404444, rewardTarget)
        if(isNovice()){
            binding.tipView.visibility = View.VISIBLE
            binding.tipText.text = getString(R.string.E59232356EE)
        }
        // Progress is filled before the delayed show starts; both run as coroutines in the
        // dialog's lifecycle scope.
        initData()
        startLoading()
    }
    fun startLoading() {
        delayLoad()
    }
    fun initData() {
        updateProgress()
    }
    private fun delayLoad() {
        lifecycleScope.launch {
            // Waits 500 ms before showing with a header ad; the coroutine is cancelled if the
            // lifecycle scope ends first.
            delay(500)
            show(showHeaderAd = true)
        }
    }

    private fun updateProgress() {
        lifecycleScope.launch {
            delay(100)
            val adCount = WalletManager.instance.adCount
            // Integer percent of the target: 3 ads of 5 give 300 / 5 = 60.
            binding.progressBar.progress = (adCount * 100) / rewardTarget
            binding.progressText.text = getString(
                R.string.BiiiB712ii2,
                adCount,
                rewardTarget
            )

            if (adCount >= rewardTarget) {
                binding.statusText.text = StringDecoder.decode("", "")
            } else {
                // With 3 of 5 ads watched, needAds is 2; the coercion keeps it from going below
                // zero.
                val needAds = (rewardTarget - adCount).coerceAtLeast(0)
                val text = getString(R.string.BjBjj3743jj, needAds)
                val builder = SpannableString(text)
                val colorAccent = Color.parseColor(StringDecoder.decode("", ""))
                // The accent color covers index 2 up to the first occurrence of this marker in the
                // formatted text.
                val countEnd = builder.indexOf(StringDecoder.decode("", ""))
                builder.setSpan(
                    NoopColorSpan(colorAccent),
                    2,
                    countEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val colorText = Color.parseColor(StringDecoder.decode("", ""))
                // The second span starts 3 characters past another marker and runs to the end of
                // the text.
                val textStart = builder.indexOf(StringDecoder.decode("", "")) + 3
                builder.setSpan(
                    NoopColorSpan(colorText),
                    textStart,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.statusText.text = builder
            }
        }
    }

    private fun onClose() {
        // Hides the countdown and blocks the claim button while an ad is requested.
        makeInvisible(binding.countdownText)
        binding.claimButton.isClickable = false
        notifyHostPaused()
        val ad = AdManager.AdSlotManager.instanceLazy.requestAd(
            2000,
            requestActivity = this,
            lifecycleScope = lifecycleScope
        )
        // A false result from requestAd starts the countdown, which requests again when it
        // finishes.
        if (!ad) {
            settingTime()
        }
    }

    /**
     * Shared with the reward dialog opened by claimCoins; the host is resumed when loading fails
     * and notified again when the ad is dismissed.
     */
    private val rewardListener = InterstitialAdListener.adLoaderImpl(onLoaderFailed = {
        notifyHostResumed()
    }, onAdShowed = {
        // A non-novice claim has dismissed this dialog by now, so the reward runs in the process's scope
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            delay(1000)
            // 展示完成
            val coinNum = dropInfo?.num ?: 0
            // The first showing counts an ad, and the next one pays coinNum coins and dismisses.
            if (pendingReward) {
                pendingReward = false
                WalletManager.instance.addCoins(coinNum)
                dismiss()
            } else {
                pendingReward = true
                // The count is capped: from 4 of 5 it becomes 5, and from 5 it stays 5.
                WalletManager.instance.setAdCount(
                    (WalletManager.instance.adCount + 1)
                        .coerceAtMost(rewardTarget)
                )

                // Action 1 dismisses at once; any other action, including a null dropInfo,
                // dismisses only when the target is reached and otherwise redraws progress.
                when (dropInfo?.action) {
                    1 -> {
                        dismiss()
                    }

                    else -> {
                        if (WalletManager.instance.adCount >= rewardTarget) {
                            dismiss()
                        } else {
                            updateProgress()
                        }
                    }
                }

            }

        }

    }, onAdDismissed = {
        notifyHostResumed()
        notifyHostDismissed()

    })

    /**
     * Flips on every ad showing handled by rewardListener; it starts false, so the first showing
     * counts an ad.
     */
    private var pendingReward = false
    private fun claimCoins(coinNum: Int) {
        lifecycleScope.launch {
            val dialog = TaskDialogs.createRewardDialog(coinNum)
            dialog.setOnRewardListener(rewardListener)
            dialog.setOnDialogDismissListener(presenter())

            dismissListener = null

            getActivity()?.let {
                val manager = it.supportFragmentManager
                DialogUtils.showDialog("", "", manager, "", "", dialog, manager)
            }
            notifyHostDismissed()
            notifyHostClosed()
            // Novices keep this dialog open under the reward dialog; others dismiss it allowing
            // state loss.
            if (!isNovice()) {
                dismissAllowingStateLoss()
            }
        }
    }

    //倒计时
    private fun settingTime() {
        // Each tick shows end minus count in the countdown text; the finish block repeats
        // onClose's ad request but ignores its result, so no further countdown starts.
        Interval(2_000, 6_000).subscribe {
            binding.countdownText.text = getString(
                R.string.D906tD3tttt,
                end - count
            )
        }.finish {
            makeInvisible(binding.countdownText)
            binding.claimButton.isClickable = false
            notifyHostPaused()
            AdManager.AdSlotManager.instanceLazy.requestAd(
                2000,
                requestActivity = this@RewardDialog2,
                lifecycleScope = lifecycleScope
            )
        }.start()
    }

    fun isNovice(): Boolean {
        // requireArguments throws if the dialog was created without arguments; a missing key reads
        // as false.
        return requireArguments().getBoolean(KEY_NOVICE, false)
    }

}
