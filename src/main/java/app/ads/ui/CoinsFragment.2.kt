/*
 * Shows a full-screen withdrawal dialog with the user's balance, a grid of withdrawal options and
 * a sign-in progress block, and chains ads and secondary dialogs around those actions. initViews
 * wires everything up: it collects the withdrawal-amount flow and the withdraw-item database flow
 * into the views, subscribes to OAuth responses and task records on the event bus, and starts a
 * delayed coroutine that shows an ad, sometimes behind a spinner, depending on channel and banner
 * flag. The withdraw button walks a decision tree over the selected item: the tip comes first,
 * then novice items gated by ad count and the first config, then ordinary items gated by the
 * withdrawal amount. The lazily created withdrawDialog spinner is shared by several ad paths and
 * is dismissed when their ad closes or fails to load.
 */
package app.ads.ui

import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import JaldaDor.ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import databinding.AdBindingInflater
import app.ads.ui.AdDisplayListener
import ad.cache.AdPresenter
import account.deletion.AdLoginManager
import account.deletion.DialogView
import ads.action.EventReporter
import ads.AdLoadCallback
import ads.loader.AdSlotManager
import app.ads.FirstTaskManager
import app.dialog.SpinnerDialog
import views.ReportTarget
import views.hideView
import views.showView
import views.windowFocusFlow
import app.reward.TaskCoordinator
import sound.SoundPlayer
import strings.decode
import app.taskreward.TaskRecord
import app.wallet.withdraw.NoviceWalletDialog
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The overrides of onWalletItems and of the onAction methods come from the two callback interfaces
 * this class implements, so the adapter and the login flow report back into this fragment.
 */
class CoinsFragment : BaseBindingDialogFragment<AdBindingInflater>(), WithdrawItemCallback,
    DialogView {

    private var initialized = false
    /**
     * Assigned in initViews; requestCreateWidgetCount reads it, so calling that method before
     * initViews does nothing because the supported check sees null.
     */
    private var appWidgetManager: AppWidgetManager? = null

    /**
     * Created on first use and shared: initViews shows it before a delayed ad, and the close and
     * failure callbacks of showRewardAd and showNoticeAd dismiss it.
     */
    val withdrawDialog by lazy {
        SpinnerDialog()
    }

    /**
     * Lazy because requireContext only works once the fragment is attached; passing this lets the
     * adapter call onWalletItems here.
     */
    private val adapter by lazy {
        WalletV2SelectAdapter(requireContext(), this)
    }

    /**
     * Needs API 26 because the pin-widget calls exist only from Android O. The request is made,
     * and cash-out enabled, only when the launcher reports pinning support; enableCashOut runs
     * right after the request is sent, since no success callback is passed to wait on.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestCreateWidgetCount() {
        val widgetComponent = ComponentName(requireActivity(), WidgetProvider::class.java)
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            val successCallback: PendingIntent? = null
            AppWidgetManager.getInstance(requireActivity()).requestPinAppWidget(
                widgetComponent,
                null,
                successCallback
            )
            WalletManager.instance.enableCashOut()
        }
    }

    override fun initViews() {
        lifecycleScope.launch {
            // Rebinds every item view each time the ad container's window-focus flow emits; if
            // adContainer is null the safe calls skip collection entirely.
            binding.adContainer?.windowFocusFlow()?.collect {
                adapter.notifyDataSetChanged()
            }
        }

        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)

        // Slot 2000 is the same slot requested later by the withdraw-button ad path and by
        // showGuide.
        AdSlotManager.getInstanceLazy().refreshAd(2000, 0, 0)

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.ruleButton.setOnClickListener {
            WebViewActivity.start(
                requireContext(),
                decode("", "")
            )
        }

        binding.historyButton.setOnClickListener {
            startActivity(Intent(requireActivity(),WithdrawalHistoryActivity::class.java))
        }

        // The sign-in block appears only for one user group. Progress is the daily count against a
        // maximum of 7, so a count of 3 fills three sevenths of the bar and shows "3"; a
        // ProgressBar clamps values above its maximum.
        if(TaskDialogs.getUserGroup() == decode("", "")){
            binding.signInLayout.showView()
            binding.signInProgress.max = 7
            binding.signInProgress.progress = AdLoginManager.Companion.instance.getDailyCount()
            binding.signInCountText.text = "${AdLoginManager.Companion.instance.getDailyCount()}"

            binding.signInButton.setOnClickListener {
                lifecycleScope.launch {
                    ShowRewardDialogCoroutine()
                }
            }
        }else{
            binding.signInLayout.hideView()
        }



        // OAuth responses are handled on the main thread while the fragment is at least CREATED.
        // The host activity must be a BaseHintActivity or the cast throws. Only one channel passes
        // a callback, which routes granted coins to updateCoinNum and so into the sign-in count
        // text.
        ServiceLocator.instance.get(EventBus::class.java).observe(
            this,
            OAuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { response: OAuthResponse ->
            if (TaskDialogs.getChannelName()  == decode("", "")) {
                WxLoginManager.instance.handleAuthResponse(
                    requireActivity() as BaseHintActivity,
                    response,
                    { coinNum: Int -> updateCoinNum(coinNum) }
                )
            } else {
                WxLoginManager.instance.handleAuthResponse(
                    requireActivity() as BaseHintActivity,
                    response,
                    null
                )
            }
        }


        // Balance is the withdrawal amount divided by the local rate as floats, so an amount of
        // 3000 with a rate of 10000 shows "0.3"; a rate of 0 yields Infinity or NaN in the text.
        lifecycleScope.launchWhenCreated {
            WalletManager.withdrawAmountFlow.collect {
                binding.balanceText.text =
                    "${(it.toFloat() / TaskCoordinator.instance.getLocalManager().getRate().toFloat())}"
            }
        }

        // Fills the text synchronously with the same formula so it is not empty before the
        // collector above starts.
        binding.balanceText.text =
            "${(WalletManager.withdrawAmountFlow.value.toFloat() / TaskCoordinator.instance.getLocalManager().getRate().toFloat())}"

        lifecycleScope.launchWhenCreated {
            WithdrawDatabaseHolder.instance.getDao().getAll().collect {
                // Each database emission replaces the adapter items, ordered by their position
                // field.
                adapter.items = it.sortedBy { it.position }
            }
        }

        binding.withdrawList.adapter = adapter
        val spacing = resources.getDimension(R.dimen.grid_spacing).toInt()
        binding.withdrawList.addItemDecoration(GridSpacingDecoration(2, spacing, spacing,false))
        // Order of checks matters: the one-shot tip wins over everything, and the item logic runs
        // only on later taps.
        binding.withdrawButton.setOnClickListener {
            if (WalletManager.instance.isTipEnabled()) {
                SoundPlayer.play(R.raw.tip_sound)
                val empowerFragment = EmpowerFragment()
                empowerFragment.setEmpowerListener { empowerFragment.dismissAllowingStateLoss() }
                empowerFragment.show(
                    requireActivity().supportFragmentManager,
                    decode("", "")
                )
                // Clearing the tip flag here means the next tap skips the EmpowerFragment and
                // reaches the item logic.
                WalletManager.instance.disableTip()
            } else {
                // Guards the index; while the list is still empty, selectedPosition 0 fails 0 < 0
                // and the tap does nothing.
                if (adapter.selectedPosition < adapter.items.size) {
                    val selectedWalletItem = adapter.items[adapter.selectedPosition]
                    // Novice items: with an ad count below 5, say 4, the withdraw dialog opens; at
                    // 5 or more the guide or the novice dialog is chosen by the first-config
                    // check.
                    if (selectedWalletItem.fakeNovice || selectedWalletItem.novice) {
                        val count = WalletManager.instance.getAdCount()
                        if (count >= 5) {
                            // The guide is only shown when the first config can be withdrawn right away
                            val firstConfig = WalletManager.instance.getFirstConfig()
                            // All four must hold: the config exists, balanceFlow (not
                            // withdrawAmountFlow) reaches its coin value, remain is positive with
                            // null treated as 0, and canWithDraw is true with null treated as
                            // false.
                            if (firstConfig != null && WalletManager.balanceFlow.value >= firstConfig.coin
                                && (WalletManager.instance.getFirstConfig()?.remain ?: 0) > 0
                                && WalletManager.instance.getFirstConfig()?.additional?.canWithDraw == true
                            ) {
                                showGuide()
                            } else {
                                NoviceWalletDialog.show(
                                    childFragmentManager,
                                    adapter.items[adapter.selectedPosition]
                                )
                            }
                        } else {
                            showWithdrawDialog()
                        }
                    } else {
                        // Ordinary items go to the guide only when the withdrawal amount covers
                        // the item's cash and its flag is set; otherwise a slot-2000 ad is
                        // requested with no-op listeners.
                        if (WalletManager.withdrawAmountFlow.value >= selectedWalletItem.cash && selectedWalletItem.flag != null) {
                            showGuide()
                        } else {
                            notifyHostPaused()
                            AdSlotManager.getInstanceLazy().requestAd(
                                2000, 0, 0, object : AdLoadCallback {

                                    override fun onAdFailed() {
                                    }

                                    override fun onAdLoaded(ad: AdPresenter) {
                                        ad.showAd(
                                            requireActivity(),
                                            binding.adContainer,
                                            object : AdDisplayListener {

                                                override fun onClosed(id: Int) {
                                                }

                                                override fun onAdShow(id: Int) {
                                                }

                                                override fun onAdClick(id: Int) {
                                                }

                                            }
                                        )
                                    }

                                }, lifecycleScope
                            )
                        }
                    }
                }
            }
        }

        // Startup ad sequence. With the banner flag set, the first matching channel waits 2 s and
        // shows a notice ad that opens the withdraw dialog on close; the second shows the spinner
        // and then a reward ad that does not; any other channel shows the spinner and then a
        // notice ad that does not. Without the flag it waits 1 s and shows a notice ad that does
        // not open the dialog.
        lifecycleScope.launch {
            if(WalletManager.instance.isBannerEnabled()){
                if(TaskDialogs.getChannelName() == decode("", "")){
                    delay(2000)
                    showNoticeAd(false)
                }else if(TaskDialogs.getChannelName() == decode("", "")){
                    withdrawDialog.show(
                        requireActivity().supportFragmentManager,
                        decode("", "")
                    )
                    delay(1000)
                    showRewardAd(true)
                }else{
                    withdrawDialog.show(
                        requireActivity().supportFragmentManager,
                        decode("", "")
                    )
                    delay(1000)
                    showNoticeAd(true)
                }
                // Runs once the ad request has been issued, not after the ad closes, so the branch
                // above happens only on the first open while the flag is set.
                WalletManager.instance.disableBanner()
            }else{
                delay(1000)
                showNoticeAd(true)
            }
        }


        // Task records are handled only while the fragment is at least STARTED; each one launches
        // its own coroutine.
        ServiceLocator.instance.get(EventBus::class.java).observe(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { record: TaskRecord ->
            lifecycleScope.launch {
                TaskCompletionAction(record)
            }
        }
    }

    fun updateCoinNum(num:Int) {
        // Defers the text update until RESUMED, so a coin callback that arrives while another
        // screen is on top waits until the user returns.
        lifecycleScope.launchWhenResumed {
            CoinRewardCoroutine(num)
        }
    }


    /**
     * Requests the cached slot code, falling back to 1020, yet always refreshes slot 1020 after
     * loading. On close the spinner is dismissed and the withdraw dialog opens only when isClick
     * is false; on failure only the spinner is dismissed.
     */
    private fun showRewardAd(isClick: Boolean) {
        AdSlotManager.getInstanceLazy()
            .requestAd(
                FirstTaskManager.cachedCode ?: 1020,
                0,
                0,  object : AdLoadCallback {
                    override fun onAdLoaded(ad: AdPresenter) {
                        AdSlotManager.getInstanceLazy().refreshAd(1020,0,0)
                        ad.showAd(
                            requireActivity(),
                            binding.adContainer,
                            object : AdDisplayListener {
                                override fun onAdShow(id: Int) {
                                }

                                override fun onAdClick(id: Int) {
                                }

                                override fun onClosed(id: Int) {
                                    withdrawDialog.dismissAllowingStateLoss()
                                    if (!isClick)
                                        showWithdrawDialog()
                                }
                            }
                        )
                    }

                    override fun onAdFailed() {
                        withdrawDialog.dismissAllowingStateLoss()
                    }
                },lifecycleScope
            )
    }

    /**
     * The guide sound plays once, since its flag is cleared right away. If getFirstConfig returns
     * null the argument becomes the string "null", because toString on a null receiver gives that
     * text.
     */
    fun showWithdrawDialog() {
        if (WalletManager.instance.isGuideEnabled()) {
            SoundPlayer.play(R.raw.guide_sound)
            WalletManager.instance.disableGuide()
        }
        val walletFragment = TaskDialogs.newFallbackDialog()
        walletFragment.arguments = Bundle().also {
           it.putString(decode("", ""), WalletManager.instance.getFirstConfig()?.itemToJson().toString())
        }
        walletFragment.setController(
            object: WalletItemCallback {
            // Repeats the button's four-condition first-config check; on failure the novice dialog
            // opens in the wallet fragment's child manager with the adapter's selected item rather
            // than the data argument.
            override fun onWalletItem(data: CoinBalance?) {
                val firstConfig = WalletManager.instance.getFirstConfig()
                if (firstConfig != null && WalletManager.balanceFlow.value >= firstConfig.coin
                    && (WalletManager.instance.getFirstConfig()?.remain ?: 0) > 0
                    && WalletManager.instance.getFirstConfig()?.additional?.canWithDraw == true
                ) {
                    showGuide()
                    return
                }
                NoviceWalletDialog.show(
                    walletFragment.childFragmentManager,
                    adapter.items[adapter.selectedPosition]
                )
            }
        })
        // On dismiss with fewer than 5 ads, showNoticeAd(false) runs, and its close callback calls
        // showWithdrawDialog again, so the dialog and the notice ad keep alternating as long as
        // getAdCount stays below 5.
        walletFragment.setOnDialogDismissListener(object : ActivityListener {
            override fun onActivityReady(activity: FragmentActivity) {
                if(WalletManager.instance.getAdCount() < 5){
                    showNoticeAd(false)
                }
            }
        })
        walletFragment.show(
            requireActivity().supportFragmentManager,
            decode("", "")
        )
    }


    /**
     * Slot 1020 notice ad. The ad is shown only if the fragment is still attached to an activity;
     * close and failure both dismiss the shared spinner, and only a non-banner close opens the
     * withdraw dialog.
     */
    private fun showNoticeAd(isBanner: Boolean) {
        AdSlotManager.getInstanceLazy().requestAd(
            1020, 0, 0, object : AdLoadCallback {

                override fun onAdFailed() {
                    withdrawDialog.dismissAllowingStateLoss()
                }

                override fun onAdLoaded(ad: AdPresenter) {
                    AdSlotManager.getInstanceLazy().refreshAd(1020,0,0)
                    activity?.let {
                        ad.showAd(
                            it,
                            binding.adContainer,
                            object : AdDisplayListener {
                                override fun onAdShow(id: Int) {
                                }

                                override fun onAdClick(id: Int) {

                                }

                                override fun onClosed(id: Int) {
                                    withdrawDialog.dismissAllowingStateLoss()
                                    if (!isBanner)
                                        showWithdrawDialog()
                                }

                            }
                        )
                    }
                }

            },lifecycleScope
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AdBindingInflater {
        return AdBindingInflater.inflate(inflater, container, false)
    }

    /**
     * Tracks the show event, then branches on login. A logged-in user sees the hint text and a
     * loading dialog whose dismissal tracks a click and requests a slot-2000 ad; slot 2000 is
     * refreshed right after that dialog is shown. Otherwise the EmpowerFragment opens, and it
     * dismisses itself from its own listener.
     */
    private fun showGuide() {
        EventReporter.instance.trackShow(decode("", ""))
        if (AdLoginManager.Companion.instance.isLoggedIn()) {
            showHintText(decode("", ""))
            val loadingDialog = LoadingDialogFragment()
            loadingDialog.dismissListener = object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    EventReporter.instance.trackClick(decode("", ""))
                    AdSlotManager.getInstanceLazy().requestAd(
                        2000, 0, 0, object : AdLoadCallback {

                            override fun onAdFailed() {
                            }

                            override fun onAdLoaded(ad: AdPresenter) {
                                ad.showAd(
                                    requireActivity(),
                                    binding.adContainer,
                                    object : AdDisplayListener {

                                        override fun onClosed(id: Int) {
                                        }

                                        override fun onAdShow(id: Int) {
                                        }

                                        override fun onAdClick(id: Int) {
                                        }

                                    }
                                )
                            }

                        },lifecycleScope
                    )
                }
            }
            loadingDialog.show(
                childFragmentManager,
                decode("", "")
            )
            AdSlotManager.getInstanceLazy().refreshAd(2000,0,0)
        } else {
            val empowerFragment = EmpowerFragment()
            empowerFragment.setEmpowerListener { empowerFragment.dismissAllowingStateLoss() }
            empowerFragment.show(
                requireActivity().supportFragmentManager,
                decode("","")
            )
        }
    }

    /**
     * Uses the same rule as the button's guide path: the tip hides when the withdrawal amount
     * covers the item's cash and its flag is set, and shows otherwise; the adapter is then redrawn
     * so the selection change appears.
     */
    override fun onWalletItems(withdrawItemData: WithdrawItemData) {
        if (WalletManager.withdrawAmountFlow.value >= withdrawItemData.cash && withdrawItemData.flag != null)
            binding.withdrawTip.hideView()
        else binding.withdrawTip.showView()
        adapter.notifyDataSetChanged()
    }

    override fun onActionSuccess() {
        hideHintText()
    }

    /**
     * The hint text shown by showGuide is hidden on failure as well as on success, and a failure
     * is also reported.
     */
    override fun onActionFailed() {
        hideHintText()
        ErrorReporter.report("", "", ReportTarget)
    }

    override fun onActionStarted() {
    }

    override fun onDismiss2() {

    }

    override fun getScreenName(): String {
        return decode("", "")
    }

    /**
     * With no dimming and MATCH_PARENT width and height, the base class shows this dialog as an
     * undimmed full-screen window.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    /**
     * Every dismissal, including the close button's dismissAllowingStateLoss, posts a WalletFlag
     * event on the bus.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val event = WalletFlag("")
        ServiceLocator.instance.get(EventBus::class.java).post(WalletFlag::class.java.name, event, 0L)
    }

    override fun getWindowHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * Coroutine to show the sign-in reward ad
     */
    private suspend fun ShowRewardDialogCoroutine() {
        // Of the four callbacks, only a completed reward posts an event; skipping, closing or a
        // failed load leave no trace.
        AdManagerHolder.instance.showReward(requireActivity(), object : AdPresenter.AdCallback {
            override fun onSkipped() {
                // No action needed on skip
            }

            override fun onClosed() {
                // No action needed on close
            }

            override fun onLoadFailed(id: Int, error: String) {
                // No action needed on load failure
            }

            override fun onRewardEarned(id: Int) {
                // Send a FastNewToyEvent with decoded type
                ServiceLocator.instance.get(EventBus::class.java)
                    .post(FastNewToyEvent::class.java.name, FastNewToyEvent(decode("", ""), 0), 0L)
            }
        })
    }

    /**
     * Coroutine to perform actions on task completion
     * It's a suspend function for performing async tasks
     */
    private suspend fun TaskCompletionAction(item: TaskRecord) {
        // Use lifecycleScope for UI confined coroutines
        lifecycleScope.launch {
            // take(1) reads only the first emitted login state and then stops collecting; a
            // logged-in user without the gold subscription gets the speed-up dialog. The inner
            // launch lets the caller's coroutine finish at once.
            AdLoginManager.Companion.instance.isLogin.take(1).collect {
                if (it) {
                    if (!TaskDialogs.isGoldSubscribed()) {
                        TaskDialogs.showSpeedUp(
                            childFragmentManager
                        )
                    }
                }
            }
        }
    }

    /**
     * Coroutine to show the updated coin count once the fragment is resumed
     */
    private suspend fun CoinRewardCoroutine(coinNum: Int) {
        binding.signInCountText.text = "$coinNum"
    }

    companion object Factory {

        /**
         * The flag goes into the arguments bundle, which is kept when the system recreates the
         * fragment.
         */
        fun newInstance(isNovice: Boolean = false) = CoinsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(decode("", ""), isNovice)
            }
        }

    }
}
