package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks as AdLogger
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.error.codes.BaseError
import IxveTor.ActivityListener
import IxveTor.BaseBindingFragment2
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import account.deletion.AdLoginManager
import account.deletion.DialogView
import ads.action.EventReporter as Analytics
import app.logging.LogChannel
import app.marquee.MarqueeAdapter
import app.net2.ServerClock
import app.permission.ToastHelper as ErrorReporter
import app.permission.truncateToHour
import app.reward.TaskCoordinator
import app.reward.dialog.ValueScaler
import app.reward2.AdEvent
import app.util.StringDecoder as Strings
import app.wallet.withdraw.NoviceWalletDialog
import app.webpage.WebViewActivity
import app.widget.TextUpdateListener
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import databinding.RewardBinding
import eventbus.EventBus
import eventbus.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import utils.ActivityUtils

class RewardActivity : BaseHintActivity(), WithdrawItemCallback, DialogView {

    /**
     * Collects the wallet item list from the database flow. It sorts each emission by ascending
     * weight, for example weights 3, 1, 2 become 1, 2, 3. It replaces the adapter contents and
     * then re-evaluates the withdraw button against the lowest-weight item. An empty emission
     * still clears the adapter but leaves the button image as it was.
     */
    class ItemListCollector(private val activity: RewardActivity) : FlowCollector<List<WalletItem>> {
        override suspend fun emit(value: List<WalletItem>) {
            // sortedBy is stable, so items with equal weight keep the order in which the flow
            // emitted them.
            val sorted = value.sortedBy { it.weight }
            activity.adapter.updateItems(sorted, true)
            if (sorted.isNotEmpty()) {
                activity.onWithdrawItem(sorted.first())
            }
        }
    }

    /**
     * Collects the withdraw amount and shows it divided by TaskCoordinator.multiplier. The first
     * write is plain text. Later writes animate over 400 ms from the number on screen to the
     * scaled new value.
     */
    class CounterCollector(private val activity: RewardActivity) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Empty text marks a balance that has never been shown. initViews also writes this
            // text, so which branch runs depends on whether that write happened before this
            // emission.
            if (activity.viewBinding.balanceText.text.isEmpty()) {
                activity.viewBinding.balanceText.text =
                    (value / TaskCoordinator.multiplier).toString()
            } else {
                val view = activity.viewBinding.balanceText
                // The start value is parsed from the label, so the label must always hold a plain
                // number. Only initViews and this collector write to it.
                ValueAnimator.ofFloat(
                    view.text.toString().toFloat(), ValueScaler.scale(TaskCoordinator, value)
                ).setDuration(400).apply {
                    val suffix = Strings.decode("", "") + Strings.decode("", "") + ""
                    interpolator = AccelerateInterpolator()
                    // TextUpdateListener receives the view and the suffix built above for every
                    // animation frame.
                    addUpdateListener(TextUpdateListener(view, suffix))
                }.start()
            }
        }
    }

    /**
     * Created on first access, so initViews, the collectors and the callbacks below all share one
     * adapter and its selectedPosition.
     */
    val adapter: WalletListAdapter2 by lazy { WalletListAdapter2(this, this) }

    /**
     * Holds the three endlessly repeating animators started in initViews so that onDestroy can
     * cancel them. Otherwise they would keep running and writing to the views.
     */
    private val loopAnimators = mutableListOf<ValueAnimator>()

    /**
     * Pulses the claim button between scale 1 and 1.1 every 1300 ms and repeats forever. initViews
     * starts it while a claim is available and ends it once the claim is used up, and onDestroy
     * cancels it.
     */
    val bounceAnimator: ValueAnimator =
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
    val animator get() = bounceAnimator

    /**
     * Inflated once on first access. The lock keeps a second thread from inflating another copy.
     */
    private val binding: RewardBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RewardBinding.inflate(layoutInflater) }
    /**
     * The JVM name keeps this getter from clashing with the getViewBinding() override below, which
     * a property named viewBinding would otherwise also generate.
     */
    @get:JvmName("typedViewBinding")
    val viewBinding get() = binding
    /**
     * Renamed for the same reason, because of the clash with getPresenter().
     */
    @get:JvmName("presenterValue")
    private val presenter: PresetListViewModel by viewModels()
    override fun getViewBinding() = binding
    override fun getPresenter() = presenter

    override fun getDefaultOrientation(): Int
        = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Shows the enabled image only when the withdraw amount, truncated with toInt(), covers the
     * item's cash and the item has a flag. With 150 coins, cash 100 and a flag, the button is
     * enabled; with cash 200 or a null flag it is disabled. The button stays clickable either way,
     * because the click handler repeats this check.
     */
    override fun onWithdrawItem(withdrawItemData: WithdrawItem) {
        val coins = WalletManager.withdrawAmountFlow.value.toInt()
        if (coins >= withdrawItemData.cash && withdrawItemData.flag != null) {
            viewBinding.withdrawButton.setImageResource(R.drawable.btn_withdraw_enabled)
        } else {
            viewBinding.withdrawButton.setImageResource(R.drawable.btn_withdraw_disabled)
        }
        // Redraws every row so that the adapter can reflect the newly chosen item.
        adapter.notifyDataSetChanged()
    }

    override fun onShow(){
    }
    override fun onDismiss2(){

    }

    override fun getScreenName(): String
        = Strings.decode("", "")


    override fun initViews() {
        ActivityUtils.setStatusBarColor(this, Color.WHITE, true)
        // No dim layer and a full-screen window, so the content covers the whole display.
        window.setDimAmount(0f)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The cast requires titleBar to sit directly in a ConstraintLayout. The top margin equal
        // to the status bar height keeps the title out from under the white status bar.
        val params = viewBinding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, ActivityUtils.getStatusBarHeight(this), 0, 0)

        viewBinding.titleBar.setText(R.string.withdraw_title)

        viewBinding.historyEntry.setOnClickListener {
            Analytics.EventReporter.instance.recordAndForwardNinth(Strings.decode("", ""))
            startActivity(Intent(this, WithdrawalHistoryActivity::class.java))
        }

        viewBinding.ruleEntry.setOnClickListener {
            WebViewActivity.start(
                this,
                Strings.decode("", "")
            )
        }


        // The marquee collects only while the activity is resumed, and each emission rebuilds its
        // adapter.
        lifecycleScope.launchWhenResumed {
            presenter.items.collect(MarqueeTextCollector(this@RewardActivity))
        }

        // Receives OAuthResponse events on the main thread while the activity is at least CREATED.
        // This is where the result of WxLoginManager.sendAuthRequest in ensureLoggedIn arrives,
        // and this activity serves as the DialogView for handling it.
        ServiceLocator.EventBusHolder.get(EventBus::class.java).subscribe(this, OAuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { response: OAuthResponse ->
            WxLoginManager.handleAuthResponse(this@RewardActivity, response, this@RewardActivity)
        }

        lifecycleScope.launchWhenCreated {
            WalletManager.withdrawAmountFlow.collect(CounterCollector(this@RewardActivity))
        }

        // Float division, so an amount of 250 with a multiplier of 100 is shown as 2.5.
        viewBinding.balanceText.text = (WalletManager.withdrawAmountFlow.value.toFloat() / TaskCoordinator.multiplier).toString()
        lifecycleScope.launchWhenCreated {
            WithdrawDatabaseHolder.dao.getAllItems().collect(ItemListCollector(this@RewardActivity))
        }

        viewBinding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.grid_spacing).toInt()
        // A three-column grid with the same spacing horizontally and vertically.
        viewBinding.recyclerView.addItemDecoration(GridSpacingDecoration(3, spacing, spacing, false))

        viewBinding.claimButton.setOnClickListener {
            onClaimClick()
        }

        // Makes the withdraw button breathe between scale 1 and 0.9, reversing every 350 ms.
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


        // Scales the reward icon all the way to 0 and back, so it vanishes completely at each
        // reversal.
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

        // With a single value the animation runs toward 50. The coin moves diagonally, by the same
        // amount on both axes.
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


        // The claim counts as used only when the zero time equals the server time truncated to the
        // hour plus 86,400,000 ms, which is 24 hours. At 14:37 this matches only a zero time of
        // exactly 14:00 the next day. The check runs only when initViews runs.
        if (TaskCoordinator.getZeroTime() == ServerClock.getServerTimeMillis().truncateToHour() + 86400000){
            viewBinding.claimButton.setImageResource(R.drawable.btn_claim_done)
            viewBinding.claimButton.isEnabled = false
            bounceAnimator.end()
        } else {
            viewBinding.claimButton.setImageResource(R.drawable.btn_claim)
            viewBinding.claimButton.isEnabled = true
            bounceAnimator.start()
        }

        // Looks up the item at adapter.selectedPosition, so that position must index into the
        // current list.
        viewBinding.withdrawButton.setOnClickListener {
            val item = adapter.items[adapter.selectedPosition]
            // Novice items with at least 5 watched ads either go straight to withdrawal or open
            // NoviceWalletDialog. With fewer ads, a fallback dialog opens and receives the first
            // config as JSON.
            if (item.fakeNovice || item.novice) {
                val wallet = WalletManager
                if (wallet.adCount >= 5) {
                    val firstItem = wallet.firstConfig
                    var balance = false
                    // A null firstConfig leaves balance false, which leads to NoviceWalletDialog.
                    if (firstItem != null) {
                        balance = WalletManager.balanceFlow.value.toInt() >= firstItem.coin
                    }
                    // Mirrors the condition in WalletItemClickCallback.onWalletItem, so a change
                    // to one must be made in the other as well.
                    if (balance && (wallet.firstConfig?.remain ?: 0) > 0 && wallet.firstConfig?.additional?.canWithDraw == true) {
                        ensureLoggedIn()
                        return@setOnClickListener
                    }
                    NoviceWalletDialog.show(supportFragmentManager, adapter.items[adapter.selectedPosition])
                } else {
                    val wallet: BaseBindingFragment2<*> = TaskDialogs.newFallbackDialog()
                    // The lambda is invoked at once and only builds the Bundle. A null firstConfig
                    // makes toString() yield the text "null".
                    wallet.arguments ={
                        Bundle().apply {
                            val firstItem = WalletManager.firstConfig
                            putString(Strings.decode("", ""), firstItem?.itemToJson().toString())
                        }
                    }()
                    // The dialog's item callback re-runs the bonus check through
                    // WalletItemClickCallback.
                    wallet.controller = WalletItemClickCallback(this)
                    wallet.show(supportFragmentManager, Strings.decode("", ""))
                }
            } else {
                // Ordinary items use the same test as onWithdrawItem. If it fails, a hint is shown
                // and slot 2000 is requested, and RewardAdLoadCallback closes the hint again.
                val coins = WalletManager.withdrawAmountFlow.value.toInt()
                if (coins >= item.cash && item.flag != null) {
                    ensureLoggedIn()
                } else {
                    showHintDialog()
                    AdSlotManager.getInstance().requestAd(2000, callback = RewardAdLoadCallback(this), scope = lifecycleScope)
                }
            }
        }
    }

    /**
     * When logged in, this shows a loading message and a LoadingDialogFragment and refreshes slot
     * 2000 right away. Once the dialog reports the activity ready, it requests slot 2000 with
     * SlotAdReadyCallback. When not logged in, it starts the auth request, whose answer comes back
     * through the EventBus subscription in initViews.
     */
    fun ensureLoggedIn(){
        if (AdLoginManager.instance.isLoggedIn()) {
            showLoading(Strings.decode("", ""))
            val loadingDialog = LoadingDialogFragment()
            loadingDialog.dismissListener = object : ActivityListener {
                override fun onActivityReady(activity: FragmentActivity) {
                    AdSlotManager.getInstance().requestAd(2000,
                        callback = SlotAdReadyCallback(this@RewardActivity), scope = lifecycleScope)
                }
            }
            loadingDialog.show(supportFragmentManager, Strings.decode("", ""))

            AdSlotManager.getInstance().refreshAd(2000)
        } else {
            WxLoginManager.sendAuthRequest(this)
        }
    }

    /**
     * The hint shown here stays up until the ad callback for slot 2000 closes it.
     */
    private fun onClaimClick(){
        showHintDialog()
        AdSlotManager.getInstance().requestAd(2000, callback = RewardAdReadyCallback(this), scope = lifecycleScope)
    }

    /**
     * Only closes the loading dialog.
     */
    override fun isBroadcastEnabled() {
        dismissLoadingDialog()
    }

    /**
     * Closes the loading dialog, then reports through ErrorReporter.
     */
    override fun onDetach() {
        dismissLoadingDialog()
        ErrorReporter.report("", "", ErrorReporter)
    }

    /**
     * super is never called, so the back key never closes the activity directly. It opens
     * AdDialogFragment instead, with one boolean argument set to true.
     */
    override fun onBackPressed() {
        AdDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(Strings.decode("", ""), true)
            }
        }.show(supportFragmentManager, Strings.decode("", ""))
    }

    /**
     * Cancels every animator so that no listener writes to views after destruction. Then posts a
     * WalletFlag with an empty string.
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

/**
 * Every emission replaces the marquee adapter. Each string is formatted with a random number from
 * 10 to 30, both ends included, so "abc" might appear formatted with 17.
 */
class MarqueeTextCollector(private val activity: RewardActivity) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        activity.viewBinding.marquee.apply {
            setAdapter(MarqueeAdapter<String>(activity).apply {
                setData(value.map { activity.getString(R.string.marquee_item_format, (10..30).random(), it) })
            })
            startFlipping()
        }
    }
}

/**
 * Used as the fallback dialog's controller. It ignores walletItemData and reads the selected item
 * from the activity's adapter instead.
 */
class WalletItemClickCallback(private val activity: RewardActivity) : WalletItemCallback {
    override fun onWalletItem(walletItemData: CoinBalance?) {
        val repository = WalletManager
        // The withdraw prompt takes over once the first bonus item is affordable, has ads left and its condition passes.
        if (repository.firstConfig?.let { repository.balanceFlow.value.toInt() >= it.coin } == true
            && (repository.firstConfig?.remain ?: 0) > 0
            && repository.firstConfig?.additional?.canWithDraw == true
        ) {
            activity.ensureLoggedIn()
            return
        }
        NoviceWalletDialog.show(
            activity.supportFragmentManager, activity.adapter.items[activity.adapter.selectedPosition]
        )
    }
}

/**
 * Both outcomes close the hint dialog. A loaded ad is shown in adContainer, with AdFlyListener
 * handling its events.
 */
class RewardAdLoadCallback(private val activity: RewardActivity) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        activity.dismissHintDialog()
        adFlyweight.showAd(activity, activity.viewBinding.adContainer, AdFlyListener(activity))
    }

    override fun onAdFailed() {
        ErrorReporter.report("", "", LogChannel.DEFAULT)
        activity.dismissHintDialog()
    }
}

/**
 * Only a reward triggers an action, and a failed show is reported. Opening and closing the ad do
 * nothing.
 */
class AdFlyListener(private val activity: RewardActivity) : AdEventListener {
    override fun onShown() {
    }

    override fun onAdFailed(adError: BaseError) {
        ErrorReporter.report("", "", LogChannel.DEFAULT)
    }

    override fun onClosed() {
    }

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        // requestId goes only to this log call, because AdEvent below does not carry it.
        AdLogger.report("", "", uuid, "", "", adId, "", "", requestId)
        activity.dismissHintDialog()
        // Replaces the hint with a loading message while TaskCoordinator runs the task built from
        // the ad's identifiers, price and time.
        activity.showLoading(Strings.decode("", ""))
        TaskCoordinator.runTask(
            Strings.decode("", ""), AdEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
    }
}

/**
 * Shows the ad with no event listener, and a failed load is ignored.
 */
class ActivityAdLoadCallback(private val activity: RewardActivity) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        adFlyweight.showAd(activity, activity.viewBinding.adContainer, null)
    }

    override fun onAdFailed() {}
}

/**
 * Requests slot 1020 in the dialog fragment's lifecycleScope rather than the activity's. The shown
 * ad still goes into the activity's adContainer.
 */
class ActivityAdLauncher(
    val originContainer: PromoDialogFragment,
    private val rewardActivity: RewardActivity
) : ActivityListener {
    override fun onActivityReady(activity: FragmentActivity) {
        AdSlotManager.getInstance().requestAd(
            1020, callback = ActivityAdLoadCallback(rewardActivity), scope = originContainer.lifecycleScope
        )
    }
}
