/*
 * Shows a full-screen wallet dialog whose balance text, withdraw-option grid and check-in bar
 * follow WalletManager state and a DAO flow of withdraw items. Tapping an option runs
 * onWithdrawItem to show the shortfall, and the refresh button then runs onWithdrawClicked, which
 * either withdraws, opens a novice dialog or requests a reward ad. Loaded ads reach AdShowListener
 * or AdBannerCallback, and both hand the ad a RewardAdListener that runs a task with the ad's
 * details. Withdrawal and the day-seven reward need a login, and the login's OAuthResponse comes
 * back through the bus subscription made in initViews.
 */
package app.ads.ui

import account.deletion.AdLoginManager
import ad.banner.DialogUtils
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import androidx.annotation.RequiresApi
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import ads.loader.AdSlotManager
import IxveTor.BaseBindingDialogFragment
import IxveTor.GridSpacingDecoration
import app.permission.hideView
import app.permission.showView
import app.taskreward.TaskRecord
import app.wallet.withdraw.NoviceWalletDialog
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import com.app.mobile.ui.core.R
import databinding.WalletItemLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity
import IxveTor.ActivityListener
import IxveTor.BaseHintActivity
import app.dialog.SpinnerDialog
import app.error.codes.BaseError
import app.logging.ReportTag
import app.permission.ToastHelper as ErrorReporter
import app.reward.dialog.AdLoader
import app.reward.dialog.CountdownDialog
import app.reward.dialog.WithdrawDialog
import app.reward2.AdEvent
import eventbus.EventBus
import eventbus.ServiceLocator
import app.reward.TaskCoordinator
import app.util.StringDecoder
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.TaskDialogs

// The wallet dialog: balance, the withdraw options, the daily check-in bar and the ads that unlock a withdrawal.
class WalletFragment : BaseBindingDialogFragment<WalletItemLayoutBinding>(), WithdrawItemCallback {
    /**
     * Lazy, so requireActivity() is first called from initViews or a callback, after the fragment
     * is attached.
     */
    val adapter: WalletListAdapter by lazy { WalletListAdapter(requireActivity(), this) }

    override fun getScreenName() = ""
    override fun getDimAmount() = 0f
    override fun getWindowWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowHeight() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WalletItemLayoutBinding.inflate(inflater, container, false)

    /**
     * The shortfall is cash minus the current amount, in hundredths: cash 500 with amount 320
     * shows "1.8". The text is blank only when the amount covers the cash and flag is non-null.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        val value = WalletManager.withdrawAmountFlow.value
        binding.amountText.text = if (value >= withdrawItemData.cash && withdrawItemData.flag != null) ""
            else ((withdrawItemData.cash - value) / 100f).toString()
        adapter.notifyDataSetChanged()
        binding.withdrawLayout.showView()
    }

    override fun initViews() {
        AdSlotManager.getInstanceLazy().refreshAd(2000)
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.confirmButton.setOnClickListener { WebViewActivity.start(requireActivity(), StringDecoder.decode("", "")) }
        binding.historyButton.setOnClickListener { startActivity(Intent(requireActivity(), WithdrawalHistoryActivity::class.java)) }
        val bus = ServiceLocator.instance.get(EventBus::class.java)
        // Tied to the CREATED state. It receives the response to the auth request sent by
        // DialogConfirmListener, and the host activity must be a BaseHintActivity for the cast to
        // hold.
        bus.subscribe(this, OAuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { event: OAuthResponse ->
            WxLoginManager.instance.handleAuthResponse(requireActivity() as BaseHintActivity, event, null)
        }
        // Held only from STARTED, so task records are handled while the dialog is at least
        // started.
        bus.subscribe(this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { event: TaskRecord ->
            TaskCompletedHandler(event, this).handle()
        }
        lifecycleScope.launchWhenCreated {
            WalletManager.withdrawAmountFlow.collect {
                // The shown balance is the amount divided by the coordinator's multiplier,
                // recomputed on every emission of the flow.
                binding.balanceText.text = (it / TaskCoordinator.instance.localManager.multiplier).toString()
            }
        }
        lifecycleScope.launchWhenCreated {
            // Every change to the stored withdraw items replaces the grid's list.
            WithdrawDatabaseHolder.dao.getAllItems().collect { adapter.submitList(it, true) }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.spacing_large).toInt()
        // The span count of 2 here must match the GridLayoutManager's two columns, or the spacing
        // falls on the wrong cells.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(2, spacing, spacing, false))
        binding.refreshButton.setOnClickListener { onWithdrawClicked() }
        // The slot 1020 request waits 2000 ms. Because it runs in lifecycleScope, it is dropped if
        // the fragment is destroyed before the delay ends.
        lifecycleScope.launch {
            delay(2000)
            AdSlotManager.getInstanceLazy().requestAd(1020, 0, 0, AdBannerCallback(this@WalletFragment), lifecycleScope)
        }
        binding.rewardButton.setOnClickListener { showRewardDialog() }
        updateProgressBar()
    }

    // Ordinary options need the balance (else an ad earns more); novice ones need five watched ads and the server's go-ahead.
    private fun onWithdrawClicked() {
        // A selectedPosition outside the list, such as -1, gives null, so the click is reported
        // and ignored.
        val item = adapter.items.getOrNull(adapter.selectedPosition)
            ?: return ErrorReporter.report("", "", ReportTag)
        if (!item.novice && !item.fakeNovice) {
            if (WalletManager.withdrawAmountFlow.value >= item.cash && item.flag != null) withdraw(item) else showRewardAd()
        } else if (WalletManager.adCount >= 5) {
            val config = WalletManager.firstConfig
            // All four checks must pass. With five watched ads, coin 1000, balance 1200, remain 1
            // and canWithDraw true, the item is withdrawn. If remain is 0, the novice dialog opens
            // instead.
            if (config != null && WalletManager.balanceFlow.value >= config.coin && config.remain > 0 && config.additional?.canWithDraw == true) {
                withdraw(item)
            } else {
                NoviceWalletDialog.show(requireActivity().supportFragmentManager, item)
            }
        } else {
            showRewardAd()
        }
    }

    // A logged-in user gets the payout; others are asked to log in with WeChat first.
    private fun withdraw(item: WithdrawItem) {
        // Without a login, only the login prompt is shown. Nothing here resumes the withdrawal
        // afterwards, so the user has to tap again.
        if (!AdLoginManager.instance.isLoggedIn) {
            val empowerFragment = EmpowerFragment()
            empowerFragment.setEmpowerListener(DialogConfirmListener(empowerFragment))
            empowerFragment.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            return
        }
        // The hint is shown before the request. The result callback calls notifyHostClosed before
        // showing either outcome.
        showHintText(StringDecoder.decode("", ""))
        WalletManager.requestWithdraw(item, object : WithdrawItemListener {
            override fun onWithdrawItem(withdrawErrorCode: WithdrawResult, withdrawItemData: WithdrawItem) {
                // The result is handled in lifecycleScope, so the UI work runs on the main thread
                // and is skipped if the fragment has been destroyed.
                lifecycleScope.launch {
                    notifyHostClosed()
                    if (withdrawErrorCode == WithdrawResult.SUCCESS) {
                        // Cash is in hundredths, so 150 shows as "1.5".
                        TaskDialogs.createCashDialog((withdrawItemData.cash / 100f).toString())
                            .show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                    } else {
                        ErrorReporter.report("", "", ReportTag)
                    }
                }
            }
        })
    }

    fun animateCoins(coinNum: Int) = showCoinDialog(coinNum)

    fun showRewardAd() {
        // Pairs with the notifyHostDismissed that AdShowListener calls on both load and failure.
        notifyHostPaused()
        AdSlotManager.getInstanceLazy().requestAd(2000, 0, 0, AdShowListener(this), lifecycleScope)
    }

    /**
     * Shows the delayed slot 1020 ad in adContainer. A load failure is ignored silently.
     */
    private class AdBannerCallback(private val fragment: WalletFragment) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            adFlyweight.showAd(fragment.requireActivity(), fragment.binding.adContainer, RewardAdListener(fragment))
        }

        override fun onAdFailed() {}
    }

    /**
     * Needs API 26, the level at which requestPinAppWidget exists. enableCashOut runs as soon as
     * the pin request is made, and the user's answer is not awaited.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
        val manager = AppWidgetManager.getInstance(requireActivity())
        if (manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(ComponentName(requireActivity(), WidgetProvider::class.java), null, null)
            WalletManager.enableCashOut()
        }
    }

    // The check-in bar: days logged in out of seven.
    private fun updateProgressBar() {
        // Without auto pay, the bar is hidden and nothing else is set.
        if (!WalletManager.isAutoPayEnabled) return binding.progressContainer.hideView()
        binding.progressContainer.showView()
        // The max of 7 matches the seven-day threshold in showRewardDialog: a dailyCount of 4
        // fills four of seven steps.
        binding.progressBar.max = 7
        binding.progressBar.progress = AdLoginManager.instance.dailyCount
        binding.dayText.text = AdLoginManager.instance.dailyCount.toString()
    }

    /**
     * Lets AdShowListener and ConfirmDismissListener reach the binding and refresh the bar.
     */
    companion object {
        fun accessBinding(fragment: WalletFragment) = fragment.binding
        fun accessProgressBar(fragment: WalletFragment) = fragment.updateProgressBar()
    }

    fun showCoinDialog(coinNum: Int) {
        val analytics = TaskDialogs.createCoinDialog(coinNum)
        val factory = requireActivity().supportFragmentManager
        DialogUtils.showDialog("", "", factory, "", "", analytics, factory)
    }

    /**
     * Leads to one of three dialogs. From day seven on, logged-in users get WithdrawDialog and
     * others the login prompt. Earlier days get CountdownDialog.
     */
    fun showRewardDialog() {
        val loginManager = AdLoginManager.instance
        val dailyCount = loginManager.dailyCount
        if (dailyCount >= 7) {
            if (loginManager.isLoggedIn) {
                val dialog = WithdrawDialog()
                val fm = requireActivity().supportFragmentManager
                dialog.show(fm, StringDecoder.decode("", ""))
            } else {
                val empowerFragment = EmpowerFragment()
                val wxLoginListener = DialogConfirmListener(empowerFragment)
                empowerFragment.setEmpowerListener(wxLoginListener)
                val fm = requireActivity().supportFragmentManager
                empowerFragment.show(fm, StringDecoder.decode("", ""))
            }
        } else {
            val dialog = CountdownDialog()
            // When the countdown dialog is dismissed, this callback may request pinning the
            // widget.
            val dismissCallback = OverlayPermissionCallback(this@WalletFragment)
            dialog.dismissListener = dismissCallback
            val fm = requireActivity().supportFragmentManager
            dialog.show(fm, StringDecoder.decode("", ""))
        }
    }

    /**
     * The activity is read for the auth request before the prompt is dismissed.
     */
    internal class DialogConfirmListener(private val empowerFragment: EmpowerFragment) : EmpowerFragment.EmpowerListener {
        override fun onConfirm() {
            EventReporter.recordAndForwardFourth(StringDecoder.decode("", ""))
            WxLoginManager.sendAuthRequest(empowerFragment.requireActivity() as BaseHintActivity)
            empowerFragment.dismissAllowingStateLoss()
        }

        override fun cancel() {
            empowerFragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Builds a new SpinnerDialog on every call.
     */
    internal object AdFactory : Function0<SpinnerDialog> {
        override fun invoke(): SpinnerDialog {
            return SpinnerDialog()
        }
    }

    /**
     * The requester used by showRewardAd. Both paths clear the pause set by notifyHostPaused.
     */
    internal class AdShowListener(private val fragment: WalletFragment) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            fragment.notifyHostDismissed()
            adFlyweight.showAd(
                fragment.requireActivity(),
                accessBinding(fragment).adContainer,
                RewardAdListener(fragment)
            )
        }

        override fun onAdFailed() {
            ErrorReporter.report("", "", ReportTag)
            fragment.notifyHostDismissed()
        }
    }

    /**
     * Reacts to a rewarded ad, whether it came from the banner slot or from showRewardAd.
     */
    internal class RewardAdListener(private val fragment: WalletFragment) : AdEventListener {
        override fun onRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            fragment.notifyHostDismissed()
            fragment.showHintText(StringDecoder.decode("", ""))
            // The AdEvent is built from the reward's fields, and requestId is not passed on.
            val loader = TaskCoordinator.instance
            loader.runTask(
                StringDecoder.decode(
                    "",
                    ""
                ), AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
            )
            // From here on, `fragment` names this WalletPlaceholder and not the enclosing
            // WalletFragment. It is passed to AdLoader as the target of the next ad request.
            val fragment = WalletPlaceholder()
            val bus = ServiceLocator.instance
            val busImpl = bus[EventBus::class.java]
            val page = WalletPlaceholder::class.java.name
            AdLoader.requestAd("", "", page, busImpl, page, fragment, 0L)
        }

        override fun onShown() {
        }

        /**
         * A failure is only reported, and the host's state is left as it is.
         */
        override fun onAdFailed(adError: BaseError) {
            ErrorReporter.report(
                "",
                "",
                ReportTag
            )
        }

        override fun onClosed() {
        }
    }

    internal class OverlayPermissionCallback(private val fragment: WalletFragment) :
        ActivityListener {
        @RequiresApi(26)
        override fun onActivityReady(activity: FragmentActivity) {
            // Only requests pinning while cash-out is disabled. Where pinning is supported,
            // requestPinWidget enables cash-out, so later calls skip it.
            if (!WalletManager.instance.isCashOutEnabled) {
                fragment.requestPinWidget()
            }
        }
    }

    internal class ConfirmDismissListener(
        private val fragment: WalletFragment,
        private val adFragment: AdFragment
    ) : AdFragment.OptionListener {
        /**
         * On confirm, a reward ad is requested before the option dialog is dismissed.
         */
        override fun onConfirm() {
            fragment.showRewardAd()
            adFragment.dismissAllowingStateLoss()
        }

        override fun cancel() {
            // Enabling auto pay before refreshing makes updateProgressBar show the check-in bar
            // rather than hide it.
            WalletManager.instance.enableAutoPay()
            accessProgressBar(fragment)
            adFragment.dismissAllowingStateLoss()
        }
    }
}
