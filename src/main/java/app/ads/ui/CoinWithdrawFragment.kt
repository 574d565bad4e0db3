/*
 * Shows a full-screen dialog with a three-column grid of withdrawal options, the current withdraw
 * amount, and the steps that follow a withdrawal attempt. initViews wires the clicks, subscribes
 * to OAuthResponse and TaskRecord events on the shared EventBus, and starts coroutines that feed
 * WalletManager.withdrawAmountFlow into coin dialogs and the dao's item list into the adapter.
 * Pressing the action image routes on the selected item: novice items go to the wallet dialog, the
 * login prompt or NoviceWalletDialog; other items either prompt login or request an ad. The guide
 * tour always ends in showWalletDialog. Dismissing that dialog, or destroying this fragment, can
 * load another ad.
 */
package app.ads.ui

import account.deletion.AdLoginManager
import account.deletion.DialogView
import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.animation.createScalePulseAnimator
import eventbus.EventBus
import eventbus.ServiceLocator
import app.databinding.CoinWithdrawBinding
import databinding.WalletItemLayoutBinding
import app.permission.ToastHelper as ErrorReporter
import com.binioter.guideview.Component as GuideComponent
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.showView
import app.reward.TaskCoordinator
import app.sound.SoundPlayer
import app.taskreward.TaskRecord
import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import app.util.StringDecoder
import app.wallet.withdraw.NoviceWalletDialog
import app.webpage.WebViewActivity
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import app.ads.ui.WalletListAdapter as WithdrawAdapter
import app.ads.ui.ActivityLaunchListener as LoginDialogView
import app.ads.ui.AdCallback as CoinAdLoadCallback
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's WithdrawItemCallback through onWithdrawItem and as a DialogView through
 * isBroadcastEnabled, onShow and onDismiss2.
 */
class CoinWithdrawFragment : BaseBindingDialogFragment<CoinWithdrawBinding>(), WithdrawItemCallback,DialogView {

    /**
     * Lazy because requireActivity is only valid once attached; passing this as onItemSelected
     * makes every selection call onWithdrawItem.
     */
    val adapter: WithdrawAdapter by lazy {
        WithdrawAdapter(requireActivity(), onItemSelected = this)
    }

    override fun getScreenName(): String
        = StringDecoder.decode("", "")
    override fun getDimAmount(): Float
        = 0.85f
    override fun getWindowWidth() = -1
    override fun getWindowHeight() = -1
    /**
     * The JvmName keeps this getter's JVM signature from clashing with the overridden
     * getScreenName method.
     */
    private val screenName @JvmName("screenNameValue") get() = getScreenName()

    /**
     * Three columns, matching the span count given to GridSpacingDecoration; showGuideTour also
     * reads the cells at positions 0 to 3 through this manager.
     */
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireActivity(), 3)
    }

    private var appWidgetManager: AppWidgetManager?= null
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CoinWithdrawBinding {
        return CoinWithdrawBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        // Slot id 2000 is the same one requested later by onWithdrawAction and by the loading
        // dialog in showLoginPrompt.
        AdSlotManager.getInstanceLazy().refreshAd(2000)
        binding.withdrawButton.setOnClickListener {
            onWithdrawClicked(it)
        }
        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }

        createScalePulseAnimator(
            binding.actionImage
        ).start()

        // Both branches pass the event to WxLoginManager. Only a matching channel adds a
        // LoginDialogView wrapping this fragment. The cast requires the host activity to be a
        // BaseHintActivity.
        ServiceLocator.instance.get(EventBus::class.java).subscribe(
            this,
            OAuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            sticky = false
        ) { event: OAuthResponse ->
            if (TaskDialogs.channelName == StringDecoder.decode("", "")) {
                WxLoginManager.instance.handleAuthResponse(
                    requireActivity() as BaseHintActivity,
                    event,
                    LoginDialogView(this)
                )
            } else {
                WxLoginManager.instance.handleAuthResponse(
                    requireActivity() as BaseHintActivity,
                    event,
                    null
                )
            }
        }

        // Every emitted amount goes to addCoins, which waits for the resumed state before showing
        // its dialog.
        lifecycleScope.launchWhenCreated {
           WalletManager.withdrawAmountFlow.collect {
               addCoins(it)
           }
        }

        // Set once from the raw amount scaled by the multiplier; for example, 1500 with a
        // multiplier of 10000 gives "0.15". The collector above does not update this text.
        binding.amountText.setText((WalletManager.withdrawAmountFlow.value.toFloat() / TaskCoordinator.instance.localManager.multiplier).toString())

        lifecycleScope.launchWhenCreated {
            WithdrawDatabaseHolder.instance.dao.getAllItems().collect { list ->
                adapter.submitList(list, true)
            }
        }

        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = layoutManager

        val spacing = resources.getDimension(R.dimen.spacing_large).toInt()
        // The same truncated pixel spacing is used for both the horizontal and the vertical gaps
        // between the three columns.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(3, spacing, spacing, false))

        binding.actionImage.setOnClickListener {
                onWithdrawAction(it)
        }

        // When the popup flag is off, an ad is loaded and shown after one second. When it is on,
        // the guide tour instead comes from showPopupIfNeeded, and that tour turns the flag off
        // for later openings.
        lifecycleScope.launch {
            if (!WalletManager.instance.isPopupEnabled) {
                delay(1000L)
                loadAd(true)
            }
        }

        // Subscribed only while at least STARTED; each record is handled in its own coroutine.
        ServiceLocator.instance.get(EventBus::class.java)
            .subscribe(
                this,
                TaskRecord::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                sticky = false
            ) { event: TaskRecord ->
                lifecycleScope.launch {
                    handleTaskRecord(event,this@CoinWithdrawFragment)
                }
            }
    }

    private fun addCoins(coinNum: Int) {
        // launchWhenResumed suspends until the fragment is resumed, so a coin dialog is never
        // started while paused. The lambda receives the coroutine scope.
        lifecycleScope.launchWhenResumed {
            ShowCoinDialogLambda(coinNum,  this@CoinWithdrawFragment)(this)
        }
    }

    // A task record for this screen shows the coins it brought.
    private fun handleTaskRecord(event: TaskRecord, fragment: CoinWithdrawFragment) = TaskMessageLambda(event, fragment)()
    /**
     * These public one-liners forward to private or inherited members, so objects that hold this
     * fragment can drive it.
     */
    fun handleTaskMessage(coinNum: Int) = addCoins(coinNum)
    fun hideLoading() = notifyHostClosed()
    fun showMessage(text: String) = showHintText(text)
    fun applyTopItem(item: WithdrawItem) = onWithdrawItem(item)
    fun showPopupIfNeeded() = showGuideTour()
    fun finishAfterReward() = dismissAllowingStateLoss()

    companion object {
        // Lets outside helpers reach the view binding of a given fragment instance.
        fun getBinding(fragment: CoinWithdrawFragment) = fragment.binding
    }

    /**
     * Kept so the guide's own button can dismiss the guide; it is assigned before the guide is
     * shown.
     */
    private var guideView: Guide?= null
    private fun showWalletDialog() {
        val investmentDialog =
            TaskDialogs.newFallbackDialog()
        val args = Bundle()
        // When firstConfig is null, the safe call yields null and toString() stores the text
        // "null".
        args.putString(
            StringDecoder.decode("", ""),
            WalletManager.instance.firstConfig?.toArgumentString().toString()
        )
        investmentDialog.arguments = args

        investmentDialog.controller = object : WalletItemCallback {
            override fun onWalletItem(walletItemData: CoinBalance?) {
                val cash = WalletManager.instance
                // The elvis binds tighter than >=, so a missing coin compares the balance against
                // 0. For example, coin 300, balance 500, remain 1 and canWithDraw true lead to the
                // login prompt; remain 0 opens NoviceWalletDialog.
                if (cash.firstConfig != null && WalletManager.balanceFlow.value >= cash.firstConfig?.coin ?: 0
                    &&
                    (cash.firstConfig?.remain ?: 0) > 0 &&
                    cash.firstConfig?.additional?.canWithDraw == true) {
                    showLoginPrompt()
                } else {
                    NoviceWalletDialog.show(
                        investmentDialog.childFragmentManager,
                        adapter.items[adapter.selectedPosition]
                    )
                }
            }
        }

        investmentDialog.setOnDialogDismissListener(object :
            ActivityListener {
            override fun onActivityReady(activity: FragmentActivity) {
                // After the dialog closes, a non-showing ad load happens only while fewer than
                // five ads have been counted.
                if (WalletManager.instance.adCount < 5) {
                    loadAd(false)
                }
            }
        })

        investmentDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    private fun showGuideTour() {
        EventReporter.instance.recordAndForwardSeventh(screenName + StringDecoder.decode("", ""))

        SoundPlayer.play(R.raw.guide_sound)

        // findViewByPosition returns null for cells not laid out yet, so fewer than four cells may
        // be highlighted.
        val guideBuilder = GuideBuilder()
            .setTargetViews(
                layoutManager.findViewByPosition(0),
                layoutManager.findViewByPosition(1),
                layoutManager.findViewByPosition(2),
                layoutManager.findViewByPosition(3)
            )
            .setAlpha(216)
            .setHighTargetPadding(20)
            .setOutsideTouchable(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }

                // Every way of closing the guide leads into showWalletDialog.
                override fun onDismiss() {
                    EventReporter.instance.recordAndForwardSeventh(screenName + StringDecoder.decode("", ""))
                    showWalletDialog()
                }
            })
            .addComponent(CoinPopupViewProvider())
            .addComponent(object : GuideComponent {

                override fun createView(inflater: LayoutInflater): View {
                    val binding = WalletItemLayoutBinding.inflate(inflater)
                    // Dismissing through guideView triggers the onDismiss listener above, which
                    // records a second event and opens the wallet dialog.
                    binding.gotItButton.setOnClickListener {
                        EventReporter.instance.recordAndForwardSeventh(screenName + StringDecoder.decode("", ""))
                        guideView?.dismiss()
                    }
                    return binding.root
                }

                override fun getGravity(): Int {
                    return 32
                }

                override fun getAnchor(): Int {
                    return 4
                }

                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 30
                }
            })
        guideView = guideBuilder.createGuide()
        guideView?.show(requireActivity(), binding.adContainer)
        // Turning the popup off here means the one-second ad path in initViews runs on later
        // openings.
        WalletManager.instance.disablePopup()
    }

    private fun loadAd(show: Boolean) {
        // Slot 1020 is refreshed as soon as an ad loads. The show flag travels into CoinAdListener
        // unchanged. Failures are ignored.
        AdSlotManager.getInstanceLazy().requestAd(
            1020, 0, 0,
            object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    AdSlotManager.getInstanceLazy().refreshAd(1020)
                    adFlyweight.showAd(requireActivity(), binding.adContainer, CoinAdListener(show,this@CoinWithdrawFragment))
                }

                override fun onAdFailed() {

                }
            },
            lifecycleScope
        )
    }

    /**
     * Logged-in users get a hint and a loading dialog. When that dialog is dismissed, slot 2000 is
     * requested with CoinAdLoadCallback. Other users get EmpowerFragment with ConfirmCallback.
     */
    private fun showLoginPrompt() {
        EventReporter.instance.recordAndForwardFifth(StringDecoder.decode("", ""))
        if(AdLoginManager.instance.isLoggedIn) {
            showHintText(StringDecoder.decode("", ""))
            val dialog = LoadingDialogFragment()
            dialog.dismissListener =  object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    EventReporter.instance.recordAndForwardTenth(StringDecoder.decode("", ""))
                    AdSlotManager
                        .getInstanceLazy().requestAd(
                            2000, 0, 0,
                            CoinAdLoadCallback(this@CoinWithdrawFragment),
                            lifecycleScope
                        )
                }
            }

            dialog.show(
                requireActivity().supportFragmentManager,
                StringDecoder.decode("", "")
            )
            // This runs right after the loading dialog is shown, before its dismissal issues the
            // request.
            AdSlotManager.getInstanceLazy().refreshAd(2000)
        } else {
            val dialog = EmpowerFragment()
            dialog.setEmpowerListener(ConfirmCallback(dialog))
            dialog.show(
                requireActivity().supportFragmentManager,
                StringDecoder.decode("", "")
            )
        }
    }

    private fun onWithdrawClicked(view: View) {
        // The withdraw button only opens a web page; withdrawal attempts start from the action
        // image in onWithdrawAction.
        WebViewActivity.start(requireActivity(), StringDecoder.decode("", ""))
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onWithdrawAction(view: View) {
        // With an empty list, or a selection past the end, nothing happens.
        if (adapter.selectedPosition < adapter.items.size) {
            val cash = adapter.items[adapter.selectedPosition]
            if (cash.fakeNovice || cash.novice) {
                // Novice items open the wallet dialog until five ads are counted, then follow the
                // same firstConfig test as the wallet dialog's callback.
                if (WalletManager.instance.adCount < 5) {
                    showWalletDialog()
                } else if (WalletManager.instance.firstConfig != null && WalletManager.balanceFlow.value >=
                    WalletManager.instance.firstConfig?.coin ?: 0 && (WalletManager.instance.firstConfig?.remain
                        ?: 0) > 0 && WalletManager.instance.firstConfig?.additional?.canWithDraw == true
                ) {
                    showLoginPrompt()
                } else {
                    NoviceWalletDialog.show(requireActivity().supportFragmentManager, cash)
                    return
                }
            } else if (WalletManager.withdrawAmountFlow.value >= cash.cash && cash.flag != null) {
                showLoginPrompt()
            } else {
                notifyHostPaused()
                AdSlotManager.getInstanceLazy().requestAd(
                    2000, 0, 0,
                    CoinAdLoadCallback(this),
                    lifecycleScope
                )
            }
        }
    }


    override fun isBroadcastEnabled() {
        // The DialogView callback only tells the host that this screen closed.
        notifyHostClosed()
    }

    fun onFailure() {
        notifyHostClosed()
        ErrorReporter.report("", "", ToastHelper.instance)
    }

    override fun onShow() {}

    override fun onDismiss2() {}

    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        // Uses the same reachability test as onWithdrawAction's regular branch: the hint hides
        // only when the amount covers the item and its flag is set.
        if (WalletManager.withdrawAmountFlow.value >= withdrawItemData.cash && withdrawItemData.flag != null) {
            binding.hintView.hideView()
        } else {
            binding.hintView.showView()
        }
        // Redraws every cell, not just the selected one.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts a WalletFlag under its class name with zero delay, then loads a non-showing ad
        // after the fragment is already destroyed.
        ServiceLocator.instance.get(EventBus::class.java).postDelayed(
            WalletFlag::class.java.name,
            WalletFlag(""),
            0
        )
        loadAd(false)
    }
}
