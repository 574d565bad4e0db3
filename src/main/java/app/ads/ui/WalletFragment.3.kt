/*
 * Shows a full-screen, undimmed wallet dialog with a two-column grid of withdrawal options read
 * from a database flow, and keeps the balance label in step with WalletManager's amount flow. The
 * withdraw button takes one of three paths: the new-user path, the novice or limited path, or the
 * normal path. On the normal path, showPrompt runs directly when the balance covers the selected
 * item and its flag is set; otherwise the reward from an ad in slot 2000 leads to showPrompt.
 * showWithdrawSheet opens RewardTimerDialog, and its callbacks lead to showPrompt,
 * NoviceWalletDialog or showRewardAd. Event-bus observers for OAuthResponse and TaskRecord, plus
 * flows collected in lifecycleScope, tie the view to outside state for the fragment's lifetime.
 */
package app.ads.ui

import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.dialog.SpinnerDialog
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.showView
import app.permission.windowFocusFlow
import app.reward.TaskCoordinator
import app.taskreward.TaskRecord
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import databinding.WalletItemLayoutBinding
import JaldaDor.ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import sound.SoundPlayer
import app.wallet.withdraw.NoviceWalletDialog

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletFragment : BaseBindingDialogFragment<WalletItemLayoutBinding>() ,WithdrawItemCallback, DialogView {
    /**
     * Created on first access; in this class that happens only in loadAd's onAdFailed, which
     * dismisses it.
     */
    val dialog3: SpinnerDialog by lazy {
        SpinnerDialog()
    }
    /**
     * Lazy because requireActivity throws before the fragment is attached; passing this as the
     * callback routes item taps back to onWithdrawItem.
     */
    private val adapter: WalletListAdapter by lazy {
        WalletListAdapter(requireActivity(), this)
    }

    /**
     * Closes the host first, then reports through ErrorReporter with ToastHelper.
     */
    override fun onError() {
        notifyHostClosed()
        ErrorReporter.report("","", ToastHelper)
    }
    /**
     * A dim amount of zero leaves whatever is behind the full-screen window undimmed.
     */
    override fun getDimAmount(): Float {
        return 0.0F
    }

    /**
     * Like onError this closes the host, but it reports nothing.
     */
    override fun isBroadcastEnabled() {
        notifyHostClosed()
    }

    override fun onShow() {

    }

    /**
     * Paired with getWindowWidth, this makes the dialog window fill the screen in both directions.
     */
    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    /**
     * Passing false returns the view unattached to container.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WalletItemLayoutBinding {
        return WalletItemLayoutBinding.inflate(inflater, container, false)
    }

    override fun onDismiss2() {

    }

    /**
     * Stays null until initViews runs, which is why requestPinWidget reads it through a safe call.
     */
    private var appWidgetManager: AppWidgetManager? = null
    override fun getScreenName(): String {
        return  ""
    }
    /**
     * An item counts as affordable only when the withdraw amount is at least item.cash and
     * item.flag is non-null; both branches then reveal the withdraw layout and swap the button
     * image.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        val value = WalletManager.withdrawAmountFlow.value
        if(value >= withdrawItemData.cash && withdrawItemData.flag!=null){
            binding.coinIcon.setImageResource(R.drawable.ic_coin_enough)
            binding.amountText.text = ""
            binding.amountText.setTextColor(Color.parseColor(""))
        } else {
            binding.coinIcon.setImageResource(R.drawable.ic_coin_short)
            binding.amountText.setTextColor(Color.parseColor(""))
            // Shows the shortfall scaled down by 100; for example, cash 500 with a value of 120
            // shows 3.8.
            binding.amountText.text = ""+(withdrawItemData.cash-value)/100f+""
        }
        // A full refresh, so the adapter can redraw the selection state of every cell.
        adapter.notifyDataSetChanged()
        binding.withdrawLayout.showView()
        binding.refreshButton.setImageResource(R.drawable.btn_withdraw)
    }

    override fun initViews() {
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        // Whenever the ad container's window regains focus, the grid is redrawn so its cells
        // reflect state changed elsewhere.
        lifecycleScope.launch {
            binding.adContainer?.windowFocusFlow()?.collect{
                if(it){
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Warms slot 2000, the same slot requested by the withdraw button, showPrompt and
        // showRewardAd.
        AdSlotManager.instance.preloadAd(2000)
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.confirmButton.setOnClickListener {
            WebViewActivity.openWebPage(
                requireActivity(),
                ""
            )
        }
        binding.historyButton.setOnClickListener {
            startActivity(Intent(requireActivity(), WithdrawHistoryActivity::class.java))
        }
        // Receives OAuth responses on the main thread while the fragment is at least CREATED.
        ServiceLocator.get(EventBus::class.java).observe<OAuthResponse>(
            this@WalletFragment,
            OAuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // The cast throws ClassCastException if the host activity is not a BaseHintActivity;
            // the trailing lambda runs showPrompt.
            WxLoginManager.handleAuthResponse(requireActivity() as BaseHintActivity, it) {
                showPrompt()
            }
        }
        lifecycleScope.launchWhenCreated {
            WalletManager.withdrawAmountFlow.collect{
                // Displays the amount divided by the multiplier; for example, 250 with a
                // multiplier of 100 shows 2.5.
                binding.balanceText.text = (it.toFloat()/TaskCoordinator.localManager.getMultiplier()).toString()
            }
        }
        // Sets the label at once, before the collector above receives its first value.
        binding.balanceText.text = (WalletManager.withdrawAmountFlow.value.toFloat()/TaskCoordinator.localManager.getMultiplier()).toString()
        lifecycleScope.launchWhenCreated {
            // Each emission replaces the whole item list without resetting selectedPosition, so
            // the position can end up past the new end of the list.
            WithdrawDatabaseHolder.dao.getCallback().collect {
                adapter.items.clear()
                adapter.items.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        binding.recyclerView.adapter = adapter
        // Uses the same spacing value for both gaps in a two-column grid.
        this@WalletFragment.resources.getDimension(R.dimen.item_spacing).toInt().let {
            binding.recyclerView.addItemDecoration(
                GridSpacingDecoration(
                    2,
                    it,
                    it,
                    false
                )
            )
        }
        binding.refreshButton.setOnClickListener {
            // A selectedPosition of -1 means nothing is selected, and that case falls through to
            // the error report at the end.
            if (adapter.selectedPosition != -1) {
                // The new-user dialog comes before any other check; marking it shown sends later
                // taps to the item branches.
                if (WalletManager.shouldShowNewUserDialog()) {
                    SoundPlayer.play(R.raw.sound_click)
                    val empowerFragment = EmpowerFragment()
                    empowerFragment.setEmpowerListener {
                        empowerFragment.dismissAllowingStateLoss()
                        showWithdrawSheet()
                    }
                    empowerFragment.show(requireActivity().supportFragmentManager, "")
                    WalletManager.markNewUserDialogShown()
                } else if (adapter.selectedPosition < adapter.items.size) {
                    val item = adapter.items[adapter.selectedPosition]
                    if (!item.isNovice && !item.isLimited) {
                        // Uses the same affordability test as onWithdrawItem.
                        if (WalletManager.withdrawAmountFlow.value >= item.cash && item.flag != null) {
                            showPrompt()
                        } else {
                            dismissLoadingDialog()
                            // Only the ad's reward leads to showPrompt; closing the ad without a
                            // reward does nothing further, and a failed load only notifies the
                            // host.
                            AdSlotManager.instance.requestAd(
                                2000,
                                callback = object : AdLoadCallback {
                                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                                        notifyHostDismissed()
                                        adFlyweight.showAd(
                                            requireActivity(),
                                            binding.adContainer,
                                            object : AdEventListener {
                                                override fun onADReward() {
                                                    showPrompt()
                                                }

                                                override fun onADClick() {
                                                }

                                                override fun onADDismissed() {
                                                }
                                            })
                                    }

                                    override fun onAdFailed() {
                                        notifyHostDismissed()
                                    }
                                },
                                scope = lifecycleScope
                            )
                        }
                    } else {
                        // For novice or limited items, fewer than 5 withdrawals opens the sheet.
                        // At 5 or more, the prompt shows only when firstConfig exists, balanceFlow
                        // covers its coin, remain is positive and canWithDraw is true; otherwise
                        // NoviceWalletDialog opens.
                        if (WalletManager.getWithdrawTimes() >= 5) {
                            val firstConfig = WalletManager.firstConfig
                            if (firstConfig != null && WalletManager.balanceFlow.value >= firstConfig.coin) {
                                if ((WalletManager.firstConfig?.remain ?: 0) > 0) {
                                    if (WalletManager.firstConfig?.additional?.canWithDraw == true) {
                                        showPrompt()
                                        return@setOnClickListener
                                    }
                                }
                            }
                            NoviceWalletDialog.show(requireActivity().supportFragmentManager, adapter.items[adapter.selectedPosition])
                        } else {
                            showWithdrawSheet()
                        }
                    }
                }
            } else {
                ErrorReporter.report("", "", ToastHelper)
            }
        }
        // The refreshing flag is consumed once: the sheet opens and the flag is cleared. Without
        // the flag, a banner loads after 2 seconds instead.
        if(WalletManager.refreshing){
            showWithdrawSheet()
            WalletManager.refreshing = false
        } else {
            lifecycleScope.launch {
                delay(2000)
                loadAd(false)
            }
        }
        updateProgressBar()
        // Task rewards are observed only while the fragment is at least STARTED.
        ServiceLocator.get(EventBus::class.java).observe<TaskRecord>(
            this@WalletFragment,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) {
            lifecycleScope.launch {
                showCoins(it.coinNum)
            }
        }
    }

    /**
     * Requires API 26. Support is checked through the stored manager, but the pin request goes
     * through a fresh instance. enableCashOut runs as soon as the request is made, with a null
     * callback, so it does not wait for the user to confirm.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget(){
        val componentName =
            ComponentName(
                requireActivity(),
                WidgetProvider::class.java
            )
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            val awm = AppWidgetManager.getInstance(requireActivity())
            awm.requestPinAppWidget(componentName, null, null)
            WalletManager.enableCashOut()
        }
    }
    private fun showCoins(coinNum: Int) {
        // Suspends until the fragment is resumed, so the reward dialog is never shown while
        // paused; childFragmentManager ties the dialog to this fragment.
        lifecycleScope.launchWhenResumed {
            CoinRewardDialog(coinNum).show(childFragmentManager, null)
        }
    }
    /**
     * The bar runs from 0 to 7, with the daily count as progress, so a count of 3 fills three
     * sevenths.
     */
    private fun updateProgressBar(){
        if(WalletManager.isAutoPayEnabled()){
            binding.progressContainer.showView()
            binding.progressBar.max = 7
            binding.progressBar.progress = AdLoginManager.getDailyCount()
            binding.dayText.text = AdLoginManager.getDailyCount().toString()
            binding.rewardButton.setOnClickListener {
                // Runs doClockInit in the process-wide scope on IO, then redraws on Main; each
                // redraw sets the click listener again, replacing the previous one.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    AdLoginManager.doClockInit()
                    withContext(Dispatchers.Main) {
                        updateProgressBar()
                    }
                }
            }
        } else {
            binding.progressContainer.hideView()
        }
    }
    private fun showWithdrawSheet() {

        // The guide sound plays at most once, because the guide flag is cleared right after.
        if (WalletManager.isGuideEnabled()) {
            SoundPlayer.play(R.raw.sound_guide)
            WalletManager.disableGuide()
        }
        val progressDialogFragment = RewardTimerDialog()
        val bundle = Bundle()
        // When firstConfig is null, calling toString on the null result stores the text "null".
        bundle.putString(
            "",
            WalletManager.firstConfig?.let { config -> itemToJson(config) }.toString()
        )
        progressDialogFragment.arguments = bundle
        progressDialogFragment.controller = object : WalletItemListener {
            // Applies the same four-part firstConfig test as the novice branch of the button.
            override fun onWalletItem(walletItemData: WalletItem?) {
                val firstConfig = WalletManager.firstConfig
                if(firstConfig != null && WalletManager.balanceFlow.value>=firstConfig.coin && (WalletManager.firstConfig?.remain ?: 0)>0 && WalletManager.firstConfig?.additional?.canWithDraw == true){
                    showPrompt()
                } else {
                    // Falls back to index 0 when nothing is selected; with an empty list, this
                    // index access throws.
                    NoviceWalletDialog.show(progressDialogFragment.childFragmentManager, adapter.items[if(adapter.selectedPosition != -1) adapter.selectedPosition else 0])
                }
            }
        }
        // Closes the sheet before requesting the reward ad.
        progressDialogFragment.dismissListener = object : ActivityListener {
            override fun onActivityReady(activity: FragmentActivity) {
                progressDialogFragment.dismissAllowingStateLoss()
                this@WalletFragment.showRewardAd()
            }
        }
        val fragmentManager = requireActivity().supportFragmentManager
        progressDialogFragment.show(fragmentManager, "")
    }
    private fun loadAd(isDelayed: Boolean) {
        // Slot 1020 is the default banner slot.
        var adId = 1020
        if(TaskDialogs.channelName == ""){
            // Inside this branch the banner flag is read and then cleared, so slot 1022 is chosen
            // at most once until something turns it back on.
            if (WalletManager.getBannerEnabled()) {
                adId = 1022
            }
            WalletManager.disableBanner()
        }
        AdSlotManager.instance.requestAd(adId, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                // Reloads 1020 as soon as an ad arrives, so the next request on that slot can be
                // served.
                AdSlotManager.instance.preloadAd(1020)
                adFlyweight.showAd(
                    requireActivity(),
                    binding.adContainer,
                    object : AdEventListener {
                        override fun onADReward() {
                            // Reveals the container only for delayed loads; initViews passes
                            // false, so its load never reaches this.
                            if(isDelayed) this@WalletFragment.binding.adContainer.showView()
                        }

                        override fun onADClick() {
                        }

                        override fun onADDismissed() {
                        }

                    })
            }

            override fun onAdFailed() {
                this@WalletFragment.dialog3.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }



    /**
     * A logged-in user gets a hint, then a loading dialog whose dismissal requests slot 2000; a
     * user who is not logged in gets EmpowerFragment instead.
     */
    private fun showPrompt() {
        EventReporter.recordAndForwardFourth("")
        if (AdLoginManager.isLoggedIn()) {
            showHintText("")

            // The ad requested here has empty callbacks, so neither a reward nor a dismissal
            // changes this fragment.
            val bb = object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    EventReporter.recordAndForwardTwelfth("")
                    AdSlotManager.instance.requestAd(
                        2000,
                        callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                adFlyweight.showAd(
                                    requireActivity(),
                                    binding.adContainer,
                                    object : AdEventListener {
                                        override fun onADReward() {
                                        }

                                        override fun onADClick() {
                                        }

                                        override fun onADDismissed() {
                                        }
                                    })
                            }

                            override fun onAdFailed() {
                            }
                        },
                        scope = lifecycleScope
                    )
                }
            }

            val loading = LoadingDialogFragment()
            // The listener is attached before show, so it is in place before the dialog appears.
            loading.dismissListener = bb
            loading.show(requireActivity().supportFragmentManager, "")
            // Warms slot 2000 while the loading dialog is on screen.
            AdSlotManager.instance.preloadAd(2000)
        } else {
            val loading = EmpowerFragment()
            loading.setEmpowerListener {
                loading.dismissAllowingStateLoss()
            }
            loading.show(requireActivity().supportFragmentManager,"")
        }

    }

    /**
     * Requests a rewarded ad in slot 2000, and redraws the progress bar when the ad is closed.
     */
    fun showRewardAd() {
        EventReporter.recordAndForwardFourth("")
        dismissLoadingDialog()
        AdSlotManager.instance.requestAd(
            2000,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // The activity is captured before notifyHostDismissed runs and is then passed
                    // to showAd.
                    val activity = requireActivity()
                    notifyHostDismissed()
                    adFlyweight.showAd(
                        activity,
                        binding.adContainer,
                        object : AdEventListener {
                            override fun onADReward() {
                            }

                            override fun onADClick() {
                            }

                            override fun onADDismissed() {
                                updateProgressBar()
                            }
                        }
                    )
                }

                // On failure the host is notified and the error is reported through ErrorReporter
                // with ToastHelper.
                override fun onAdFailed() {
                    notifyHostDismissed()
                    ErrorReporter.report("", "", ToastHelper)
                }
            },
            scope = lifecycleScope
        )
    }
}
