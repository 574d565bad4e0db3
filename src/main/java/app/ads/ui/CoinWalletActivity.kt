package app.ads.ui

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import analytics.ReportManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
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
import app.launch.SplashViewModel
import app.permission.AppGlobals
import app.permission.hideView
import app.permission.showView
import app.reward.TaskCoordinator
import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings
import app.wallet.withdraw.WithdrawDialog
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import IxveTor.ActivityListener
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import base.LifecycleScopes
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
    private val binding: ActivityCoinWalletBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityCoinWalletBinding.inflate(layoutInflater)
    }
    private val coinAdapterLazy by lazy {
        WalletV2SelectAdapter(this, this)
    }
    private var widgetManager: AppWidgetManager? = null
    private val viewModel: SplashViewModel by viewModels()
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
        AdSlotManager.instance.releaseAd(2000)
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.helpButton.setOnClickListener { onHelpClicked(it) }
        binding.historyButton.setOnClickListener { onHistoryClicked(it) }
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
        eventBus.subscribe(
            this, OAuthResponse::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) {
            if (TaskDialogs.getChannelName() == Strings.decode("", "")) {
                WxLoginManager.handleAuthResponse(
                    this@CoinWalletActivity, it,
                    object : LoginCallback {
                        override fun onSuccess(token: String) {
                            dismissLoadingDialog()
                        }

                        override fun onFailure(code: Int, msg: String) {
                            dismissLoadingDialog()
                            showCustomDialog(
                                "登录失败，请重试", onPositive = {
                                    startActivity(
                                        Intent(
                                            this@CoinWalletActivity,
                                            LoginActivity::class.java
                                        )
                                    )
                                }, onNegative = { finish() })
                        }
                    })
            } else {
                WxLoginManager.handleAuthResponse(this@CoinWalletActivity, it, null)
            }
        }
        lifecycleScope.launchWhenCreated {
            WalletManager.balance.collect { balance ->
                binding.balanceText.text = (
                        balance
                                .toFloat() / TaskCoordinator.getLocalManager()
                            .getMultiplier()
                            ).toString()
            }
        }
        binding.balanceText.text =
            (WalletManager.balance.value.toFloat() /
                    TaskCoordinator.getLocalManager().getMultiplier())
                .toString()
        lifecycleScope.launchWhenCreated {
            WithdrawDatabaseHolder.getDao().observeAll().collect {
                coinAdapterLazy.apply {
                    this.items = it
                }
            }
        }
        binding.recyclerView.adapter = coinAdapterLazy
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
        taskEventBus.subscribe(
            this,
            TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { record ->
            lifecycleScope.launch {
                taskResultDialog(
                    record, onFinish = {
                        if (it) {
                            this@CoinWalletActivity.finish()
                        }
                    }, onNegative = {
                        this@CoinWalletActivity.finish()
                    },
                    onPositive = {
                        if (WalletManager.canWithDraw) {
                            showWithdrawDialog()
                        }
                    })
            }
        }
    }

    override fun onWithdrawItem(withdrawItemData: WithdrawItemData) {
        if (WalletManager.balance.value >= withdrawItemData.cash &&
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
    override fun getPresenter(): SplashViewModel
        = viewModel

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
        if (WalletManager.isGuideEnabled) {
            SoundManager.playSound(R.raw.B980cc6cccB)
            WalletManager.disableGuide()
        }
        val d = TaskDialogs.newFallbackDialog()
        d.controller = object : WalletItemCallback {
            override fun onWalletItem(walletItemData: CoinBalance?) {
                // The first withdrawal goes through the prompt once enough coins are collected.
                if (WalletManager.firstConfig != null &&
                    WalletManager.coins.value >= WalletManager.firstConfig!!.coin &&
                    (WalletManager.firstConfig?.remain ?: 0) > 0 &&
                    WalletManager.firstConfig?.extra?.canWithDraw == true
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
        val bd = Bundle().apply {
            putString(
                Strings.decode("", ""),
                WalletManager.firstConfig?.itemToJson().toString()
            )
        }
        d.arguments = bd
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
        AdSlotManager.instance.requestAd(
            1020, listener = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    AdSlotManager.instance.releaseAd(1020)
                    adFlyweight.showAd(
                        this@CoinWalletActivity,
                        binding.adContainer,
                        object : AdInteractionListener {
                            override fun onAdReady(adPlaceholder: View, adType: String?) {
                                if (adType == "HUAWEI" && show) {
                                    lifecycleScope.launch {
                                        bottomDialogLazy.show(
                                            supportFragmentManager,
                                            Strings.decode("", "")
                                        )
                                    }
                                }
                            }

                            override fun onAdClicked() {
                            }

                            override fun onAdFailed() {
                                bottomDialogLazy.dismissAllowingStateLoss()
                            }
                        }
                    )
                }

                override fun onAdFailed() {
                    bottomDialogLazy.dismissAllowingStateLoss()
                }
            },
            scope = lifecycleScope
        )
    }

    private fun checkAndShowPrompt() {
        ReportManager.reportEvent(Strings.decode("", ""))
        if (AdLoginManager.isLoggedIn) {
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
            fragment.empowerListener = object : EmpowerListener {
                override fun onConfirm() {
                    fragment.dismiss()
                    TaskDialogs.showLoginDialog(fragment.requireActivity())
                }

                override fun onCancel() {

                }

            }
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
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes
            .scopeOf("", "", owner, owner)
            .launch(Dispatchers.IO) {
                AdLoginManager.readState().catch {
                    if (it is TaskLoggedOut) {
                        showCustomDialog(
                            "",
                            onPositive = {
                                startActivity(
                                    Intent(
                                        this@CoinWalletActivity,
                                        LoginActivity::class.java
                                    )
                                )
                            })
                    }
                }.collect {
                    binding.progressText.text = it.user?.dailyCheck?.days.toString()
                    binding.progressBar.progress = it.user?.dailyCheck?.days ?: 0
                }
            }
    }

    private fun onCollectClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (WalletManager.isTipEnabled) {
            SoundManager.playSound(R.raw.Baaaa5a938B)
            val fragment = EmpowerFragment()
            fragment.empowerListener = object : EmpowerListener {
                override fun onConfirm() {
                    fragment.dismiss()
                    TaskDialogs.showLoginDialog(fragment.requireActivity())
                }

                override fun onCancel() {

                }
            }
            fragment.show(supportFragmentManager, Strings.decode("", ""))
            WalletManager.disableTip()
        } else {
            if (coinAdapterLazy.selectedPosition < coinAdapterLazy.items.size) {
                val item = coinAdapterLazy.items[coinAdapterLazy.selectedPosition]
                if (item.fakeNovice || item.novice) {
                    if (WalletManager.adCount >= 5) {
                        if (WalletManager.firstConfig != null &&
                            WalletManager.coins.value >= WalletManager.firstConfig!!.coin &&
                            (WalletManager.firstConfig?.remain ?: 0) > 0 &&
                            WalletManager.firstConfig?.extra?.canWithDraw == true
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
                    if (WalletManager.balance.value >= item.cash && item.flag != null) {
                        checkAndShowPrompt()
                    } else {
                        showHintDialog()
                        AdSlotManager.instance.requestAd(
                            2000,
                            listener = AdLoadListener(this),
                            scope = lifecycleScope
                        )
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val flag = WalletFlag("")
        val eventBus = ServiceLocator.get(EventBus::class.java)
        eventBus.post(WalletFlag::class.java.name, flag, 0L)
    }
}
