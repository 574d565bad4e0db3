/*
 * Shows a daily check-in dialog: a four-column grid of days, a consecutive-day counter, a watch-ad
 * button and a separately loaded ad in adFrame. When the store reports no check-in today, the
 * button requests the ad in slot 2000; a reward forwards an AdEvent to the task coordinator, then
 * bumps the stored day count and saves the check-in time. A load failure also records the
 * check-in, without an ad. A matching TaskRecord event closes this dialog two seconds later and
 * opens RewardDialogFragment with the event's reward.
 */
package app.checkin

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ad.strategy.AdManager
import app.error.codes.BaseError
import app.permission.PackageUtils
import app.permission.hideView
import app.permission.showView
import app.reward.AppServices
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.checkin.CheckInStore as CheckInStoreExtensions
import IxveTor.BaseBindingDialogFragment
import app.util.StringDecoder
import com.app.mobile.ui.core.R
import databinding.DialogRewardBinding
import eventbus.EventBus
import eventbus.EventBusHolder
import app.logging.Logger
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 打卡弹窗
 */
class RewardDialogFragment2 : BaseBindingDialogFragment<DialogRewardBinding>() {
    
    /**
     * Created lazily because requireContext only works once the fragment is attached, and
     * initViews is the first to touch it.
     */
    private val adapter: CheckInAdapter by lazy { 
        CheckInAdapter(requireContext()) 
    }
    
    /**
     * Four spans per row, so with RewardSpanSizeLookup positions 0-3 fill the first row and
     * positions 4, 5 and 6 (one, one and two spans) fill the second.
     */
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), 4)
    }

    /**
     * Read from the store once and cached, so it keeps that first value while this instance lives,
     * even after onRewardCollected saves a check-in.
     */
    private val isEnabled: Boolean by lazy {
        CheckInStoreExtensions.isCheckedInToday()
    }
    
    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRewardBinding {
        return DialogRewardBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Nothing is applied when the dialog or its window is null.
        dialog?.window?.let { window ->
            window.setType(98)
        }
        
        // 设置SpanSizeLookup：前6个占1格，第7个占2格
        val spanSizeLookup = RewardSpanSizeLookup()
        layoutManager.spanSizeLookup = spanSizeLookup
        
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        
        binding.closeButton.setOnClickListener { dismiss() }
        // 根据今日是否已签到，切换按钮样式与点击行为
        if (isEnabled) {
            binding.watchAdButton.setImageResource(R.drawable.checkin_button_done)
            // Clearing the listener means the done state never starts an ad request.
            binding.watchAdButton.setOnClickListener(null)
        } else {
            binding.watchAdButton.setImageResource(R.drawable.checkin_button_watch_ad)
            // requestRewardAd sets isClickable false, so this check blocks a second request until
            // showInterstitialAd's onError makes the button clickable again.
            binding.watchAdButton.setOnClickListener {  if (it.isClickable) requestRewardAd() }
        }
        
        // 更新Adapter的当前天数
        val currentDay = CheckInStoreExtensions.getConsecutiveDays()
        // The adapter and dayText both take the stored count, so the grid and the text start in
        // step.
        adapter.setCurrentDay(currentDay)
        binding.dayText.text = StringDecoder.decode("", "") + currentDay + StringDecoder.decode("", "")
        
        
        // 订阅TaskRecord完成事件
        EventBusHolder.get(EventBus::class.java).subscribe(this, TaskRecord::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { message: TaskRecord ->
            if (message.position == StringDecoder.decode("", "")) {
                // Only events whose position matches are acted on; the subscription is bound to
                // the STARTED state and delivered on the main dispatcher.
                Logger.log(StringDecoder.decode("", ""))
                // 延迟2秒后关闭当前弹窗并展示目标奖励弹窗
                lifecycleScope.launch {
                    delay(2000)
                    // Allowing state loss lets the dismiss go through after state is saved instead
                    // of throwing; the coroutine is cancelled with lifecycleScope.
                    dismissAllowingStateLoss()
                    showRewardDialog(message.reward)
                }
            }
        }
        
        // 加载广告
        loadAd()
    }

    /**
     * 显示奖励弹窗
     */
    private fun showRewardDialog(reward: Int) {
        // The reward from the TaskRecord is passed straight to the new dialog, which is shown on
        // the parent manager because this one is already dismissed.
        val rewardDialog = RewardDialogFragment.newInstanceWithReward(reward)
        rewardDialog.show(parentFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * 请求领取奖励：
     * - 今日已签到：仅输出提示
     * - 今日未签到：展示广告，完成后记录签到
     */
    private fun requestRewardAd() {
        if (isEnabled) {
            Logger.log(StringDecoder.decode("", ""))
        }else{
            // Stays unclickable after a reward or a failed load; only an ad error makes it
            // clickable again.
            binding.watchAdButton.isClickable = false
            showInterstitialAd {
                // 记录签到时间与天数，并更新UI与记录
               onRewardCollected()
            }
        }
    }

    private fun canShowUi(): Boolean {
        // Guards every view access and callback that runs after an asynchronous ad result.
        return !PackageUtils.shared.isActivityGone(activity) && !isRemoving && !isDetached
    }

    /**
     * 加载广告成功则显示，展示出错或完成后隐藏广告视图
     */
    private fun loadAd() {
        // The size dimension is truncated to whole pixels when converted to Int.
        AdManager.AdSlotManager.getInstanceLazy().requestAd(1041, resources.getDimension(R.dimen.checkin_ad_size).toInt(), 0, object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                // Both checks run before binding is touched, since the result can arrive after the
                // view is gone.
                if (PackageUtils.shared.isActivityGone(requireActivity())) return
                if (isDetached || isRemoving) return
                binding.adFrame.showView()
                adFlyweight.showAd(requireActivity(), binding.adFrame, object : AdEventListener {
                    override fun onAdShown() {}

                    override fun onError(adError: BaseError) {
                        binding.adFrame.hideView()
                    }

                    override fun onAdClosed() {}

                    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                        // adFrame is hidden after an error or a reward; after onAdClosed alone it
                        // stays visible.
                        binding.adFrame.hideView()
                    }
                })
            }
            // A failed load leaves adFrame as it was.
            override fun onAdFailed() {
            }
        },lifecycleScope)
    }

    private fun onRewardCollected() {
        // Computed from the store, not the adapter: a stored 3 becomes 4, is saved, and is shown
        // in both the grid and dayText.
        val nextDay = CheckInStoreExtensions.getConsecutiveDays() + 1
        // 此处仅更新天数与记录
        CheckInStoreExtensions.setConsecutiveDays(nextDay)
        // 记录当日签到时间
        CheckInStoreExtensions.saveCheckInTime()
        adapter.setCurrentDay(nextDay)
        binding.dayText.text = StringDecoder.decode("", "") + nextDay + StringDecoder.decode("", "")
    }

    /**
     * 显示广告，在完成或加载失败后执行回调
     */
    private fun showInterstitialAd(onComplete: () -> Unit) {
        // The host is told it is paused before the request; both load outcomes notify it dismissed
        // 300 ms later.
        notifyHostPaused()

        // 定义广告事件监听器
        val adEventListener = object : AdEventListener {
            override fun onAdShown() {}

            override fun onError(adError: BaseError) {
                binding.watchAdButton.isClickable = true
            }

            override fun onAdClosed() {}

            override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                 // 发送广告观看完成事件
                 AppServices.TaskCoordinator.runTask(StringDecoder.decode("", ""), AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
                // The AdEvent is sent first, so it goes out even when the dialog is gone, but the
                // check-in is then recorded only while canShowUi holds.
                if (canShowUi()) onComplete.invoke()
            }
        }

        // 请求并显示广告
        AdManager.AdSlotManager.getInstanceLazy().requestAd(2000, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                lifecycleScope.launch {
                    delay(300)
                    notifyHostDismissed()
                }
                if (canShowUi()) {
                    adFlyweight.showAd(requireActivity(), binding.interstitialContainer, adEventListener)
                }
            }
            override fun onAdFailed() {
                lifecycleScope.launch {
                    delay(300)
                    notifyHostDismissed()
                }
                // A failed load still records the check-in, with no AdEvent sent and the button
                // left unclickable.
                if (canShowUi()) onComplete.invoke()
            }
        }, scope = lifecycleScope)
    }

    companion object {
        /**
         * 创建 [RewardDialogFragment2] 的新实例
         */
        @JvmStatic
        fun newInstance(): RewardDialogFragment2 {
            return RewardDialogFragment2()
        }
    }

    /**
     * 自定义SpanSizeLookup：前6个占1格，第7个占2格
     */
    private class RewardSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Worked case: position 6 returns 2 and every other position returns 1, so with four
            // spans the seventh item fills the second half of the second row.
            return if (position == 6) 2 else 1
        }
    }
}
