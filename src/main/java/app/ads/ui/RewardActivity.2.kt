/*
 * Runs a full-screen withdraw page: a balance line, a three-column grid of withdraw options, a
 * claim button and a withdraw button, with taps routed to ad requests, login or dialogs. Data
 * comes from flows collected in lifecycle scopes (preset items, the wallet's withdraw amount and
 * the withdraw table's rows), each passed to a collector built with this activity. Picking an
 * option calls back into onWithdrawItem, which checks the same amount-versus-cash rule as the
 * withdraw click. Animators started in initViews are kept with bounceAnimator so that onDestroy
 * can cancel them before posting a WalletFlag on the event bus.
 */
package app.ads.ui

import IxveTor.ActivityListener
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseBindingFragment2
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import JaldaDor.ErrorReporter
import eventbus.EventBus
import eventbus.ServiceLocator
import binding.RewardBinding
import display.ActivityUtils
import ads.action.EventReporter as Analytics
import ads.loader.AdManager
import account.deletion.AdLoginManager
import account.deletion.DialogView
import app.net2.ServerClock
import app.permission.ToastHelper
import app.permission.truncateToHour
import app.reward.AppServices
import app.util.StringDecoder
import app.webpage.WebViewActivity
import app.ads.ui.WithdrawDialogs
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs

import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers

class RewardActivity : BaseHintActivity(), WithdrawItemCallback, DialogView {

    /**
     * Built lazily on first use; this activity is passed as both constructor arguments.
     */
    private val adapter: WalletListAdapter2 by lazy { WalletListAdapter2(this, this) }

    /**
     * Holds every looping animator started in initViews so onDestroy can cancel them; an animator
     * started without being added here is not cancelled there.
     */
    private val loopAnimators = mutableListOf<ValueAnimator>()

    /**
     * Scales the claim button 1 → 1.1 → 1 over 1300 ms, repeating forever. It is created with the
     * activity but is only started or ended by the claim-state check in initViews, and it is
     * cancelled in onDestroy.
     */
    private val bounceAnimator: ValueAnimator =
        ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
            duration = 1300
            interpolator = BounceInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                viewBinding.claimButton.scaleX = value
                viewBinding.claimButton.scaleY = value
            }
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

    /**
     * Created once, under a lock, on first access; the same instance is returned by
     * getViewBinding.
     */
    private val viewBinding: RewardBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RewardBinding(this) }
    private val presenter: PresetListViewModel by viewModels()
    override fun getViewBinding() = viewBinding
    override fun getPresenter() = presenter

    override fun getDefaultOrientation(): Int
        = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED



    /**
     * The button shows as enabled only when the withdraw amount, truncated to Int, reaches the
     * item's cash and the item's flag is non-null; for example, an amount of 300 against cash 500
     * gives the disabled image. notifyDataSetChanged then rebinds every cell.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItemData) {
        val coins = WalletManager.instance.withdrawAmountFlow.value.toInt()
        if (coins >= withdrawItemData.cash && withdrawItemData.flag != null) {
            viewBinding.withdrawButton.setImageResource(R.drawable.btn_withdraw_enabled)
        } else {
            viewBinding.withdrawButton.setImageResource(R.drawable.btn_withdraw_disabled)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onShow(){
    }
    override fun onDismiss2(){

    }

    override fun getScreenName(): String
        = StringDecoder.decode("", "")


    override fun initViews() {
        ActivityUtils.applyStatusBar(this, Color.WHITE, 0xFF, true)
        // The window fills the whole screen and nothing behind it is dimmed.
        window.setDimAmount(0f)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Pushes the title bar down by the status-bar height so it starts below the status bar.
        val params = viewBinding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, ActivityUtils.getStatusBarHeight(this), 0, 0)

        viewBinding.titleBar.setTitleRes(R.string.withdraw_title)
        viewBinding.titleBar.refresh()

        viewBinding.historyEntry.setOnClickListener {
            Analytics.EventReporter.instance.recordAndForwardNinth(StringDecoder.decode("", ""))
            startActivity(Intent(this, WithdrawalHistoryActivity::class.java))
        }

        viewBinding.ruleEntry.setOnClickListener {
            WebViewActivity.start(
                this,
                StringDecoder.decode("", "")
            )
        }


        // launchWhenResumed pauses collection while the page is not resumed, so preset items reach
        // MarqueeTextCollector only while it is in front.
        lifecycleScope.launchWhenResumed {
            presenter.items.collect(MarqueeTextCollector(this@RewardActivity))
        }

        // Each OAuthResponse posted while the activity is at least CREATED is handled on the main
        // thread, which completes the login that ensureLoggedIn starts with sendAuthRequest.
        ServiceLocator.EventBusHolder.get(EventBus::class.java).subscribe(this, OAuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            WxLoginManager.instance.handleAuthResponse(this,it,this)
        }

        lifecycleScope.launchWhenCreated {
            WalletManager.instance.withdrawAmountFlow.collect(CounterCollector(this@RewardActivity))
        }

        // Set once from the flow's current value divided by the local multiplier; for example,
        // 1500 with a multiplier of 100 shows "15.0".
        viewBinding.balanceText.text = (WalletManager.instance.withdrawAmountFlow.value.toFloat() / AppServices.TaskCoordinator.instance.localManager.multiplier).toString()
        lifecycleScope.launchWhenCreated {
            WithdrawDatabaseHolder.instance.dao.observeAll().collect(ItemListCollector(this@RewardActivity))
        }

        viewBinding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.grid_spacing).toInt()
        // Three columns, with the same spacing used for both the horizontal and vertical gaps.
        viewBinding.recyclerView.addItemDecoration(GridSpacingDecoration(3, spacing, spacing, false))

        viewBinding.claimButton.setOnClickListener {
            onClaimClick()
        }

        // The withdraw button shrinks to 0.9 and back, 350 ms each way.
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                viewBinding.withdrawButton.scaleX = value
                viewBinding.withdrawButton.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
            start()
            loopAnimators += this
        }


        // The reward icon shrinks to nothing and grows back, 350 ms each way.
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                viewBinding.rewardIcon.scaleX = value
                viewBinding.rewardIcon.scaleY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
            start()
            loopAnimators += this
        }

        // Shifts the coin icon diagonally by the same value on x and y, reversing every 350 ms.
        ValueAnimator.ofFloat(50f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                viewBinding.coinIcon.translationX = value
                viewBinding.coinIcon.translationY = value
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
            start()
            loopAnimators += this
        }


        // The claim counts as done only when zeroTime equals the current server hour plus
        // 86,400,000 ms (24 hours). For example, at 10:37 the hour is 10:00, and the claim is done
        // only if zeroTime is 10:00 the next day. Otherwise the button is re-enabled and pulses.
        if (AppServices.TaskCoordinator.instance.zeroTime == truncateToHour(ServerClock.getServerTimeMillis()) + 86400000){
            viewBinding.claimButton.setImageResource(R.drawable.btn_claim_done)
            viewBinding.claimButton.isEnabled = false
            bounceAnimator.end()
        } else {
            viewBinding.claimButton.setImageResource(R.drawable.btn_claim)
            viewBinding.claimButton.isEnabled = true
            bounceAnimator.start()
        }

        // Novice items need adCount of at least 5; with that, enough balance plus remaining quota
        // and canWithDraw go to login, and anything else opens the novice dialog. Fewer ads open
        // the fallback dialog. Other items use the same rule as onWithdrawItem, or else show the
        // hint and request an ad.
        viewBinding.withdrawButton.setOnClickListener {
            val item = adapter.items[adapter.selectedPosition]
            if (item.fakeNovice || item.novice) {
                val wallet = WalletManager.instance
                if (wallet.adCount >= 5) {
                    val firstItem = wallet.firstConfig
                    // This stays false when firstConfig is null, so the login branch cannot be
                    // taken.
                    var balance = false
                    if (firstItem != null) {
                        balance = WalletManager.instance.balanceFlow.value.toInt() >= firstItem.coin
                    }
                    if (balance && (wallet.firstConfig?.remain ?: 0) > 0 && wallet.firstConfig?.additional?.canWithDraw == true) {
                        ensureLoggedIn()
                        return@setOnClickListener
                    }
                    WithdrawDialogs.NoviceWalletDialog.show(supportFragmentManager, adapter.items[adapter.selectedPosition])
                } else {
                    val wallet: BaseBindingFragment2<*> = TaskDialogs.newFallbackDialog()
                    // The Bundle comes from a lambda that is invoked immediately; when firstConfig
                    // is null, toString() on the null result stores the text "null".
                    wallet.arguments ={
                        Bundle().apply {
                            val firstItem = WalletManager.instance.firstConfig
                            putString(StringDecoder.decode("", ""), firstItem?.let { itemToJson(it) }.toString())
                        }
                    }()
                    wallet.setController(WalletItemCallback(this))
                    wallet.show(supportFragmentManager, StringDecoder.decode("", ""))
                }
            } else {
                val coins = WalletManager.instance.withdrawAmountFlow.value.toInt()
                if (coins >= item.cash && item.flag != null) {
                    ensureLoggedIn()
                } else {
                    showHintDialog()
                    // The hint dialog stays up while the ad loads, and AdLoadCallback receives
                    // this activity.
                    AdManager.AdSlotManager.companion.getInstance().requestAd(2000, callback = AdLoadCallback(this), scope = lifecycleScope)
                }
            }
        }
    }

    /**
     * When logged in, it shows loading text, opens a loading dialog that requests the ad once its
     * activity is ready, and refreshes the same slot at once. Otherwise it sends an auth request,
     * whose reply comes back through the OAuthResponse subscription.
     */
    private fun ensureLoggedIn(){
        if (AdLoginManager.instance.isLoggedIn()) {
            showLoading(StringDecoder.decode("", ""))
            val loadingDialog: BaseBindingDialogFragment = LoadingDialogFragment()
            loadingDialog.controller = object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    AdManager.AdSlotManager.companion.getInstance().requestAd(2000,
                        callback = SlotAdReadyCallback(this@RewardActivity), scope = lifecycleScope)
                }
            }
            loadingDialog.show(supportFragmentManager, StringDecoder.decode("", ""))

            AdManager.AdSlotManager.companion.getInstance().refreshAd(2000)
        } else {
            WxLoginManager.instance.sendAuthRequest(this)
        }
    }

    /**
     * Uses the same hint-then-request pattern as the withdraw fallback, but with
     * RewardAdReadyCallback.
     */
    private fun onClaimClick(){
        showHintDialog()
        AdManager.AdSlotManager.companion.getInstance().requestAd(2000, callback = RewardAdReadyCallback(this), scope = lifecycleScope)
    }

    /**
     * Here this only closes the loading dialog.
     */
    override fun isBroadcastEnabled() {
        dismissLoadingDialog()
    }

    /**
     * Closes the loading dialog, then passes ToastHelper to ErrorReporter.
     */
    override fun onDetach() {
        dismissLoadingDialog()
        ErrorReporter.report("", "", ToastHelper.instance)
    }

    /**
     * super is not called, so back does not finish the activity here; instead an AdDialogFragment
     * opens with one boolean argument set to true.
     */
    override fun onBackPressed() {
        AdDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(StringDecoder.decode("", ""), true)
            }
        }.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Both the bounce animator and every stored loop animator are cancelled, and then a WalletFlag
     * event is posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        bounceAnimator.cancel()
        loopAnimators.forEach { it.cancel() }
        ServiceLocator.EventBusHolder.get(EventBus::class.java).post(
            WalletFlag::class.java.name, WalletFlag(""), 0)
    }

    override fun onResume() {
        super.onResume()
    }
}
