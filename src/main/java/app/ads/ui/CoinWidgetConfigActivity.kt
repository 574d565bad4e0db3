/*
 * Runs a withdraw screen: it shows the balance, a grid of withdraw items fed by a database flow,
 * an optional daily ad-watch progress bar, and a set of dialogs and ad requests. initViews wires
 * everything in one pass, reading shared WalletManager state and subscribing to event-bus messages
 * and flows bound to this activity's lifecycle. It then either opens the wallet dialog once or
 * schedules an interstitial ad. The collect button's handler chooses among the wallet dialog, the
 * reward dialog, the novice dialog and a reward ad, based on the adapter's selected position and
 * WalletManager flags and counts. The companion functions take the activity as a parameter and
 * forward to its instance methods.
 */
package app.ads.ui

import IxveTor.ActivityListener
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import IxveTor.LifecycleScopes
import app.permission.ToastHelper
import eventbus.EventBus
import eventbus.ServiceLocator
import utils.ActivityUtils
import ad.cache.AdPresenter
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import app.ads.ui.AdLoadCallback as CollectAdCallback
import ads.loader.AdSlotManager
import account.deletion.AdLoginManager
import account.deletion.DialogView
import app.databinding.ActivityCoinWidgetConfigBinding
import app.dialog.SpinnerDialog
import app.launch.SplashViewModel
import app.permission.AppGlobals
import app.permission.hideView
import app.permission.showView
import app.reward.AppServices
import app.sound.SoundPlayer
import app.taskreward.TaskRecord
import app.wallet.withdraw.NoviceWalletDialog
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoinWidgetConfigActivity : BaseHintActivity(),
    WithdrawItemCallback, DialogView {

    /**
     * Assigned in initViews. Because requestPinWidget checks it for null, a pin request made
     * before initViews has run does nothing.
     */
    var appWidgetManager: AppWidgetManager? = null

    val viewModel: SplashViewModel by viewModels()
    /**
     * The presenter is the activity-scoped view model from viewModels(), which is created on first
     * access.
     */
    override fun getPresenter() = viewModel

    override fun getViewBinding() = binding
    /**
     * The JvmName is required because this property's getter would otherwise compile to
     * getViewBinding(), the same JVM signature as the override above, and the two would clash.
     * Both accessors return the same binding.
     */
    @get:JvmName("typedViewBinding")
    val viewBinding get() = binding
    /**
     * Inflated once, on first access, from this activity's layoutInflater. Every later access
     * returns that same instance, so views set up in initViews are the ones shown.
     */
    val binding: ActivityCoinWidgetConfigBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityCoinWidgetConfigBinding.inflate(layoutInflater)
    }

    /**
     * Only the interstitial ad's failure callback dismisses this dialog, and it is created lazily
     * on that first use.
     */
    val loadingDialog3: SpinnerDialog by lazy { SpinnerDialog() }

    /**
     * Built lazily with this activity passed for both constructor arguments. The handlers in this
     * class read a selectedPosition of -1 as "nothing selected".
     */
    val adapter: WalletListAdapter by lazy { WalletListAdapter(this, this) }

    override fun onShow() {
    }

    /**
     * Clears any loading dialog before showing the toast, so the two never appear together.
     */
    override fun onDetach() {
        dismissLoadingDialog()
        ToastHelper.showToast("", "", AppGlobals.context)
    }

    override fun isBroadcastEnabled() {
        dismissLoadingDialog()
    }

    override fun getScreenName() = ""

    override fun initViews() {
        ActivityUtils.setTransparentStatusBar(this, true)
        // 调整close button位置
        (binding.closeButton.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            resources.getDimension(com.app.mobile.ui.core.R.dimen.close_button_margin).toInt(),
            (resources.getDimension(
                com.app.mobile.ui.core.R.dimen.close_button_margin
            ) + ActivityUtils.getStatusBarHeight(this)).toInt(),
            0,
            0
        )
        // Stored for requestPinWidget, which checks whether pinning is supported on this instance.
        appWidgetManager = AppWidgetManager.getInstance(this)

        // Refreshes slot 2000, the same slot id later requested by requestRewardAd,
        // showRewardDialog and the collect handler.
        AdSlotManager.getInstanceLazy().refreshAd(2000)

        // 监听按钮点击
        binding.closeButton.setOnClickListener { v: View? -> onCloseClick(this@CoinWidgetConfigActivity, v) }
        binding.infoButton.setOnClickListener { v: View? -> onInfoClick(this@CoinWidgetConfigActivity, v) }
        binding.historyButton.setOnClickListener { v: View? -> onHistoryClick(this@CoinWidgetConfigActivity, v) }

        // Receives OAuthResponse events on Main.immediate while this activity is at least CREATED.
        // Each response goes to WxLoginManager together with a DismissFlagListener for this
        // activity.
        ServiceLocator.get(EventBus::class.java)
            .observeState(
                this,
                OAuthResponse::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { oAuthResponse: OAuthResponse ->
                WxLoginManager.handleAuthResponse(
                    this@CoinWidgetConfigActivity,
                    oAuthResponse, DismissFlagListener(this@CoinWidgetConfigActivity)
                )
            }

        // 监听提现金额
        lifecycleScope.launchWhenCreated {
            // launchWhenCreated suspends this collection whenever the lifecycle drops below
            // CREATED and cancels it on destroy. Every new withdraw amount therefore reaches
            // CounterCollector only while the screen exists.
            WalletManager.withdrawAmountFlow.collect(
                CounterCollector(this@CoinWidgetConfigActivity)
            )
        }
        // Seeds the balance text before the first emission. For example, a value of 1500 with a
        // multiplier of 100 gives "15.0".
        binding.balanceText.text =
            (WalletManager.withdrawAmountFlow.value
                .toFloat() / AppServices.getLocalManager()
                .multiplier).toString()

        // 监听提现列表
        lifecycleScope.launchWhenCreated { WithdrawDatabaseHolder.dao.getAllItems().collect(
            SortedListCollector(this@CoinWidgetConfigActivity)
        ) }
        // The adapter is attached before the database flow's first emission can reach
        // SortedListCollector through the dispatcher.
        binding.recyclerView.adapter = adapter
        val dp6 = resources.getDimension(com.app.mobile.ui.core.R.dimen.withdraw_grid_spacing).toInt()
        // The same spacing dimension is passed for both spacing arguments, with 2 as the first
        // argument.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(2, dp6, dp6, false))
        binding.collectButton.setOnClickListener { v: View? -> onCollectClick(this@CoinWidgetConfigActivity, v) }

        // amountInUpdateFlow is a one-shot flag. The wallet dialog opens once and the flag is
        // cleared, so a recreated activity takes the interstitial path instead.
        if (WalletManager.amountInUpdateFlow) {
            showWalletDialogOf(this)
            WalletManager.amountInUpdateFlow = false
        } else {
            // lifecycleScope cancels the 2000 ms delay if the activity is destroyed first, so no
            // ad is requested for a dead screen.
            lifecycleScope.launch {
                delay(2000)
                showInterstitialAd(false)
            }
        }

        refreshProgress()

        // TaskRecord events are handled only while this activity is at least STARTED. The coin
        // count then goes through showCoinNumOf, which itself waits for RESUMED before showing its
        // dialog.
        ServiceLocator.get(EventBus::class.java)
            .observeState(
                this,
                TaskRecord::class.java.getName(),
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { record: TaskRecord ->
                lifecycleScope.launch { showCoinNumOf(this@CoinWidgetConfigActivity, record.coin) }
            }
    }

    /**
     * An item is ready when the withdraw amount covers item.cash and the item has a non-null flag.
     * Otherwise the shortfall is shown divided by 100: for cash 500 and amount 320, (500 - 320) /
     * 100.0f = 1.8.
     */
    override fun onWithdrawItem(item: WithdrawItem) {
        if (WalletManager.withdrawAmountFlow.value.toInt() >= item.cash && item.flag != null) {
            binding.statusIcon.setImageResource(com.app.mobile.ui.core.R.drawable.withdraw_status_ready)
            binding.rewardText.text = ""
            binding.rewardText.setTextColor(Color.parseColor(""))
        } else {
            binding.statusIcon.setImageResource(com.app.mobile.ui.core.R.drawable.withdraw_status_locked)
            binding.rewardText.setTextColor(Color.parseColor(""))
            binding.rewardText.text =
                ("" + (item.cash - WalletManager.withdrawAmountFlow.value.toInt()) / 100.0f).toString() + ""
        }
        // Redraws the whole list, then reveals the hint view and switches the collect button to
        // its active image, whichever branch ran.
        adapter.notifyDataSetChanged()
        showView(binding.hintView)
        binding.collectButton.setImageResource(com.app.mobile.ui.core.R.drawable.withdraw_button_active)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
        val name = ComponentName(
            this, WidgetProvider::class.java
        )
        if (appWidgetManager != null && appWidgetManager!!.isRequestPinAppWidgetSupported) {
            AppWidgetManager.getInstance(this).requestPinAppWidget(
                name, null, null
            )
            WalletManager.enableCashOut()
        }
    }

    override fun onDismiss2() {
    }

    fun showCoinNum(coinNum: Int) {
        // launchWhenResumed holds the coin dialog until the activity is resumed, so events that
        // arrive while it is paused are still shown later.
        lifecycleScope.launchWhenResumed { showCoinDialogCoroutine(this@CoinWidgetConfigActivity, coinNum) }
    }

    fun refreshProgress() {
        // The bar's maximum is fixed at 7. For example, a dailyCount of 3 shows 3 of 7 with the
        // text "3". The watch-ad listener is attached only when auto pay is enabled.
        if (WalletManager.isAutoPayEnabled) {
            showView(binding.progressContainer)
            binding.progressBar.max = 7
            binding.progressBar.progress = AdLoginManager.dailyCount
            binding.progressText.text = AdLoginManager.dailyCount.toString()
            binding.watchAdButton.setOnClickListener { v: View? -> onWatchAdClick(this@CoinWidgetConfigActivity, v) }
        } else {
            hideView(binding.progressContainer)
        }
    }

    fun showWalletDialog() {
        // The guide sound plays only once, because the flag is cleared right after it plays.
        if (WalletManager.isGuideEnabled) {
            SoundPlayer.play(com.app.mobile.ui.core.R.raw.wallet_guide_sound)
            WalletManager.disableGuide()
        }

        // 展示钱包弹窗
        val dialogFragment = RewardTimerDialog()
        val bundle = Bundle()
        // When firstConfig is null, the safe call gives null and toString() turns it into the
        // string "null".
        bundle.putString(
            "", WalletManager.firstConfig?.itemToJson().toString()
        )
        dialogFragment.arguments = bundle
        // The reward dialog wins when a first config exists, the balance reaches its coin amount,
        // remain is positive and canWithDraw is true. Otherwise the novice dialog opens inside the
        // wallet dialog for the selected item, falling back to index 0 when none is selected.
        dialogFragment.controller = object : WalletItemCallback {
            override fun onWalletItem(item: CoinBalance?) {
                val config = WalletManager.firstConfig
                if (config != null && WalletManager.balanceFlow.value
                        .toInt() >= config.coin && (WalletManager.firstConfig?.remain ?: 0) > 0
                    && WalletManager.firstConfig?.additional?.canWithDraw == true
                ) {
                    showRewardDialogOf(this@CoinWidgetConfigActivity)
                    return
                }
                NoviceWalletDialog.show(
                    dialogFragment.childFragmentManager,
                    adapterOf(
                        this@CoinWidgetConfigActivity
                    ).items[if (this@CoinWidgetConfigActivity.adapter.selectedPosition != -1
                    ) this@CoinWidgetConfigActivity.adapter.selectedPosition else 0]
                )
            }
        }
        // When this callback runs, an ad fragment is shown only while the ad count is below 5, the
        // same threshold the collect handler uses.
        dialogFragment.dismissListener = object : ActivityListener {
            override fun onActivityReady(activity: FragmentActivity) {
                if (WalletManager.getAdCount() < 5) {
                    val adFragment = AdFragment().newInstance(2)
                    adFragment.setOptListener(
                        DismissListener(
                            this@CoinWidgetConfigActivity,
                            adFragment
                        )
                    )
                    adFragment.show(supportFragmentManager, "")
                }
            }
        }
        dialogFragment.show(supportFragmentManager, "")
    }

    fun showInterstitialAd(needDismiss: Boolean) {
        // Requests slot 1020 within lifecycleScope. A loaded ad first refreshes the same slot and
        // then renders into adContainer. needDismiss is passed through to RewardAdEventListener.
        AdSlotManager.getInstanceLazy().requestAd(
            1020,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adWrapper: AdPresenter) {
                    AdSlotManager.getInstanceLazy().refreshAd(1020)
                    val that = this@CoinWidgetConfigActivity
                    val hostView = binding.adContainer
                    adWrapper.showAd(
                        that,
                        hostView,
                        RewardAdEventListener(that, needDismiss)
                    )
                }

                override fun onAdFailed() {
                    loadingDialog3.dismissAllowingStateLoss()
                }
            },
            scope = lifecycleScope
        )
    }

    fun requestRewardAd() {
        // The hint dialog is shown before the request, and both outcomes dismiss it, so it cannot
        // be left open after a load or a failure.
        Analytics.record("")
        showHintDialog()
        AdSlotManager.getInstanceLazy().requestAd(
            2000,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adWrapper: AdPresenter) {
                    if (this@CoinWidgetConfigActivity != null) {
                        dismissHintDialog()
                        val that = this@CoinWidgetConfigActivity
                        val hostView = binding.adContainer
                        adWrapper.showAd(
                            that,
                            hostView,
                            RewardAdListener(that)
                        )
                    }
                }

                override fun onAdFailed() {
                    dismissHintDialog()
                    ToastHelper.showToast("", "", AppGlobals.context)
                }
            },
            scope = lifecycleScope
        )
    }

    fun showRewardDialog() {
        Analytics.record("")
        // A logged-in user gets a loading dialog whose callback requests slot 2000 with
        // BannerAdListener; that slot is also refreshed right after the dialog is shown. Anyone
        // else is sent to an EmpowerFragment with a ConfirmDialogListener.
        if (AdLoginManager.instance.isLoggedIn()) {
            showLoading("")
            val listener = object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    Analytics.recordAction("")
                    AdSlotManager.getInstanceLazy().requestAd(
                        2000,
                        callback = BannerAdListener(this@CoinWidgetConfigActivity),
                        scope = lifecycleScope
                    )
                }
            }
            val dialog = LoadingDialogFragment()
            dialog.dismissListener = listener
            dialog.show(supportFragmentManager, "")
            AdSlotManager.getInstanceLazy().refreshAd(2000)
        } else {
            val dialog = EmpowerFragment()
            dialog.setEmpowerListener(ConfirmDialogListener(dialog))
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * The WalletFlag event is posted after super.onBackPressed(), with a delay argument of 0L.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val flag = WalletFlag("")
        ServiceLocator.get(EventBus::class.java).post(WalletFlag::class.java.getName(), flag, 0L)
    }

    private fun onCloseClick(activity: CoinWidgetConfigActivity, v: View?) {
        activity.finish()
    }

    private fun onInfoClick(activity: CoinWidgetConfigActivity, v: View?) {
        WebViewActivity.start(
            activity,
            ""
        )
    }

    private fun onHistoryClick(activity: CoinWidgetConfigActivity, v: View?) {
        activity.startActivity(Intent(activity, WithdrawalHistoryActivity::class.java))
    }

    private fun onCollectClick(activity: CoinWidgetConfigActivity, v: View?) {
        // A selectedPosition of -1 means nothing is selected, which leads to the toast at the end.
        if (activity.adapter.selectedPosition != -1) {
            // The tip dialog takes priority over any withdraw and is shown only once, because the
            // flag is cleared afterwards.
            if (WalletManager.isTipEnabled) {
                SoundPlayer.play(com.app.mobile.ui.core.R.raw.withdraw_tip_sound)
                val dialog = EmpowerFragment()
                dialog.setEmpowerListener(PromptDialogListener(dialog, activity))
                dialog.show(activity.supportFragmentManager, "")
                WalletManager.disableTip()
            } else if (activity.adapter.selectedPosition < activity.adapter.items.size) {
                val set = activity.adapter.items[activity.adapter.selectedPosition]
                if (set.fakeNovice || set.novice) {
                    // Novice items need at least 5 watched ads; below that count the wallet dialog
                    // opens instead. At or above it, the same first-config checks as the wallet
                    // dialog choose between the reward dialog and the novice dialog.
                    if (WalletManager.getAdCount() >= 5) {
                        val config = WalletManager.firstConfig
                        if (config != null && WalletManager.balanceFlow.value
                                .toInt() >= config.coin && (WalletManager.firstConfig?.remain ?: 0) > 0
                            && WalletManager.firstConfig?.additional?.canWithDraw == true
                        ) {
                            activity.showRewardDialog()
                            return
                        }
                        NoviceWalletDialog.show(
                            activity.supportFragmentManager,
                            activity.adapter.items[activity.adapter.selectedPosition]
                        )
                    } else {
                        activity.showWalletDialog()
                    }
                } else {
                    // Regular items follow the same ready rule as onWithdrawItem. If they are not
                    // ready, a slot 2000 ad is loaded into adContainer behind the hint dialog.
                    if (WalletManager.withdrawAmountFlow.value
                            .toInt() >= set.cash && set.flag != null
                    ) {
                        activity.showRewardDialog()
                    } else {
                        activity.showHintDialog()
                        AdSlotManager.getInstanceLazy().requestAd(
                            2000,
                            callback = CollectAdCallback(activity, activity.binding.adContainer),
                            scope = activity.lifecycleScope
                        )
                    }
                }
            }
        } else {
            ToastHelper.showToast("", "", AppGlobals.context)
        }
    }

    private fun onWatchAdClick(activity: CoinWidgetConfigActivity, v: View?) {
        // The coroutine runs on Dispatchers.IO in a scope obtained with the process lifecycle
        // owner, not this activity's lifecycle.
        val owner = ProcessLifecycleOwner.get()
        val clazz = LifecycleScopes.scopeOf("", "", owner, owner)
        clazz.launch(Dispatchers.IO) { showDialogCoroutine(activity) }
    }

    /**
     * A confirmed dismissal leads straight to the slot 2000 reward ad flow.
     */
    fun onDismissConfirmed() = requestRewardAd()

    /**
     * Each function takes the activity as a parameter and calls the instance member of the same
     * purpose.
     */
    companion object {
        fun showInterstitialAdOf(activity: CoinWidgetConfigActivity, needDismiss: Boolean) = activity.showInterstitialAd(needDismiss)

        fun refreshProgressOf(activity: CoinWidgetConfigActivity) = activity.refreshProgress()

        fun adapterOf(activity: CoinWidgetConfigActivity): WalletListAdapter {
            return activity.adapter
        }

        fun showCoinNumOf(
            activity: CoinWidgetConfigActivity,
            coinNum: Int
        ) {
            activity.showCoinNum(coinNum)
        }

        fun showWalletDialogOf(activity: CoinWidgetConfigActivity) {
            activity.showWalletDialog()
        }

        fun showRewardDialogOf(activity: CoinWidgetConfigActivity) {
            activity.showRewardDialog()
        }
    }
}
