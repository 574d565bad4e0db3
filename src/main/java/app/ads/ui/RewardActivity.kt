package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.AdLogger
import ad.cache.Creative
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.error.codes.BaseError
import IxveTor.ActivityListener
import app.logging.LogChannel
import app.marquee.MarqueeAdapter
import app.permission.ToastHelper as ErrorReporter
import app.reward.TaskCoordinator
import app.reward.dialog.ValueScaler
import app.reward2.AdEvent
import app.util.StringDecoder as Strings
import app.wallet.withdraw.NoviceWalletDialog
import app.widget.TextUpdateListener
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector

class ItemListCollector(private val activity: RewardActivity) : FlowCollector<List<WalletItem>> {
    override suspend fun emit(value: List<WalletItem>) {
        val sorted = value.sortedBy { it.weight }
        activity.itemAdapter.setItems(sorted, true)
        if (sorted.isNotEmpty()) {
            activity.selectItem(sorted.first())
        }
    }
}

class CounterCollector(private val activity: RewardActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (activity.viewBinding.counter.text.isEmpty()) {
            activity.viewBinding.counter.text =
                (value / TaskCoordinator.localManager().multiplier).toString()
        } else {
            val view = activity.viewBinding.counter
            ValueAnimator.ofFloat(
                view.text.toString().toFloat(), ValueScaler.scale(TaskCoordinator, value)
            ).setDuration(400).apply {
                val suffix = Strings.decode("", "") + Strings.decode("", "") + ""
                interpolator = AccelerateInterpolator()
                addUpdateListener(TextUpdateListener(view, suffix))
            }.start()
        }
    }
}

class MarqueeTextCollector(private val activity: RewardActivity) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        activity.viewBinding.marquee.apply {
            setAdapter(MarqueeAdapter<String>(activity).apply {
                setData(value.map { activity.getString(R.string.marquee_item_format, (10..30).random(), it) })
            })
            startFlipping()
        }
    }
}

class WalletItemClickCallback(private val activity: RewardActivity) : ItemAdapterCallback {
    override fun onItemClick(walletItemData: WalletItemData?) {
        val repository = WalletRepository
        // The withdraw prompt takes over once the first bonus item is affordable, has ads left and its condition passes.
        if (repository.firstBonusConfig()?.let { repository.coinsFlow.value.toInt() >= it.withdrawableCoins } == true
            && (repository.firstBonusConfig()?.activeAdCount ?: 0) > 0
            && repository.firstBonusConfig()?.additional?.isPassCondition == true
        ) {
            activity.showWithdrawPrompt()
            return
        }
        NoviceWalletDialog.show(
            activity.supportFragmentManager, activity.itemAdapter.data[activity.viewModel.selectedPosition]
        )
    }
}

class RewardAdLoadCallback(private val activity: RewardActivity) : AdLoadCallback {
    override fun onAdReady(adFlyweight: Creative) {
        activity.hintDialog()
        adFlyweight.showAd(activity, activity.viewBinding.adContainer, AdFlyListener(activity))
    }

    override fun onAdFailed() {
        ErrorReporter.report("", "", LogChannel.DEFAULT)
        activity.hintDialog()
    }
}

class AdFlyListener(private val activity: RewardActivity) : AdEventListener {
    override fun onAdShown() {
    }

    override fun onAdFailed(adError: BaseError) {
        ErrorReporter.report("", "", LogChannel.DEFAULT)
    }

    override fun onAdDismissed() {
    }

    override fun onRewardEarned(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdLogger.log("", "", uuid, "", "", adId, "", "", requestId)
        activity.hintDialog()
        activity.showLoading(Strings.decode("", ""))
        TaskCoordinator.dispatchEvent(
            Strings.decode("", ""), AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
    }
}

class ActivityAdLoadCallback(private val activity: RewardActivity) : AdLoadCallback {
    override fun onAdReady(adFlyweight: Creative) {
        adFlyweight.showAd(activity, activity.viewBinding.adContainer, null)
    }

    override fun onAdFailed() {}
}

class ActivityAdLauncher(
    val originContainer: PromoDialogFragment,
    private val rewardActivity: RewardActivity
) : ActivityListener {
    override fun onActivityCreated(activity: FragmentActivity) {
        AdSlotManager.instance().requestAd(
            1020, callback = ActivityAdLoadCallback(rewardActivity), scope = originContainer.lifecycleScope
        )
    }
}
