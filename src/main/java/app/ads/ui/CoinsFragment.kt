/*
 * Shows a full-screen wallet dialog where the user picks a withdrawal option, watches an animated
 * coin count, signs in daily and watches ads that gate withdrawals. initViews wires everything: it
 * collects the withdraw amount into CoinCountCollector, fills the adapter from the withdraw item
 * DAO sorted by weight, subscribes to OAuth and task-record events, and schedules an opening ad. A
 * withdraw tap goes through onWithdrawClicked, which routes to the tip, the fallback wallet
 * dialog, the guide, the novice dialog or a plain ad. The ad listeners close the shared spinner
 * withdrawDialog when an ad closes and can reopen showWithdrawDialog after a reward. Shared state
 * lives in WalletManager, AdLoginManager and the adapter's selected position.
 */
package app.ads.ui

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.banner.DialogUtils
import ad.cache.AdEventListener
import ad.cache.NullChecks
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.Fragment
import app.dialog.SpinnerDialog
import app.error.codes.BaseError
import app.launch.VendorUtils
import app.reward.TaskCoordinator
import app.reward.dialog.CountdownDialog
import app.reward.dialog.ValueScaler
import app.reward.dialog.WithdrawDialog
import app.widget.TextUpdateListener
import app.util.StringDecoder as Strings
import app.util.StringDecoder.decode
import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads.FirstTaskManager
import app.ads.ui.WalletFragment.DialogConfirmListener as ShowDialogListener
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
import databinding.AdBindingInflater
import eventbus.EventBus
import eventbus.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.flow.FlowCollector
import app.permission.ToastHelper as ErrorReporter
import app.permission.ReportType

/**
 * Acts as the adapter's WithdrawItemCallback and as a DialogView for the WeChat login handler, so
 * selection changes and login dialog events come back here.
 */
class CoinsFragment : BaseBindingDialogFragment<AdBindingInflater>(), WithdrawItemCallback, DialogView {

    /**
     * Set in initViews. Until then it is null, so requestWidgetPin does nothing because the
     * null-safe check yields false.
     */
    private var appWidgetManager: AppWidgetManager? = null

    /**
     * The JvmName renames the property getter so it does not clash on the JVM with the explicit
     * getWithdrawDialog() below, which the nested listeners call.
     */
    @get:JvmName("withdrawDialogValue")
    val withdrawDialog by lazy { SpinnerDialog() }
    fun getWithdrawDialog() = withdrawDialog

    /**
     * Lazy because requireContext needs an attached fragment. Passing this routes item selection
     * to onWithdrawItem.
     */
    val adapter by lazy { WalletV2SelectAdapter(requireContext(), this) }

    fun getBindingOf() = binding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AdBindingInflater.inflate(inflater, container, false)

    /**
     * requestPinAppWidget exists only from API 26, so callers must check the SDK level before
     * calling.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestWidgetPin() {
        val widgetComponent = ComponentName(requireActivity(), WidgetProvider::class.java)
        if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(requireActivity()).requestPinAppWidget(widgetComponent, null, null)
            // Cash-out is enabled as soon as the pin request is made. It does not wait for the
            // user to confirm the widget.
            WalletManager.instance.enableCashOut()
        }
    }

    override fun initViews() {
        // Each window-focus emission rebinds the whole list, so rows reflect state changed while
        // another screen had focus.
        lifecycleScope.launch { binding.adContainer.windowFocusFlow().collect { adapter.notifyDataSetChanged() } }
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        // Preloads slot 2000, the slot that onWithdrawClicked and showGuide request later.
        AdSlotManager.getInstanceLazy().refreshAd(2000, 0, 0)
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.ruleButton.setOnClickListener { WebViewActivity.start(requireContext(), decode("", "")) }
        binding.historyButton.setOnClickListener { startActivity(Intent(requireActivity(), WithdrawalHistoryActivity::class.java)) }
        if (TaskDialogs.getUserGroup() == decode("", "")) {
            binding.signInLayout.showView()
            // The maximum of 7 matches the threshold in showRewardDialog: once dailyCount reaches
            // 7 the bar is full and tapping leads to withdrawal instead of the countdown.
            binding.signInProgress.max = 7
            binding.signInProgress.progress = AdLoginManager.instance.dailyCount
            binding.signInCountText.text = "${AdLoginManager.instance.dailyCount}"
            binding.signInButton.setOnClickListener { showRewardDialog() }
        } else {
            binding.signInLayout.hideView()
        }
        val bus = ServiceLocator.instance.get(EventBus::class.java)
        // OAuth results are handled only while the fragment is at least CREATED. This fragment is
        // passed as the DialogView only when the channel matches, otherwise null.
        bus.subscribe(this, OAuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { response: OAuthResponse ->
            WxLoginManager.instance.handleAuthResponse(requireActivity() as BaseHintActivity, response,
                if (TaskDialogs.getChannelName() == decode("", "")) this else null)
        }
        lifecycleScope.launchWhenCreated { WalletManager.withdrawAmountFlow.collect(CoinCountCollector(this@CoinsFragment)) }
        lifecycleScope.launchWhenCreated {
            // Sorting by ascending weight fixes the list order, and adapter.selectedPosition
            // indexes this sorted list.
            WithdrawDatabaseHolder.dao.getAllItems().collect { adapter.setItems(it.sortedBy { item -> item.weight }) }
        }
        binding.withdrawList.adapter = adapter
        val spacing = resources.getDimension(R.dimen.grid_spacing).toInt()
        // Two-column grid with equal horizontal and vertical spacing and no outer edge spacing.
        binding.withdrawList.addItemDecoration(GridSpacingDecoration(2, spacing, spacing, false))
        binding.withdrawButton.setOnClickListener { onWithdrawClicked() }
        // Opening ad sequence. With the banner enabled and a matching channel it waits 2 s and
        // calls showNoticeAd(false), so a reward opens the withdraw dialog. Otherwise it shows the
        // spinner, waits 1 s and requests an ad whose reward does not reopen anything.
        lifecycleScope.launch {
            if (WalletManager.instance.isBannerEnabled()) {
                if (TaskDialogs.getChannelName() == decode("", "")) {
                    delay(2000)
                    showNoticeAd(false)
                } else {
                    withdrawDialog.show(requireActivity().supportFragmentManager, decode("", ""))
                    delay(1000)
                    if (TaskDialogs.getChannelName() == decode("", "")) showRewardAd(true) else showNoticeAd(true)
                }
                // Reached only after the delay and the ad request. If the fragment is destroyed
                // during the delay, the coroutine is cancelled and the banner flag stays enabled
                // for the next opening.
                WalletManager.instance.disableBanner()
            } else {
                delay(1000)
                showNoticeAd(true)
            }
        }
        // Task records are handled only while STARTED. Each record launches its own
        // TaskCompletionAction, invoked with the launching coroutine scope.
        bus.subscribe(this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { record: TaskRecord ->
            lifecycleScope.launch { TaskCompletionAction(record, this@CoinsFragment)(this) }
        }
    }

    // The tip first; novice options need five watched ads, others the balance (else an ad is shown).
    private fun onWithdrawClicked() {
        // The tip wins over every other path and shows once, because it is disabled right after
        // the login fragment is shown.
        if (WalletManager.instance.isTipEnabled()) {
            SoundPlayer.play(R.raw.withdraw_tip_sound)
            val empowerFragment = EmpowerFragment()
            empowerFragment.setEmpowerListener(ShowDialogListener(empowerFragment))
            empowerFragment.show(requireActivity().supportFragmentManager, decode("", ""))
            WalletManager.instance.disableTip()
            return
        }
        // Guards an empty list or a stale selection. With no items and selectedPosition 0, the tap
        // does nothing.
        if (adapter.selectedPosition >= adapter.items.size) return
        val selected = adapter.items[adapter.selectedPosition]
        if (selected.fakeNovice || selected.novice) {
            // Novice options need at least 5 watched ads. With 4, the fallback wallet dialog opens
            // instead, and its dismissal asks for another ad.
            if (WalletManager.instance.getAdCount() < 5) return showWithdrawDialog()
            if (firstConfigWithdrawable()) showGuide() else NoviceWalletDialog.show(childFragmentManager, selected)
        } else if (WalletManager.withdrawAmountFlow.value >= selected.cash && selected.flag != null) {
            showGuide()
        } else {
            notifyHostPaused()
            // A failed load is ignored here, so the tap has no visible effect.
            AdSlotManager.getInstanceLazy().requestAd(2000, callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) = adFlyweight.showAd(requireActivity(), binding.adContainer, null)
                override fun onAdFailed() {}
            }, scope = lifecycleScope)
        }
    }

    // The guide is only shown when the first config can be withdrawn right away
    private fun firstConfigWithdrawable(): Boolean {
        // Example: balance 500, coin 300, remain 1, canWithDraw true gives true. If remain is 0,
        // or additional is null, the result is false.
        val firstConfig = WalletManager.instance.firstConfig
        return firstConfig != null && WalletManager.balanceFlow.value >= firstConfig.coin &&
            firstConfig.remain > 0 && firstConfig.additional?.canWithDraw == true
    }

    fun updateCoinNum(num: Int) {
        // launchWhenResumed holds the coin dialog until the fragment is resumed, so an update that
        // arrives in the background is shown on return.
        lifecycleScope.launchWhenResumed { showCoinDialog(num) }
    }

    /**
     * Uses the cached code as the slot when present, else slot 1020, the same default as
     * showNoticeAd.
     */
    private fun showRewardAd(isClick: Boolean) = showNoticeAd(isClick, FirstTaskManager.cachedCode ?: 1020)

    /**
     * The parameter is inverted into the listener's shouldShowWithdrawDialog. false means a reward
     * opens showWithdrawDialog, and true means it does not.
     */
    private fun showNoticeAd(isBanner: Boolean, slotId: Int = 1020) {
        AdSlotManager.getInstanceLazy().requestAd(slotId, callback = object : AdLoadCallback {
            override fun onAdLoaded(adFlyweight: AdPresenter) {
                // Refreshes slot 1020 after any load, even when the ad came from a different
                // slotId.
                AdSlotManager.getInstanceLazy().refreshAd(1020, 0, 0)
                // Skips display if the fragment has lost its activity by the time the ad loads.
                activity?.let { adFlyweight.showAd(it, binding.adContainer, RewardAdDialogListener(this@CoinsFragment, !isBanner)) }
            }

            override fun onAdFailed() {
                // A failed load closes the spinner that initViews may have shown while waiting.
                withdrawDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    fun showWithdrawDialog() {
        // The guide sound plays only on the first call, because the flag is cleared immediately.
        if (WalletManager.instance.isGuideEnabled()) {
            SoundPlayer.play(R.raw.guide_sound)
            WalletManager.instance.disableGuide()
        }
        val walletFragment = TaskDialogs.newFallbackDialog()
        walletFragment.arguments = Bundle().also {
            // If firstConfig is null, the safe call yields null and Kotlin's toString turns it
            // into the text "null", which is what gets stored.
            it.putString(decode("", ""), WalletManager.instance.firstConfig?.itemToJson().toString())
        }
        walletFragment.controller = object : WalletItemCallback {
            override fun onWalletItem(walletItemData: CoinBalance?) {
                // When the first config can be withdrawn now, the guide replaces the novice
                // dialog.
                if (firstConfigWithdrawable()) return showGuide()
                NoviceWalletDialog.show(walletFragment.childFragmentManager, adapter.items[adapter.selectedPosition])
            }
        }
        // Each dismissal with fewer than 5 ads requests another ad whose reward reopens this
        // dialog. The cycle repeats until the ad count reaches 5.
        walletFragment.setOnDialogDismissListener { if (WalletManager.instance.getAdCount() < 5) showNoticeAd(false) }
        walletFragment.show(requireActivity().supportFragmentManager, decode("", ""))
    }

    // A logged-in user watches the withdrawal's ad (AdDisplayListener pays out on its reward); others log in first.
    private fun showGuide() {
        EventReporter.logShow(decode("", ""))
        if (!AdLoginManager.instance.isLoggedIn()) {
            val empowerFragment = EmpowerFragment()
            empowerFragment.setEmpowerListener(ShowDialogListener(empowerFragment))
            empowerFragment.show(requireActivity().supportFragmentManager, decode("", ""))
            return
        }
        showHintText(decode("", ""))
        val loadingDialog = LoadingDialogFragment()
        // The withdrawal ad is requested only after the loading dialog is dismissed.
        // AdDisplayListener then handles that ad's events.
        loadingDialog.dismissListener = ActivityListener {
            EventReporter.recordAndForward(decode("", ""))
            AdSlotManager.getInstanceLazy().requestAd(2000, callback = AdDisplayListener(this), scope = lifecycleScope)
        }
        loadingDialog.show(childFragmentManager, decode("", ""))
        // Refreshes slot 2000 while the loading dialog is up, before the deferred request in the
        // dismiss listener runs.
        AdSlotManager.getInstanceLazy().refreshAd(2000, 0, 0)
    }

    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        // Uses the same condition as onWithdrawClicked: the tip hides only when the amount covers
        // the option and a flag is present.
        if (WalletManager.withdrawAmountFlow.value >= withdrawItemData.cash && withdrawItemData.flag != null)
            binding.withdrawTip.hideView()
        else binding.withdrawTip.showView()
        // Redraws every row so the old and new selection both update.
        adapter.notifyDataSetChanged()
    }

    override fun isBroadcastEnabled() = notifyHostClosed()
    override fun onShow() {}
    override fun onDismiss2() {}
    override fun getScreenName() = decode("", "")
    /**
     * No dim and match-parent in both directions, so the dialog covers the whole screen.
     */
    override fun getDimAmount() = 0f
    override fun getWindowHeight() = WindowManager.LayoutParams.MATCH_PARENT
    override fun getWindowWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal, by the close button or otherwise, posts a WalletFlag event on the bus.
        ServiceLocator.instance.get(EventBus::class.java).post(WalletFlag::class.java.name, WalletFlag(""), 0L)
    }

    companion object Factory {
        fun newInstance(isNovice: Boolean = false) = CoinsFragment().apply {
            arguments = Bundle().apply { putBoolean(decode("", ""), isNovice) }
        }

        fun updateCoinNumOf(fragment: CoinsFragment, coinNum: Int) = fragment.updateCoinNum(coinNum)
    }

    /**
     * Creates a new SpinnerDialog on each invoke. It does not share the lazy withdrawDialog
     * instance.
     */
    private class CoinViewModelFactory : Function0<SpinnerDialog> {
        override fun invoke(): SpinnerDialog {
            return SpinnerDialog()
        }
    }

    private fun showCoinDialog(coinNum: Int) {
        val coinDialog = TaskDialogs.createCoinDialog(coinNum)
        // Nothing is shown if the fragment is no longer attached to an activity.
        activity?.let {
            DialogUtils.showDialog("", "", it.supportFragmentManager, "", "", coinDialog, it.supportFragmentManager)
        }
    }

    private class CoinCountCollector(
        private val fragment: CoinsFragment
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {

            updateCoinCount(value)
        }

        private fun updateCoinCount(coinCount: Int) {
            val current = fragment.getBindingOf().coinCountView.text
            // On the first emission the view is empty, so the value is divided by the multiplier
            // and set directly, without animation.
            if (current.isEmpty()) {
                fragment.getBindingOf().coinCountView.text =
                    (coinCount / TaskCoordinator.instance.localManager.getMultiplier()).toString()
            } else {
                // Animate from the number currently shown to the new number
                val textView = fragment.getBindingOf().coinCountView
                val currentText = textView.text.toString()
                // The shown text may carry formatting, so a decoded substring is replaced before
                // parsing. If the remaining text is not a number, toFloat throws.
                val from = if (currentText.contains(Strings.StringDecoder.decode("", ""))) {
                    currentText.replace(
                        Strings.StringDecoder.decode("", ""),
                        Strings.StringDecoder.decode("", "")
                    ).toFloat()
                } else {
                    currentText.toFloat()
                }
                // The target comes from ValueScaler rather than the plain division used on the
                // first emission.
                val to =
                    ValueScaler.scale(TaskCoordinator.instance, coinCount).toFloat()
                val format = Strings.StringDecoder.decode("", "") +
                        Strings.StringDecoder.decode("", "") + ""

                // Example: from 10 to 25 the text counts up over 400 ms, slow at first and faster
                // near the end. TextUpdateListener writes each frame using the format.
                ValueAnimator.ofFloat(from.toFloat(), to).apply {
                    duration = 400
                    interpolator = AccelerateInterpolator()
                    addUpdateListener(TextUpdateListener(textView, format))
                    start()
                }
            }
        }
    }

    /**
     * Adapts DialogView callbacks. Dismissal and detach both open the app's settings page and send
     * a report, while show and hide do nothing.
     */
    class RewardNavigationListener(
        private val fragment: CoinsFragment
    ) : DialogView {
        override fun onShow() = onDialogShown()
        override fun isBroadcastEnabled() = onDialogDismissed()
        override fun onDetach() = onDialogCancelled()
        override fun onDismiss2() = onDialogHidden()
        fun onDialogShown() {
        }

        fun onDialogDismissed() {
            VendorUtils.openAppSettings(
                fragment.requireActivity(),
                Strings.StringDecoder.decode("", "")
            )
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }

        fun onDialogCancelled() {
            VendorUtils.openAppSettings(
                fragment.requireActivity(),
                Strings.StringDecoder.decode("", "")
            )
            ErrorReporter.report("", "", ReportType.DEFAULT)
        }

        fun onDialogHidden() {
        }

    }

    /** Picks the dialog to show from the daily count and the login state. */
   private fun showRewardDialog() {
        val count = AdLoginManager.instance.getDailyCount()

        // Example: a count of 6 opens the countdown dialog. At 7 or more it opens the withdraw
        // dialog if logged in, otherwise the login fragment.
        if (count < 7) {
            val countdownDialog = CountdownDialog()
            // The countdown's dismissal is handled by ChannelSetupCallback, which holds this
            // fragment.
            countdownDialog.dismissListener = ChannelSetupCallback(this)
            countdownDialog.show(
                requireActivity().supportFragmentManager,
                Strings.StringDecoder.decode("", "")
            )
        } else {
            if (AdLoginManager.instance.isLoggedIn()) {
                val withdrawDialog = WithdrawDialog()
                withdrawDialog.show(
                    requireActivity().supportFragmentManager,
                    Strings.StringDecoder.decode("", "")
                )
            } else {
                val empowerFragment = EmpowerFragment()

                empowerFragment.setEmpowerListener(ShowDialogListener(empowerFragment))
                empowerFragment.show(
                    requireActivity().supportFragmentManager,
                    Strings.StringDecoder.decode("", "")
                )
            }
        }
    }

    /**
     * Closes the spinner when the ad closes and, when built with true, opens showWithdrawDialog
     * after the reward.
     */
    private class RewardAdListener(
        private val fragment: CoinsFragment,
        private val shouldShowWithdrawDialog: Boolean
    ) : AdEventListener {
        override fun onAdShown() {}

        override fun onAdFailed(adError: BaseError) {
        }

        override fun onAdClosed() {
            fragment.getWithdrawDialog().dismissAllowingStateLoss()
        }

        override fun onUserEarnedReward(
            uuid: String, slotId: Int, platformId: Int, adId: String,
            price: Long, adActivityTime: Long, requestId: String
        ) {
            // Passes uuid, adId and requestId to NullChecks before acting on the reward.
            NullChecks.checkNonNullStrings("",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId)

            if (shouldShowWithdrawDialog) {
                fragment.showWithdrawDialog()
            }
        }
    }

    /**
     * The listener showNoticeAd attaches. Its flag is the inverse of that call's isBanner
     * argument.
     */
    private class RewardAdDialogListener(
        private val fragment: CoinsFragment,
        private val shouldShowWithdrawDialog: Boolean
    ) : AdEventListener {

        override fun onAdShown() {
        }

        override fun onAdFailed(adError: BaseError) {
        }

        override fun onAdClosed() {
            // Closing the ad dismisses the shared spinner whether or not a reward was earned.
            fragment.getWithdrawDialog().dismissAllowingStateLoss()
        }

        override fun onUserEarnedReward(
            uuid: String, slotId: Int, platformId: Int, adId: String,
            price: Long, adActivityTime: Long, requestId: String
        ) {
            NullChecks.checkNonNullStrings("",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId)

            // Only listeners built with true reopen the wallet dialog, such as the one from the 2
            // s opening path or from a fallback dialog dismissal.
            if (shouldShowWithdrawDialog) {
                fragment.showWithdrawDialog()
            }
        }
    }
}
