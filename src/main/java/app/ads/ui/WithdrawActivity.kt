/*
 * Runs the withdraw screen. It reads launch extras, fills a wallet grid from the view model's item
 * flow, and turns a tap on a wallet item into either a rewarded ad or a login-then-validate
 * withdrawal. Item taps arrive in onWalletItem and validation outcomes come back through
 * onWithdrawError; a START_WITHDRAW outcome plays a slot 1030 ad, whose events are handled by
 * AdFlyweightListener. The ad button plays a slot 2000 ad handled by WithdrawAdEventListener. The
 * flags showAdOnWithdraw, isListGuide and guideDismissed are shared by these callbacks and decide
 * which branch each one takes.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.util.StringDecoder as Strings
import account.deletion.AdLoginManager
import account.deletion.DialogView
import IxveTor.ActivityListener
import IxveTor.BaseHintActivity
import IxveTor.GridSpacingDecoration
import app.wxlogin.OAuthResponse
import app.wxlogin.WxLoginManager
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.TaskDialogs
import com.binioter.guideview.GuideBuilder
import app.permission.ToastHelper
import app.permission.roundFloat as formatDecimal
import app.ads.ui.WithdrawErrorCallback as WithdrawErrorHandler
import databinding.ActivityWithdrawBinding
import utils.ActivityUtils
import eventbus.EventBus
import eventbus.ServiceLocator
import app.sound.SoundPlayer
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import ad.banner.DialogUtils
import ad.cache.NullChecks
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.RewardCallback
import app.reward.TaskReporter
import app.reward.dialog.CoinRewardDialog2

class WithdrawActivity : BaseHintActivity(), View.OnClickListener, WalletItemCallback, WithdrawErrorHandler,
    DialogView {
    /**
     * Inflated once on first access. getViewBinding, viewBinding and the nested listener classes
     * all read this same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityWithdrawBinding.inflate(layoutInflater)
    }
    /**
     * Activity-scoped view model holding the item list flow, the login days and the config parsed
     * from the intent.
     */
    private val viewModel: WithdrawViewModel by viewModels()
    @get:JvmName("adapterValue")
    private val adapter: WalletWithdrawAdapter by lazy {
        WalletWithdrawAdapter(
            this, this
        )
    }
    /**
     * Set by onLoginSuccess. While it is true and no list guide is active, the next item tap plays
     * a slot 1030 ad instead of withdrawing. Either ad outcome clears it again.
     */
    private var showAdOnWithdraw = false
    private var showGuide = false
    /**
     * Read from launch extras in initViews and never reset, so a true value blocks the ad-on-tap
     * branch in onWalletItem for the whole life of the activity.
     */
    private var isListGuide = false
    /**
     * True from the dismissal of the ad-button guide until the ad flow it triggers ends. It gates
     * the extra analytics events and the reward dialog that leads into the list guide, and every
     * failure path sets it back to false.
     */
    private var guideDismissed = false

    override fun getViewBinding() = binding
    override fun getPresenter() = viewModel
    @get:JvmName("presenterValue") val presenter get() = viewModel
    @get:JvmName("viewBindingValue") val viewBinding get() = binding
    fun getAdapter() = adapter
    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    /**
     * Delegates to onLoginSuccess, so it has the same effects: it arms the ad-on-tap flag and
     * closes any loading dialog.
     */
    override fun isBroadcastEnabled() = onLoginSuccess()
    override fun onDismiss2() {}
    /**
     * Arms the one-shot ad for the next wallet item tap and closes the loading dialog.
     */
    fun onLoginSuccess() {
        showAdOnWithdraw = true
        dismissLoadingDialog()
    }

    override fun getDefaultOrientation(): Int {
        return -1
    }

    fun initData() {}

    /**
     * Sets up the window, reads the extras, wires the click listeners and the adapter, subscribes
     * to login responses and the two data flows, and then preloads ad slots 1020 and 1030.
     */
    override fun initViews() {

        ActivityUtils.setWindowFlag(this, true)
        // A zero dim amount combined with a full-screen layout makes the window cover the screen
        // with no darkened backdrop behind it.
        window.setDimAmount(0f)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        showGuide = intent?.getBooleanExtra(Strings.decode("", ""), false) ?: false
        isListGuide = intent?.getBooleanExtra(Strings.decode("", ""), false) ?: false
        // When the parser returns null, applyConfig is skipped and the view model keeps its
        // current config.
        WalletSnapshotParser.parse(intent?.getStringExtra(Strings.decode("", "")))?.let {
            viewModel.applyConfig(it)
        }

        // When a guide is requested, the pulse animation waits. The list guide starts it right
        // after the guide is shown, while the ad-button guide starts it from its dismiss callback.
        when(showGuide) {
            true-> {
                lifecycleScope.launch {
                    // showListGuide reads child 0 of the recycler, and androidx ViewGroup.get
                    // throws IndexOutOfBoundsException while the recycler has no children. The 400
                    // ms delay gives the first rows time to be laid out.
                    delay(400)
                    if (isListGuide) {
                        showListGuide()
                        startPulseAnimation()
                    } else {
                        showWithdrawGuide()
                    }
                }
            }
            false-> startPulseAnimation()
        }

        binding.ruleButton.setOnClickListener(this)
        binding.historyButton.setOnClickListener(this)
        binding.adButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.recyclerView.adapter = getAdapter()
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                spacing = resources.getDimension(R.dimen.withdraw_item_spacing).toInt()
            )
        )

        // Login responses are delivered on the main dispatcher while the activity is at least
        // CREATED. Each one is passed to WxLoginManager with this activity as the callback target.
        ServiceLocator.get(EventBus::class.java).subscribe(
            this,
            OAuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { baseResp: OAuthResponse ->
            WxLoginManager.handleAuthResponse(this, baseResp, this)
        }
        // Each flow gets its own coroutine because collect suspends for as long as the flow runs.
        // If both were in one coroutine, the second collect would never start.
        lifecycleScope.launchWhenCreated {
            WalletManager.withdrawAmountFlow.collect (
                CoinCountCollector(this@WithdrawActivity)
            )
        }
        lifecycleScope.launchWhenCreated {
            viewModel.items.collect (
                SortedListCollector(this@WithdrawActivity)
            )
        }
        AdSlotManager.getInstance()
            .preloadAd(1020)
        AdSlotManager.getInstance()
            .preloadAd(1030)
    }

    /**
     * Highlights the ad button. Dismissing the overlay sets guideDismissed and then clicks the
     * button programmatically, so onClick runs the slot 2000 ad with the guide flag already set.
     */
    private fun showWithdrawGuide() {
        GuideBuilder()
            .setTargetViews(binding.adButton)
            .setAlpha(150)
            .setHighTargetPadding(20)
            .setHighTargetCorner(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() {
                    Analytics.recordAndForwardThird(
                        Strings.decode("", ""))
                    guideDismissed = true
                    binding.adButton.performClick()
                    startPulseAnimation()
                }
            })
            .addComponent(PopupLinearViewFactory())
            .createGuide()
            .show(this)
    }

    /**
     * Highlights the first wallet row. Dismissing it preloads slot 1030 and starts login when the
     * user is not logged in; it does not start a withdrawal itself.
     */
    private fun showListGuide() {
        GuideBuilder()
            .setTargetViews(
                binding.recyclerView[0]
                    .findViewById<View>(R.id.item_withdraw))
            .setAlpha(150)
            .setHighTargetPadding(20)
            .BB7iiii330i(true)
            .setHighTargetCorner(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {}
                override fun onDismiss() {
                    Analytics.recordAndForwardThird(
                        Strings.decode("", ""))
                    AdSlotManager.getInstance().preloadAd(1030)
                    if (!AdLoginManager.isLoggedIn())
                        WxLoginManager
                        .sendAuthRequest(this@WithdrawActivity)
                }
            })
            .addComponent(PopupConstraintViewFactory())
            .createGuide()
            .show(this)
    }

    /**
     * Handles an item tap. When a login has armed showAdOnWithdraw and no list guide is active,
     * the tap only plays a slot 1030 ad. Otherwise it records an event carrying the item's coin
     * value and then either starts login or asks the view model to validate the item; the result
     * arrives in onWithdrawError.
     */
    override fun onWalletItem(walletItemData: CoinBalance?) {
        if (showAdOnWithdraw && !isListGuide) {
            Analytics.recordAndForwardThird(
                Strings.decode("", ""))
            AdSlotManager.getInstance().requestAd(1030,
                callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // The empty listener gives this ad no reward handling. The flag is cleared on
                    // both outcomes, so only one tap after login is diverted to an ad.
                    adFlyweight.showAd(this@WithdrawActivity, binding.adContainer, object : AdEventListener {})
                    dismissLoadingDialog()
                    showAdOnWithdraw = false
                }
                override fun onAdFailed() {
                    dismissLoadingDialog()
                    showAdOnWithdraw = false
                }
            }, scope = lifecycleScope)
        } else {
            Analytics.recordAndForwardThird(
                Strings.decode("", ""),
                params = mapOf(
                    Strings.decode("", "") to
                            walletItemData?.coin
                )
            )
            AdSlotManager.getInstance()
                .preloadAd(1030)
            //未登录状态先登录
            if (!AdLoginManager.isLoggedIn()) WxLoginManager.sendAuthRequest(this)
            //已经登录，用户认证
            else {
                // A null item is still recorded in analytics but is never validated.
                if (walletItemData != null)
                    viewModel.validateAndWithdraw(
                        walletItemData, this
                    )
            }
        }
    }

    /**
     * Routes the four buttons registered in initViews; any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.backButton) {
            finish()
        } else if (v == binding.ruleButton) {
            Analytics.recordAndForwardThird(
                Strings.decode("", ""))
            DismissDialogFragment().show(supportFragmentManager, Strings.decode("", ""))
        } else if (v == binding.historyButton) {
            Analytics.recordAndForwardThird(
                Strings.decode("", ""))
            startActivity(Intent(this, WithdrawalHistoryActivity::class.java))
        } else if (v == binding.adButton) {
            // The loading dialog stays up until the ad loads or fails. On failure guideDismissed
            // is cleared, so a later manual tap is not treated as the guided one.
            showLoading(Strings.decode("", ""))
            Analytics.recordAndForwardThird(
                Strings.decode("", ""))
            AdSlotManager.getInstance().requestAd(2000,
                callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        dismissLoadingDialog()
                        adFlyweight.showAd(this@WithdrawActivity, 
                            binding.adContainer, WithdrawAdEventListener(this@WithdrawActivity))
                    }
                    override fun onAdFailed() {
                        dismissLoadingDialog()
                        ToastHelper.show(Strings.decode("", ""))
                        guideDismissed = false
                    }
                }, scope = lifecycleScope)
        }
    }

    /**
     * Receives the outcome of validateAndWithdraw. Every listed branch except START_WITHDRAW
     * closes the loading dialog, either directly or through showWithdrawSuccess. Any other code is
     * ignored.
     */
    override fun onWithdrawError(withdrawErrorCode: WithdrawResult, coinBalance: CoinBalance) {
        when(withdrawErrorCode) {
            WithdrawResult.START_WITHDRAW -> {
                showLoading(Strings.decode("", ""))
                // The slot 1030 ad is requested from the loading fragment's listener rather than
                // right away, so it starts only when that fragment invokes the callback.
                val dismissListener = object : ActivityListener {
                    override fun onActivityReady(activity: FragmentActivity) {
                        AdSlotManager.getInstance().requestAd(1030,
                            callback = AdFlyweightListener(this@WithdrawActivity, coinBalance),
                            scope = lifecycleScope)
                    }
                }
                val loadingFragment = LoadingDialogFragment().apply {
                    this.dismissListener = dismissListener
                }
                loadingFragment.show(supportFragmentManager, Strings.decode("", ""))
                AdSlotManager.getInstance()
                    .preloadAd(1030)
            }
            WithdrawResult.FAILED -> {
                dismissLoadingDialog()
                ToastHelper.show(Strings.decode("", ""))
            }
            WithdrawResult.COIN_DISCONTENT -> {
                dismissLoadingDialog()
                ToastHelper.show(Strings.decode("", ""))
            }
            // The remaining count is the required view count minus the views counted so far. For
            // example, needViewCount 5 with 3 counted shows 2. A missing requirement counts as 0.
            WithdrawResult.VIEW_COUNT_DISCONTENT -> {
                dismissLoadingDialog()
                ToastHelper.show(
                    Strings.decode("", "") +
                            ((coinBalance.additional
                                ?.needViewCount
                                ?: 0) - AdViewCounter.getAdCount())
                            + Strings.decode("", "")
                )
            }
            // Uses the same arithmetic with login days. For example, needLoginDays 7 with
            // loginDays 4 shows 3.
            WithdrawResult.LOGIN_DAY_DISCONTENT -> {
                dismissLoadingDialog()
                ToastHelper.show(
                    Strings.decode("", "") +
                            ((coinBalance.additional
                                ?.needLoginDays
                                ?: 0) - viewModel.loginDays.value)
                            + Strings.decode("", "")
                )
            }
            WithdrawResult.SUCCESS -> showWithdrawSuccess(coinBalance)
            else -> {
            }
        }
    }

    /**
     * Scales the ad button down to 0.8 and back, twice over 1.5 s, then restarts 4 s after each
     * end. Each call builds its own animator and its own loop.
     */
    private fun startPulseAnimation() {
        val animator = ValueAnimator.ofFloat(1f, 0.8f, 1f, 0.8f, 1f).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            addUpdateListener {
                binding.adButton.scaleX = animatedValue as Float
                binding.adButton.scaleY = animatedValue as Float
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The restart runs in lifecycleScope, so the delay is cancelled and no new cycle
                // is scheduled once the activity is destroyed.
                lifecycleScope.launch {
                    delay(4000)
                    animator.start()
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Plays the success sound, updates the adapter row found by the item's flag, and shows the
     * amount dialog. WalletManager.onWithdrawAd runs only after that dialog is dismissed.
     */
    private fun showWithdrawSuccess(walletItemData: CoinBalance) {
        dismissLoadingDialog()
        ToastHelper.show(
            Strings.decode("", ""))
        SoundPlayer.play(R.raw.withdraw_success)
        getAdapter().findItemAfterFlag(
            walletItemData.additional?.flag)
        //dialog
        val dialog = TaskDialogs.createWithdrawDialog(
            (walletItemData.coin / 10000.0f).formatDecimal(1).toString())
        dialog.setOnDismissListener {
            WalletManager.onWithdrawAd(walletItemData)
        }
        dialog.show(supportFragmentManager, Strings.decode("", ""))
    }

    /**
     * DialogView callback that closes the loading dialog and shows a toast.
     */
    override fun onDetach() {
        dismissLoadingDialog()
        ToastHelper.show(
            Strings.decode("", ""))
    }

    override fun onShow() {

    }

    /**
     * Posts StatusFlag when the screen was opened with the guide extra, and WalletFlag otherwise.
     * Each event is built with an empty string.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (showGuide)
            ServiceLocator
                .get(EventBus::class.java)
                .post(StatusFlag::class.java.name,
                    StatusFlag(""), 0L)
        else
            ServiceLocator
                .get(EventBus::class.java)
                .post(WalletFlag::class.java.name,
                    WalletFlag(""), 0L)
    }

    /** The withdraw list's collector: items sorted by the number after the flag's last delimiter, missing values first */
    class SortedListCollector(private val activity: WithdrawActivity) : FlowCollector<List<CoinBalance?>?> {
        /**
         * A null list is ignored and leaves the adapter unchanged. The sort splits each flag on a
         * delimiter and parses the last piece with toInt, which throws NumberFormatException when
         * that piece is not numeric.
         */
        override suspend fun emit(value: List<CoinBalance?>?) {
            if (value != null) {
                activity.adapter.setItems(
                    value.sortedWith(compareBy { it?.additional?.flag?.split(Strings.decode("", ""))?.last()?.toInt() }),
                    true
                )
            }
        }
    }

    /** Shows the withdrawal's rewarded ad; its reward starts the withdrawal */
    class AdFlyweightListener(private val activity: WithdrawActivity, private val coinBalance: CoinBalance) : AdLoadCallback {
        /**
         * Shows the ad in the activity's ad container, with AdCallbackAdapter receiving the ad
         * events for this coinBalance.
         */
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            adFlyweight.showAd(activity, activity.viewBinding.adContainer, AdCallbackAdapter(activity, coinBalance))
        }

        /**
         * On load failure it closes the loading dialog and sends a report, and no withdrawal takes
         * place.
         */
        override fun onAdFailed() {
            activity.dismissLoadingDialog()
            ToastHelper.report("", "", AppGlobals.instance)
        }
    }

    /** The ad button's rewarded video: the reward is reported as a task; after the guide, the reward dialog leads to the list guide */
    class WithdrawAdEventListener(private val activity: WithdrawActivity) : AdEventListener {
        /**
         * Only the guided playthrough records the extra shown and closed events.
         */
        override fun onShown() {
            if (activity.guideDismissed) Analytics.recordAndForwardSecond(Strings.decode("", ""))
        }

        override fun onAdFailed(adError: BaseError) {
            activity.guideDismissed = false
            activity.dismissLoadingDialog()
            ToastHelper.reportError("", "", ToastHelper)
        }

        override fun onClosed() {
            if (activity.guideDismissed) Analytics.recordAndForwardFourth(Strings.decode("", ""))
            // After every close, slot 1040 is refreshed, passing a dimension resource converted to
            // an Int and 0.
            AdSlotManager.getInstance().refreshAd(1040, activity.resources.getDimension(R.dimen.FeeFe398e2e).toInt(), 0)
        }

        /**
         * Reports the reward as a task while a loading dialog is shown. On success, the guided
         * path shows CoinRewardDialog2, whose dismissal opens the list guide; every other path
         * shows the standard coin dialog. The coin count is the callback's rewardCoinNumber
         * truncated to Int.
         */
        override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
            activity.showLoading(Strings.decode("", ""))
            TaskReporter.reportTask(uuid, Strings.decode("", ""), slotId, platformId, adId, price, adActivityTime,
                object : RewardCallback {
                    override fun onError(code: Int, message: String) {
                        activity.dismissLoadingDialog()
                        activity.guideDismissed = false
                    }

                    override fun onReward(rewardCoinNumber: Long) {
                        activity.dismissLoadingDialog()
                        val manager = activity.supportFragmentManager
                        if (activity.guideDismissed) {
                            val rewardDlg = CoinRewardDialog2.newInstance(rewardCoinNumber.toInt())
                            rewardDlg.dismissListener = ActivityListener { activity.showListGuide() }
                            rewardDlg.show(manager, Strings.decode("", ""))
                        } else {
                            val rewardDialog = TaskDialogs.createCoinDialog(rewardCoinNumber.toInt(), Strings.decode("", ""))
                            DialogUtils.showDialog("", "", manager, "", "", rewardDialog, manager)
                        }
                        // The ad view counter grows only on a reported reward, and it is the count
                        // that VIEW_COUNT_DISCONTENT subtracts.
                        AdViewCounter.increaseAdCount()
                        activity.guideDismissed = false
                    }
                }, activity.lifecycleScope)
        }
    }
}
