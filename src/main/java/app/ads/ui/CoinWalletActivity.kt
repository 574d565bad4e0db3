/*
 * Shows a coin wallet screen with a grid of withdrawal options from a database flow, the current
 * balance from WalletManager and an ad container, and routes each button to withdrawal, help,
 * history or refresh actions. initViews does all setup: click listeners, event bus subscriptions
 * for login responses and task records, and coroutines that collect the balance and item flows.
 * Withdrawal choices read shared WalletManager state, namely balances, ad count, the
 * first-withdrawal config and one-shot banner, guide and tip flags. They lead to a prompt through
 * checkAndShowPrompt, a withdraw dialog, or a hint plus an ad request through
 * AdSlotManager.instance using slots 1020 and 2000.
 */
package app.ads.ui

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.ads.ui.AdLoadCallback as AdLoadListener
import ads.loader.AdSlotManager
import ads.action.EventReporter as ReportManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.launch.SplashViewModel
import app.permission.AppGlobals
import app.permission.hideView
import app.permission.showView
import app.reward.TaskCoordinator
import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings
import app.wallet.withdraw.NoviceWalletDialog as WithdrawDialog
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import IxveTor.ActivityListener
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import IxveTor.LifecycleScopes
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import databinding.ActivityCoinWalletBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.ads.ui.NewAdFragmentFactory
import utils.ActivityUtils
import app.sound.SoundPlayer as SoundManager
import app.permission.ToastHelper

class CoinWalletActivity : BaseHintActivity(), WithdrawItemCallback, DialogView {
    /**
     * Inflated once on first access; getViewBinding and viewBinding both return this same
     * instance.
     */
    private val binding: ActivityCoinWalletBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityCoinWalletBinding.inflate(layoutInflater)
    }
    /**
     * Built on first use with this activity for both constructor arguments; as a
     * WithdrawItemCallback the activity receives item events in onWithdrawItem.
     */
    private val coinAdapterLazy by lazy {
        WalletV2SelectAdapter(this, this)
    }
    val coinAdapter get() = coinAdapterLazy
    /**
     * Stays null until initViews runs, which is why requestPinWidget checks it before use.
     */
    private var widgetManager: AppWidgetManager? = null
    private val viewModel: SplashViewModel by viewModels()
    /**
     * One fragment instance is reused: the banner flow shows it, and a failed slot 1020 ad
     * dismisses it.
     */
    val bottomDialogLazy by lazy {
        NewAdFragmentFactory()
    }

    override fun getScreenName(): String = Strings.decode("", "")

    override fun onShow() {
    }

    override fun isBroadcastEnabled() {
        dismissLoadingDialog()
    }

    override fun onDetach() {
        dismissLoadingDialog()
        // Shows a toast after the loading dialog is closed.
        ToastHelper.toast("", "", AppGlobals)
    }

    override fun initViews() {
        ActivityUtils.setFullscreenMode(this, true)
        // Keep the close button below the status bar.
        (binding.closeButton.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            resources
                .getDimension(R.dimen.BnBnnn5n336)
                .toInt(),
            (resources.getDimension(R.dimen.BnBnnn5n336) +
                    ActivityUtils.getStatusBarHeight(this)).toInt(), 0, 0
        )
        widgetManager = AppWidgetManager.getInstance(this)
        // Releases slot 2000 during setup; checkAndShowPrompt later requests that slot again.
        AdSlotManager.instance.releaseAd(2000)
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.helpButton.setOnClickListener { onHelpClicked(it) }
        binding.historyButton.setOnClickListener { onHistoryClicked(it) }
        // The tip layout and daily progress appear only when the user group equals a decoded
        // value; with dailyCount 3 the bar fills 3 of 7 steps and the text reads "3".
        if (TaskDialogs.getUserGroup() == Strings.decode("", "")) {
            showView(binding.tipLayout)
            binding.progressBar.max = 7
            binding.progressBar.progress = AdLoginManager.dailyCount
            binding.progressText.text = AdLoginManager.dailyCount.toString()
            binding.refreshButton.setOnClickListener { onRefreshClicked(it) }
        } else {
            hideView(binding.tipLayout)
        }
        val eventBus = ServiceLocator.get(EventBus::class.java)
        // Login responses are handled from CREATED onward on the main dispatcher and passed to
        // WxLoginManager, with this activity as both context and view.
        eventBus.subscribe<OAuthResponse>(
            this, OAuthResponse::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) {
            WxLoginManager.handleAuthResponse(this@CoinWalletActivity, it, this@CoinWalletActivity)
        }
        lifecycleScope.launchWhenCreated {
            // Stored amounts are divided by TaskCoordinator.multiplier for display; if the
            // multiplier were 100, an amount of 1500 would show as 15.0.
            WalletManager.withdrawAmountFlow.collect { balance ->
                binding.balanceText.text = (
                        balance
                                .toFloat() / TaskCoordinator.multiplier
                            ).toString()
            }
        }
        // Sets the text right away from the current value, whenever the collector above first
        // runs.
        binding.balanceText.text =
            (WalletManager.withdrawAmountFlow.value.toFloat() /
                    TaskCoordinator.multiplier)
                .toString()
        lifecycleScope.launchWhenCreated {
            // Every database emission replaces the adapter's items, so the grid follows the table.
            WithdrawDatabaseHolder.dao.getAllItems().collect {
                coinAdapterLazy.updateItems(it, true)
            }
        }
        binding.recyclerView.adapter = coinAdapterLazy
        // The same dimension is passed for both spacing arguments of the decoration.
        val spacing = resources.getDimension(R.dimen.BB6657zzzzz).toInt()
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                2,
                spacing,
                spacing,
                false
            )
        )
        binding.collectButton.setOnClickListener { onCollectClicked(it) }
        // Load the banner ad, showing the prompt dialog first when the banner is still enabled.
        lifecycleScope.launch {
            // With the banner flag off, waits 1 s and loads an ad with show set to true. With it
            // on, the bottom dialog is shown first when the channel name differs from a decoded
            // value, followed by a 1 s load with show true; otherwise it waits 2 s and loads with
            // show false. The flag is then cleared, so the dialog branch runs once.
            if (WalletManager.isBannerEnabled.not()) {
                delay(1000)
                loadAd(true)
            } else {
                if (TaskDialogs.getChannelName() != Strings.decode("", "")) {
                    bottomDialogLazy.show(
                        supportFragmentManager,
                        Strings.decode("", "")
                    )
                    delay(1000)
                    loadAd(true)
                } else {
                    delay(2000)
                    loadAd(false)
                }
                WalletManager.disableBanner()
            }
        }
        val taskEventBus = ServiceLocator.get(EventBus::class.java)
        // Task records arriving while at least STARTED each launch a TaskCompletedAction in
        // lifecycleScope.
        taskEventBus.subscribe(
            this,
            TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { record: TaskRecord ->
            lifecycleScope.launch { TaskCompletedAction(record) }
        }
    }

    /**
     * Hides the cash-out button when the withdraw amount covers the item's cash and the item has a
     * flag; with balance 500, cash 300 and a flag, the button is hidden. Then the whole grid is
     * redrawn.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        if (WalletManager.withdrawAmountFlow.value >= withdrawItemData.cash &&
            withdrawItemData.flag != null
        ) {
            hideView(binding.cashOutButton)
        } else {
            showView(binding.cashOutButton)
        }
        coinAdapterLazy.notifyDataSetChanged()
    }

    override fun onDismiss2() {
    }

    override fun getViewBinding(): ActivityCoinWalletBinding
        = binding
    /**
     * The JVM name keeps this getter from clashing with getViewBinding.
     */
    @get:JvmName("typedViewBinding")
    val viewBinding get() = binding
    override fun getPresenter(): SplashViewModel
        = viewModel

    /**
     * Needs API 26 for pinned widgets; the request passes no extras and no callback, and
     * WalletManager.enableCashOut runs as soon as the request is made.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
        val myProvider = ComponentName(
            this,
            WidgetProvider::class.java
        )
        if (widgetManager != null && widgetManager!!.isRequestPinAppWidgetSupported
        ) {
            val myPinnedWidget = AppWidgetManager.getInstance(this)
            myPinnedWidget.requestPinAppWidget(myProvider, null, null)
            WalletManager.enableCashOut()
        }
    }

    // One coin flies up from the view and fades out.
    private fun View.playFlyAnimation() {
        // Resetting position and alpha first makes each repeated call start from the same place;
        // the view rises by its own height and fades over 300 ms.
        translationY = 0f
        alpha = 1f
        animate().translationY(-height.toFloat()).alpha(0f).setDuration(300).start()
    }

    // The text grows in from zero width.
    private fun View.animateByWidth(text: String) {
        (this as? TextView)?.text = text
        // Text is set only when the view is a TextView; the scale still grows from 0 to 1 over 300
        // ms.
        scaleX = 0f
        animate().scaleX(1f).setDuration(300).start()
    }

    /**
     * Caps flights at 10, 50 ms apart, while resumed: 25 coins give 10 flights and then the label
     * "X25", while 4 coins give 4 flights and no label.
     */
    private fun animateCoins(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            if (coinNum > 10) {
                repeat(10) {
                    delay(50)
                    binding.animationView.playFlyAnimation()
                }
                binding.txtTreasure.animateByWidth("X${coinNum}")
            } else {
                repeat(coinNum) {
                    delay(50)
                    binding.animationView.playFlyAnimation()
                }
            }
        }
    }

    private fun showWithdrawDialog() {
        // The guide sound plays once, because the flag is cleared right after.
        if (WalletManager.isGuideEnabled) {
            SoundManager.playSound(R.raw.B980cc6cccB)
            WalletManager.disableGuide()
        }
        val d = TaskDialogs.newFallbackDialog()
        // The controller decides between the first-withdrawal prompt and a withdraw dialog nested
        // in this dialog's child fragment manager.
        d.controller = object : WalletItemCallback {
            override fun onWalletItem(walletItemData: CoinBalance?) {
                // The first withdrawal goes through the prompt once enough coins are collected.
                if (WalletManager.firstConfig != null &&
                    WalletManager.balanceFlow.value >= WalletManager.firstConfig!!.coin &&
                    (WalletManager.firstConfig?.remain ?: 0) > 0 &&
                    WalletManager.firstConfig?.additional?.canWithDraw == true
                ) {
                    checkAndShowPrompt()
                } else {
                    WithdrawDialog.show(
                        d.childFragmentManager,
                        coinAdapterLazy.items[coinAdapterLazy.selectedPosition]
                    )
                }
            }
        }
        // Carries the first config as JSON; when firstConfig is null the safe call gives null and
        // toString stores the text "null".
        val bd = Bundle().apply {
            putString(
                Strings.decode("", ""),
                WalletManager.firstConfig?.itemToJson().toString()
            )
        }
        d.arguments = bd
        // When the dialog closes, an ad is loaded without showing it while fewer than 5 ads have
        // been counted.
        d.dismissListener = object : ActivityListener {
            override fun onActivityReady(activity: FragmentActivity) {
                if (WalletManager.adCount < 5) {
                    loadAd(false)
                }
            }
        }
        d.show(supportFragmentManager, Strings.decode("", ""))
    }

    private fun loadAd(show: Boolean) {
        // Uses slot 1020; on success the slot is released before the ad is shown in adContainer,
        // and DismissAdListener receives the show flag.
        AdSlotManager.instance.requestAd(
            1020, listener = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    AdSlotManager.instance.releaseAd(1020)
                    adFlyweight.showAd(
                        this@CoinWalletActivity,
                        binding.adContainer,
                        DismissAdListener(this@CoinWalletActivity, show)
                    )
                }

                override fun onAdFailed() {
                    // Allowing state loss lets the dismiss run even after the activity has saved
                    // its state.
                    bottomDialogLazy.dismissAllowingStateLoss()
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Reports an event first. Logged-in users get a loading dialog whose dismissal requests a slot
     * 2000 ad; slot 2000 is released as soon as that dialog is shown. Others get an
     * EmpowerFragment with a ConfirmListener.
     */
    private fun checkAndShowPrompt() {
        ReportManager.reportEvent(Strings.decode("", ""))
        if (AdLoginManager.instance.isLoggedIn()) {
            showLoading(Strings.decode("", ""))
            val fragment = LoadingDialogFragment()
            fragment.dismissListener = object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    ReportManager.reportFollowUp(Strings.decode("", ""))
                    AdSlotManager.instance.requestAd(
                        2000,
                        listener = AdFlyweightListener(this@CoinWalletActivity),
                        scope = lifecycleScope
                    )
                }
            }
            fragment.show(supportFragmentManager, Strings.decode("", ""))
            AdSlotManager.instance.releaseAd(2000)
        } else {
            val fragment = EmpowerFragment()
            fragment.setEmpowerListener(ConfirmListener(fragment))
            fragment.show(supportFragmentManager, Strings.decode("", ""))
        }
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onHelpClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        WebViewActivity.start(
            this,
            Strings.decode("", "")
        )
    }

    private fun onHistoryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val intent = Intent(this, WithdrawalHistoryActivity::class.java)
        startActivity(intent)
    }

    private fun onRefreshClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The process-wide lifecycle owner lets ShowDialogAction keep running on IO after this
        // activity finishes.
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes
            .scopeOf("", "", owner, owner)
            .launch(Dispatchers.IO) {
                ShowDialogAction()
            }
    }

    private fun onCollectClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The tip flag routes the first tap to the EmpowerFragment and is then cleared, so later
        // taps reach the withdrawal logic.
        if (WalletManager.isTipEnabled) {
            SoundManager.playSound(R.raw.Baaaa5a938B)
            val fragment = EmpowerFragment()
            fragment.setEmpowerListener(ConfirmListener(fragment))
            fragment.show(supportFragmentManager, Strings.decode("", ""))
            WalletManager.disableTip()
        } else {
            // The bounds check skips taps before the item list has loaded.
            if (coinAdapterLazy.selectedPosition < coinAdapterLazy.items.size) {
                val item = coinAdapterLazy.items[coinAdapterLazy.selectedPosition]
                // Novice items with fewer than 5 ads counted open the fallback dialog. With 5 or
                // more, the prompt opens if the first config's coin, remain and canWithDraw checks
                // pass, otherwise the withdraw dialog. Other items open the prompt when the
                // withdraw amount covers their cash and they have a flag; otherwise a hint appears
                // and a slot 2000 ad loads into adContainer.
                if (item.fakeNovice || item.novice) {
                    if (WalletManager.adCount >= 5) {
                        if (WalletManager.firstConfig != null &&
                            WalletManager.balanceFlow.value >= WalletManager.firstConfig!!.coin &&
                            (WalletManager.firstConfig?.remain ?: 0) > 0 &&
                            WalletManager.firstConfig?.additional?.canWithDraw == true
                        ) {
                            checkAndShowPrompt()
                        } else {
                            WithdrawDialog.show(
                                supportFragmentManager,
                                coinAdapterLazy.items[coinAdapterLazy.selectedPosition]
                            )
                        }
                    } else {
                        showWithdrawDialog()
                    }
                } else {
                    if (WalletManager.withdrawAmountFlow.value >= item.cash && item.flag != null) {
                        checkAndShowPrompt()
                    } else {
                        showHintDialog()
                        AdSlotManager.instance.requestAd(
                            2000,
                            listener = AdLoadListener(this, binding.adContainer),
                            scope = lifecycleScope
                        )
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the normal back handling, a WalletFlag is posted on the bus with a delay of 0.
        val flag = WalletFlag("")
        val eventBus = ServiceLocator.get(EventBus::class.java)
        eventBus.post(WalletFlag::class.java.name, flag, 0L)
    }

    /**
     * These helpers let other classes reach the private animation, dialog and adapter members.
     */
    companion object {
        fun animateCoinsOf(activity: CoinWalletActivity, coinNum: Int) = activity.animateCoins(coinNum)

        fun showWithdrawDialogOf(activity: CoinWalletActivity) = activity.showWithdrawDialog()

        fun getAdapterFrom(activity: CoinWalletActivity) = activity.coinAdapterLazy
    }
}
