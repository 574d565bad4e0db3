/*
 * Runs a wallet screen where the user picks a withdrawal item from a three-column grid and taps a
 * button to withdraw, often with a rewarded ad in between. initViews wires everything: it collects
 * the withdraw amount flow into an animated total, loads database items into the adapter sorted by
 * weight, and subscribes to OAuth and task-record events on the event bus. The withdraw button
 * chooses between the novice dialogs, showWithdrawDialog, or a slot 2000 ad, based on ad count,
 * balance and WalletManager's first config. Rewarded-ad callbacks then pass the item at
 * adapter.selectedPosition to WalletManager.requestWithdraw.
 */
package app.ads.ui

import IxveTor.BaseHintActivity as CoinBaseActivity
import utils.ActivityUtils
import eventbus.EventBus
import eventbus.ServiceLocator
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import ad.cache.AdEventListener
import ad.cache.NullChecks as AdLogger
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.error.codes.BaseError
import app.reward.dialog.AdLoader as BusRegistrar
import app.reward.dialog.ValueScaler
import app.reward2.AdEvent
import app.util.StringDecoder
import app.widget.TextUpdateListener
import account.deletion.DialogView
import app.taskreward.TaskRecord as TaskCompletedMessage
import app.permission.ToastHelper as ErrorReporter
import app.reward.TaskCoordinator
import app.permission.ReportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import account.deletion.AdLoginManager
import ads.action.EventReporter
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.animation.createScalePulseAnimator
import IxveTor.ActivityListener
import IxveTor.BaseViewModel
import IxveTor.GridSpacingDecoration
import app.permission.hideView
import app.permission.showView
import app.permission.windowFocusFlow
import app.sound.SoundPlayer
import app.taskreward.TaskRecord
import app.wallet.withdraw.NoviceWalletDialog
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import databinding.WalletItemLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CoinTaskActivity : CoinBaseActivity(), WithdrawItemCallback, DialogView {

    /**
     * Handles the slot 2000 ad that the withdraw button requests when the amount is too low. On
     * load it closes the hint dialog and shows the ad in adContainer. On reward it logs, shows a
     * loading dialog, runs a task with the AdEvent, and registers a WalletPlaceholder receiver.
     */
    inner class AdLoadListener : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            dismissHintDialog()
            adFlyweight.showAd(this@CoinTaskActivity, binding.adContainer,
                object : AdEventListener {
                    override fun onShown() {}
                    override fun onError(adError: BaseError) { ErrorReporter.report("", "", ReportType.DEFAULT) }
                    override fun onClosed() {}
                    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                        AdLogger.report("", "", uuid, "", "", adId, "", "", requestId)
                        dismissHintDialog()
                        showLoading(StringDecoder.decode("", ""))
                        TaskCoordinator.runTask(StringDecoder.decode("", ""),
                            AdEvent(uuid, slotId, platformId, adId, price, adActivityTime))
                        // The receiver is registered under its own class name on the bus from
                        // ServiceLocator, with a zero delay argument.
                        val receiver = WalletPlaceholder()
                        val eventBus = ServiceLocator.get(EventBus::class.java)
                        val name = WalletPlaceholder::class.java.name
                        BusRegistrar.requestAd("", "", name, eventBus, name, receiver, 0L)
                    }
                })
        }
        /**
         * Closes the hint dialog that the withdraw button opened before requesting this ad.
         */
        override fun onAdFailed() {
            ErrorReporter.report("", "", ReportType.DEFAULT)
            dismissHintDialog()
        }
    }

    /**
     * Used by showWithdrawDialog once its LoadingDialogFragment is dismissed. A failure closes the
     * loading dialog that showWithdrawDialog opened, so the screen is not left blocked.
     */
    private inner class AdShowListener : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventReporter.recordAndForwardFourth(StringDecoder.decode("", ""))
            adFlyweight.showAd(this@CoinTaskActivity, binding.adContainer, RewardedAdListener())
        }
        override fun onAdFailed() {
            EventReporter.recordAndForwardFourth(StringDecoder.decode("", ""))
            dismissLoadingDialog()
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }
    }

    /**
     * On reward it withdraws the currently selected item. Errors and an out-of-range selection
     * both close the loading dialog and report.
     */
    inner class RewardedAdListener : AdEventListener {
        override fun onAdFailed(adError: BaseError) {
            dismissLoadingDialog()
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }
        override fun onShown() {}
        override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdLogger.report("", "", uuid, "", "", adId, "", "", requestId)
            EventReporter.recordAndForwardSecond(StringDecoder.decode("", ""))
            // Guards against a list that shrank after selection. With 6 items and selectedPosition
            // 6, the else branch reports instead of indexing.
            if (adapter.selectedPosition < adapter.items.size) {
                WalletManager.requestWithdraw(adapter.items[adapter.selectedPosition], WithdrawResultListener(this@CoinTaskActivity))
            } else {
                EventReporter.recordAndForwardSixth(StringDecoder.decode("", ""))
                dismissLoadingDialog()
                ErrorReporter.report("", "", ReportType.DEFAULT)
            }
        }
        override fun onClosed() {}
    }

    /**
     * Passed to WxLoginManager only when the channel name matches. onDetach and onShow both close
     * the loading dialog and report, so either outcome clears the spinner.
     */
    inner class FailureCallback : DialogView {
        override fun onDetach() {
            dismissLoadingDialog()
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }

        override fun onShow() {
            dismissLoadingDialog()
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }

        override fun isBroadcastEnabled() {}

        override fun onDismiss2() {}
    }

    /**
     * Receives adContainer's window-focus flow. A true value finishes the activity, passing -1,
     * which equals Activity.RESULT_OK.
     */
    inner class FlagCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) ActivityUtils.finishWithResult(this@CoinTaskActivity, -1)
        }
    }

    /**
     * Keeps the coin total in step with the withdraw amount. The empty-text branch sets the
     * integer quotient directly, so 2550 with a multiplier of 100 shows "25". Otherwise it
     * animates from the number currently shown to the scaled new value.
     */
    inner class TextCountCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val current = binding.coinTotalText.text
            if (current.isEmpty()) {
                binding.coinTotalText.text = (value / TaskCoordinator.multiplier).toString()
            } else {
                val oldValue = current.toString()
                // Strips a decoded substring so the text can be parsed. toFloat throws
                // NumberFormatException if any non-numeric text remains.
                val cleaned = if (oldValue.contains(StringDecoder.decode("", "")))
                    oldValue.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                else oldValue
                val start = cleaned.toFloat()
                val end = ValueScaler.scale(TaskCoordinator, value)
                // Uses a 400 ms accelerating animation; TextUpdateListener writes each frame into
                // coinTotalText using the composed format.
                val anim = ValueAnimator.ofFloat(start, end).setDuration(400)
                val format = StringDecoder.decode("", "") + StringDecoder.decode("", "") + ""
                anim.interpolator = AccelerateInterpolator()
                anim.addUpdateListener(TextUpdateListener(binding.coinTotalText, format))
                anim.start()
            }
        }
    }

    /**
     * Sorts items ascending by weight, pushes them to the adapter and selects the first one, which
     * refreshes the notice view.
     */
    inner class SortedListCollector : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(items: List<WithdrawItem>) {
            val sorted = items.sortedWith { a, b -> compareValues(a.weight, b.weight) }
            adapterOf(this@CoinTaskActivity).updateItems(sorted, true)
            if (sorted.isNotEmpty()) onWithdrawItem(sorted.first())
            // The guide appears only for exactly 6 items while the popup flag is on. The 200 ms
            // delay gives the grid time to lay out the four cells that showGuideView looks up.
            if (sorted.size == 6 && WalletManager.instance.isPopupEnabled) {
                delay(200)
                showGuide(this@CoinTaskActivity)
            }
        }
    }

    // Runs the completion handler only for messages of the expected type
    private fun taskCompletedAction(taskCompletedMessage: TaskCompletedMessage): suspend CoroutineScope.() -> Unit = {
        if (taskCompletedMessage.position == StringDecoder.decode("", "")) {
            // The reward count goes through the companion into playCoinAnimation.
            onTaskCompleted(this@CoinTaskActivity, taskCompletedMessage.reward)
        }
    }

    /**
     * A lazy binding means getViewBinding, the inner listeners and initViews all share one
     * inflated instance.
     */
    private val binding by lazy {
        WalletItemLayoutBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<BaseViewModel>()

    override fun getScreenName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getViewBinding(): WalletItemLayoutBinding
        = binding

    override fun getPresenter(): BaseViewModel
        = viewModel

    /**
     * The activity itself also serves as a DialogView. This callback only closes the loading
     * dialog, while onDetach also reports.
     */
    override fun isBroadcastEnabled(){
        dismissLoadingDialog()
    }

    override fun onShow() {}
    override fun onDismiss2() {}

    override fun onDetach() {
        dismissLoadingDialog()
        ErrorReporter.report("", "", ReportType.DEFAULT)
    }

    override fun initViews() {
        ActivityUtils.setTranslucent(this, true)

        // A zero dim amount and a full-screen layout let the translucent window cover the screen
        // without darkening what lies behind it.
        window.setDimAmount(0f)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        lifecycleScope.launch {
           binding.adContainer.windowFocusFlow().collect(FlagCollector())
        }

        appWidgetManager = AppWidgetManager.getInstance(this)
        // Cancels any pending slot 2000 request before this screen may issue its own.
        AdSlotManager.instance.cancelAd(2000)
        binding.helpButton.setOnClickListener {
            WebViewActivity.start(this, StringDecoder.decode("", ""))
        }
        binding.closeButton.setOnClickListener {
            finish()
        }

        createScalePulseAnimator(binding.withdrawButton).start()

        val eventbus = ServiceLocator.EventBusHolder.get(EventBus::class.java)

        // Active from CREATED on the immediate main dispatcher. The channel check decides whether
        // login failures get a FailureCallback or no callback.
        eventbus.subscribe(this, OAuthResponse::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate,false){ response: OAuthResponse ->
            if(TaskDialogs.getChannelName()==StringDecoder.decode("", "")){
                WxLoginManager.handleAuthResponse(this@CoinTaskActivity,response,FailureCallback())
            }else{
                WxLoginManager.handleAuthResponse(this@CoinTaskActivity,response,null)
            }
        }

        lifecycleScope.launchWhenCreated {
            WalletManager.withdrawAmountFlow.collect(TextCountCollector())
        }

        // Seeds the total with float division, so 2550 with a multiplier of 100 shows "25.5".
        binding.coinTotalText.setText((
                (WalletManager.withdrawAmountFlow.value).toFloat()/TaskCoordinator.multiplier).toString())

        lifecycleScope.launchWhenCreated {
            WithdrawDatabaseHolder.dao.getAllItems().collect(SortedListCollector())
        }

        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = gridLayoutManager

        val spacing = resources.getDimension(R.dimen.withdraw_item_spacing).toInt()

        // Three columns of equal spacing match the span count of gridLayoutManager.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(3, spacing,spacing, false))

        // Tapping withdraw branches on the selected item. Novice items take the novice path, and
        // other items either withdraw directly or first show an ad.
        binding.withdrawButton.setOnClickListener {
            if(adapter.selectedPosition<adapter.items.size){
                val item = adapter.items.get(adapter.selectedPosition)
                if (item.fakeNovice || item.novice) {
                    val walletManager: WalletManager = WalletManager.instance
                    val adCount = walletManager.adCount
                    // Below 5 watched ads the wallet dialog opens instead. Its dismissal loads
                    // another ad while the count stays under 5.
                    if (adCount >= 5) {
                        val firstConfig = walletManager.firstConfig
                        // The direct path needs balance ≥ firstConfig.coin, remain > 0 and
                        // additional.canWithDraw. If any check fails, NoviceWalletDialog opens
                        // instead.
                        if (firstConfig != null &&
                                WalletManager.balanceFlow.value>= firstConfig.coin){
                            if((walletManager.firstConfig?.remain ?: 0)>0){
                                 val additional
                                    = walletManager.firstConfig?.additional
                                 if(additional!=null && additional.canWithDraw){
                                     showWithdrawDialog()
                                     return@setOnClickListener
                                 }
                            }
                        }
                        NoviceWalletDialog.show(supportFragmentManager,adapter.items.get(adapter.selectedPosition))
                    }else{
                        showWalletDialog()
                    }
                }else{
                   // This is the same test that onWithdrawItem uses to hide the notice. A withdraw
                   // amount ≥ item.cash and a non-null flag allow withdrawal without an ad.
                   if ((WalletManager.withdrawAmountFlow.value >= item.cash && item.flag!=null)) {
                        showWithdrawDialog()
                    } else {
                        showHintDialog()
                        AdSlotManager.instance.requestAd(2000, callback = AdLoadListener(), scope = lifecycleScope)
                    }
                }
            }
        }

        // When the popup flag is off, a slot 1020 ad loads after 1 s with autoClick set to true.
        // When the flag is on, the guide flow from SortedListCollector takes over.
        lifecycleScope.launch {
           if (!WalletManager.instance.isPopupEnabled()) {
                delay(1000)
                loadAd(true)
            }
        }

        // TaskRecord events are delivered from STARTED. Each one launches taskCompletedAction in
        // lifecycleScope, which filters on position.
        ServiceLocator.EventBusHolder.get(EventBus::class.java).subscribe(this,TaskRecord::class.java.name,
           Lifecycle.State.STARTED, Dispatchers.Main.immediate,false){ record: TaskRecord ->
            lifecycleScope.launch(block = taskCompletedAction(record))
        }
    }

    /**
     * Hides the notice when the item is affordable under the same rule the withdraw button uses,
     * then redraws every cell.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        if (WalletManager.withdrawAmountFlow.value >= withdrawItemData.cash && withdrawItemData.flag!=null) {
            binding.noticeView.hideView()
        }else{
            binding.noticeView.showView()
        }
        adapter.notifyDataSetChanged()
    }

    fun playCoinAnimation(coinNum:Int){
        // launchWhenResumed defers the coin animation until the activity is resumed.
        lifecycleScope.launchWhenResumed(CoinDialogLambda(coinNum,this@CoinTaskActivity))
    }

    val adapter :WalletListAdapter by lazy{
        WalletListAdapter(this,this)
    }

    @JvmField
    var appWidgetManager: AppWidgetManager? = null

    /**
     * Opens the fallback dialog with the first config's JSON as its argument. When firstConfig is
     * null, the safe call yields null and toString stores "null".
     */
    fun showWalletDialog(){
        val fragment = TaskDialogs.newFallbackDialog()
         val arguments = Bundle()

         arguments.putString(StringDecoder.decode("", ""), WalletManager.instance.firstConfig?.itemToJson().toString())

         fragment.arguments = arguments

         // Repeats the withdraw button's direct-path check. If the check fails, it opens
         // NoviceWalletDialog in the fragment's child manager for the selected item.
         fragment.controller = object :WalletItemCallback{
             override fun onWalletItem(walletItemData: CoinBalance?) {

            val walletManager: WalletManager = WalletManager.instance
            val firstConfig = walletManager.firstConfig
            if (firstConfig != null &&
                WalletManager.balanceFlow.value >= firstConfig.coin){
                if((walletManager.firstConfig?.remain ?: 0)>0){
                    val additional
                        = walletManager.firstConfig?.additional
                    if(additional!=null && additional.canWithDraw){
                        showWithdrawDialog()
                        return
                    }
                }
            }
            NoviceWalletDialog.show(fragment.childFragmentManager,adapter.items.get(adapter.selectedPosition))
        }
    }

    // When the dialog is dismissed with fewer than 5 watched ads, another slot 1020 ad loads
    // without autoClick.
    fragment.setOnDialogDismissListener(object :ActivityListener{
        override fun onActivityReady(activity: FragmentActivity) {
           val manager = WalletManager.instance
           val adCount = manager.adCount
           if(adCount<5){
               loadAd(false)
           }
        }
    })

    fragment.show(supportFragmentManager, StringDecoder.decode("", ""))
}

    /**
     * Uses a span of 3 to match the spacing decoration.
     */
    val gridLayoutManager :GridLayoutManager by lazy {
        GridLayoutManager(this,3)
    }

    /**
     * Highlights the first four grid cells with a 216 alpha mask and 20 px padding. Touches
     * outside the targets are blocked. Dismissing the guide opens the wallet dialog.
     */
    fun showGuideView(){
        SoundPlayer.play(R.raw.guide_sound)

        val slot_0 = gridLayoutManager.findViewByPosition(0)

        val slot_1 = gridLayoutManager.findViewByPosition(1)

        val slot_2 = gridLayoutManager.findViewByPosition(2)

        val slot_3 = gridLayoutManager.findViewByPosition(3)

        val guideView: Guide? = GuideBuilder()
            .setTargetViews(slot_0,slot_1,slot_2,slot_3)
            .setAlpha(216)
            .setHighTargetPadding(20)
            .setOutsideTouchable(false)
            .setOnVisibilityChangedListener(object :GuideBuilder.OnVisibilityChangedListener{
                override fun onShown() {
                }
                override fun onDismiss() {
                    showWalletDialog()
                }
            }).addComponent(TopAnchoredLayout())
            .addComponent(BottomAnchoredLayout())
            .createGuide()

        guideView?.show(this)

        // Turns off the popup flag, so later list updates and the delayed ad in initViews skip the
        // guide.
        WalletManager.instance.disablePopup()
    }

    /**
     * Requests the slot 1020 ad and shows it in adContainer through RewardAdCallback. A failed
     * load is ignored.
     */
    fun loadAd(autoClick:Boolean){
        AdSlotManager.instance.requestAd(
            1020,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                   // Cancels the slot once an ad arrives so the same request does not deliver
                   // again.
                   AdSlotManager.instance.cancelAd(1020)//取消广告
                   val adContainer: FrameLayout = binding.adContainer
                   adFlyweight.showAd(this@CoinTaskActivity, adContainer, RewardAdCallback(autoClick,this@CoinTaskActivity))
                }
                override fun onAdFailed() {
                }
            },
            scope = lifecycleScope)
    }

       /**
        * A logged-in user gets a loading dialog plus a LoadingDialogFragment, and dismissing that
        * fragment requests the slot 2000 ad handled by AdShowListener. Otherwise EmpowerFragment
        * opens with ConfirmCallback.
        */
       fun showWithdrawDialog(){
           EventReporter.instance.recordAndForwardTenth(StringDecoder.decode("", ""))
           if(AdLoginManager.instance.isLoggedIn()){
               showLoading(StringDecoder.decode("", ""))
               val fragment = LoadingDialogFragment()
               fragment.dismissListener = object :ActivityListener{
                   override fun onActivityReady(activity: FragmentActivity) {
                       EventReporter.instance.recordAndForwardEleventh(StringDecoder.decode("", ""))
                       AdSlotManager.instance.requestAd(2000, callback = AdShowListener(), scope = lifecycleScope)
                   }
               }

               fragment.show(supportFragmentManager,StringDecoder.decode("", ""))

               // Clears any earlier slot 2000 request before the dismiss listener issues a new
               // one.
               AdSlotManager.instance.cancelAd(2000)
           }else{
                   val fragment = EmpowerFragment()
                   fragment.setEmpowerListener(ConfirmCallback(fragment))
                   fragment.show(supportFragmentManager, StringDecoder.decode("", ""))
               }
       }

       override fun onDestroy() {
           super.onDestroy()
           // Posts an empty WalletFlag under its class name with no delay, then requests a slot
           // 1020 ad.
           ServiceLocator.EventBusHolder.get(EventBus::class.java).post(
               WalletFlag::class.java.name,
               WalletFlag(""), 0L)
           loadAd(false)
       }

    /**
     * Static-style bridges that the inner collectors and callbacks use to reach the activity's
     * members.
     */
    companion object {
        fun adapterOf(activity: CoinTaskActivity) = activity.adapter

        fun showGuide(activity: CoinTaskActivity) = activity.showGuideView()

        fun onTaskCompleted(activity: CoinTaskActivity, coinNum: Int) = activity.playCoinAnimation(coinNum)

        fun onGuideDismissed(activity: CoinTaskActivity) = activity.showWalletDialog()
    }
}
