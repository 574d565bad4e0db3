/*
 * Shows a full-screen, transparent reward page for a coin amount passed in the launch intent, and
 * can offer to double it by watching a rewarded video ad. start builds the intent, and initViews
 * reads it, allows doubling only from REWARD_THRESHOLD coins up, renders the text and buttons,
 * and, outside first-loading mode, loads a native ad into adFrame. The activity is itself the
 * AdLoadCallback for the rewarded ad: a reward hands an AdEvent to TaskCoordinator, while a load
 * or show failure goes through exitPage. A TaskRecord event relaunches the page with the added
 * reward, and finish posts a CoinAmount event and a delayed promo only when no doubling is pending
 * and first-loading mode is off.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks as AdReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.error.codes.BaseError
import app.permission.hideView
import app.permission.showView
import app.reward.CoinAmount
import app.reward.TaskCoordinator
import app.reward2.AdEvent
import app.taskreward.TaskRecord
import app.util.StringDecoder as Strings
import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import databinding.Binding
import app.display.ScreenUtils as DisplayUtils
import eventbus.EventBus
import eventbus.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.logging.Logger
import utils.ActivityUtils

class RewardAdActivity : BaseHintActivity(), View.OnClickListener, AdLoadCallback {

    companion object {

        /**
         * Minimum coin count at which doubling stays enabled, applied once in initViews.
         */
        const val REWARD_THRESHOLD = 100

        @JvmField
        val EXTRA_COINS = Strings.decode("", "")

        @JvmField
        val EXTRA_NEED_DOUBLE = Strings.decode("", "")

        @JvmField
        val EXTRA_TASK_POSITION = Strings.decode("", "")

        @JvmField
        val EXTRA_FIRST_LOADING = Strings.decode("", "")

        /**
         * A null context returns without launching, and isFirstLoading defaults to false, which is
         * what the relaunches in initViews rely on.
         */
        fun start(context: Context?, needDouble: Boolean, coins: Int, taskPosition: String, isFirstLoading: Boolean = false) {
            if (context == null) return
            val intent = Intent(context, RewardAdActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_COINS, coins)
            intent.putExtra(EXTRA_NEED_DOUBLE, needDouble)
            intent.putExtra(EXTRA_TASK_POSITION, taskPosition)
            intent.putExtra(EXTRA_FIRST_LOADING, isFirstLoading)
            // Without a transition animation, a relaunch from the TaskRecord observer replaces
            // this page with no visible animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }


    }

    private var doubleReward = false
    private var coins = 0
    private var firstLoading = false
    private var userExiting = false
    /**
     * Set on the first doubling request and never cleared, so requestDoubleReward asks for at most
     * one rewarded ad per instance.
     */
    private var requestedReward = false

    private val mPresenter by viewModels<BaseViewModel>()

    @get:JvmName("viewBindingValue")
    private val viewBinding by lazy { Binding.inflate(layoutInflater) }
    private var taskPosition: String = ""

    override fun getScreenName(): String
        = Strings.decode("", "")

    override fun getPresenter(): BaseViewModel
        = mPresenter

    override fun initViews() {
        ActivityUtils.setTransparentStatusBar(this, true)
        window.setDimAmount(0f)//dim fade
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        // Missing extras fall back to false, 0 and a fixed decoded position.
        doubleReward = intent?.getBooleanExtra(EXTRA_NEED_DOUBLE, false) ?: false
        coins = intent?.getIntExtra(EXTRA_COINS, 0) ?: 0
        taskPosition =
            intent?.getStringExtra(EXTRA_TASK_POSITION) ?: Strings.decode("", "")
        firstLoading = intent?.getBooleanExtra(EXTRA_FIRST_LOADING, false) ?: false



        // Example: needDouble true with 80 coins becomes false, while 150 coins keeps it true.
        doubleReward = doubleReward && coins>=REWARD_THRESHOLD
        viewBinding.closeButton.setOnClickListener(this)
        viewBinding.actionButton.setOnClickListener(this)
        // In first-loading mode this call also requests the rewarded ad at once.
        refreshUi(doubleReward)



        // The native ad uses slot 1040, the full screen width and the native_ad_height dimension,
        // and its request is bound to lifecycleScope.
        if(!firstLoading){
            AdSlotManager.shared.requestAd(
                slotId = 1040,
                adWidth = DisplayUtils.getScreenWidth(this),
                adHeight = resources.getDimension(com.app.mobile.ui.core.R.dimen.native_ad_height).toInt(),
                scope = lifecycleScope,
                callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        // The frame is shown before showAd so the ad has a visible parent, and it
                        // is hidden again on failure or on a reward.
                        showView(viewBinding.adFrame)
                        adFlyweight.showAd(
                            activity = this@RewardAdActivity,
                            parentView = viewBinding.adFrame,
                            flyweightShowCallback = object : AdEventListener {
                                override fun onShown() {

                                }

                                override fun onAdFailed(adError: BaseError) {
                                    hideView(viewBinding.adFrame)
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
                                    AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                                    hideView(viewBinding.adFrame)
                                }
                            }
                        )
                    }

                    override fun onAdFailed() {
                    }
                }
            )
        }

        //任务完成消息：延迟后带着新的金币数重新打开页面
        ServiceLocator.get(EventBus::class.java).observe(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { taskCompletedMessage: TaskRecord ->
            lifecycleScope.launchWhenResumed{
                // launchWhenResumed suspends the block until the page is resumed, then waits
                // another 600 ms before relaunching.
                delay(600)
                // Example: 150 coins plus a reward of 50 gives 200, which is passed to the new
                // instance.
                coins = coins.plus(taskCompletedMessage.reward)
                // Neither branch passes isFirstLoading, so the new page shows the native ad. The
                // needDouble value of true is still subject to the threshold check in initViews.
                if(firstLoading){
                    RewardAdActivity.start(
                        this@RewardAdActivity,
                        true,
                        coins,
                        Strings.decode("", "")
                    )
                }else{
                    RewardAdActivity.start(
                        this@RewardAdActivity,
                        false,
                        coins,
                        Strings.decode("", "")
                    )
                }
                // Because coins was already increased, any CoinAmount that finish posts here
                // carries the summed value.
                finish()
            }

        }



    }

    /**
     * Receives the rewarded ad requested with this activity as the callback, and shows it in
     * adLayout rather than adFrame.
     */
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        adFlyweight.showAd(
            activity = this@RewardAdActivity,
            parentView = viewBinding.adLayout,
            flyweightShowCallback = object : AdEventListener {
                override fun onShown() {

                }

                override fun onAdFailed(adError: BaseError) {
                    // A failure to show is handled the same way as a failure to load.
                    exitPage()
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
                    AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                    // The loading dialog stays up while the task runs. In the shown code it is
                    // dismissed only by exitPage, or it goes away with the page.
                    showLoading(Strings.decode("", ""))
                    // AdEvent bundles the reward data for the task at taskPosition. This method
                    // does not finish the page; the shown path that does is the TaskRecord
                    // observer in initViews.
                    TaskCoordinator.runTask(
                        taskPosition = this@RewardAdActivity.taskPosition,
                        serverTaskParams = AdEvent(
                            uuid, slotId, platformId, adId, price, adActivityTime
                        )
                    )
                }
            }
        )
    }

    override fun onAdFailed() {
        exitPage()
    }

    /**
     * Runs only from the delayed post in finish, passing icon, background, button and tip
     * resources and null.
     */
    private fun showPendingAd() {
        PromoPopup.showOnTopActivity(
            com.app.mobile.ui.core.R.mipmap.promo_icon,
            com.app.mobile.ui.core.R.mipmap.promo_background,
            com.app.mobile.ui.core.R.string.promo_button,
            com.app.mobile.ui.core.R.string.promo_tip,
            null
        )
    }

    /**
     * 广告失败：首次加载模式直接退出页面，否则取消双倍奖励并刷新界面
     */
    private fun exitPage() {
        // The loading dialog is dismissed first in both branches.
        dismissLoadingDialog()
        if(!firstLoading){
            Logger.simple(Strings.decode("", ""))
            doubleReward = false
            // With firstLoading false, refreshUi requests no new ad, and the button switches to
            // confirm, so the next tap only finishes.
            refreshUi(false)
        }else{
            Logger.simple(Strings.decode("", ""))
            // With firstLoading true, finish posts no CoinAmount and shows no promo.
            finish()
        }
    }

    /**
     * 点击按钮，请求双倍奖励
     */
    private fun requestDoubleReward() {
        //用户点过关闭按钮则直接关闭页面
        if (userExiting) {
            // userExiting is set only by the close button.
            finish()
            return
        }
        if (requestedReward) return
        // The flag is set before the request, so a second tap while loading is ignored.
        requestedReward = true
        showLoading(Strings.decode("", ""))

        // This activity is the callback, so the result arrives in onAdLoaded or onAdFailed.
        AdSlotManager.shared.requestRewardAd(2000, callback = this)
    }

    override fun getViewBinding(): Binding {
        return viewBinding
    }

    private fun refreshUi(doubleReward: Boolean) {
        // Storing the flag here keeps the field in step with the button text and with finish.
        this.doubleReward = doubleReward
        if(firstLoading){
            // INVISIBLE hides the loading view but keeps its layout space.
            viewBinding.loadingView.visibility = View.INVISIBLE
        }
        // From 100 coins up, the value formatted is coins divided by 10000, so 2500 coins gives
        // 0.25. Below 100, a fixed text is used.
        val coinText = if(coins>=100){
            String.format(
                Strings.decode("", ""),
                coins.toFloat() / 10000
            )
        }else{
            Strings.decode("", "")
        }
        val spannable = SpannableString(coinText)
        // Enlarges the text before the first space to 25 dip.
        spannable.setSpan(
            AbsoluteSizeSpan(25, true),
            0, coinText.indexOf(" "),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        viewBinding.coinsText.text = spannable


        //刷新按钮文字
        if (this.doubleReward) {
            viewBinding.actionButton.setText(com.app.mobile.ui.core.R.string.double_reward_button)
        } else {
            viewBinding.actionButton.setText(com.app.mobile.ui.core.R.string.confirm_button)
        }
        // Every call in first-loading mode starts a rewarded ad request. exitPage avoids a repeat
        // by calling refreshUi only when firstLoading is off.
        if (firstLoading) {
            showLoading(Strings.decode("", ""))
            AdSlotManager.shared.requestRewardAd(2000, callback = this)
        }
    }

    /**
     * Example: 300 coins, doubleReward false and not first loading posts CoinAmount(300) and shows
     * the promo 200 ms later. If doubleReward is still true, for example when the page is closed
     * without watching, nothing is posted.
     */
    override fun finish() {
        //退出时发送金币数事件
        if (!doubleReward && coins > 0 && !firstLoading) {
            val coinAmount = CoinAmount(coins)
            ServiceLocator.get(EventBus::class.java).post(CoinAmount::class.java.name, coinAmount, 0L)
        }
        super.finish()
        if (!doubleReward && !firstLoading) {
            // A main-looper Handler is not cancelled with this activity, so the post still runs
            // after the activity is gone.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    showPendingAd()
                }, 200
            )
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            viewBinding.closeButton -> {
                // Setting userExiting and then finishing with doubleReward still true skips both
                // the coin event and the promo.
                userExiting = true
                finish()
            }

            viewBinding.actionButton -> {
                // The action button either starts doubling or simply finishes, so the coins are
                // posted at once.
                if (doubleReward) {
                    requestDoubleReward()
                } else {
                    finish()
                }
            }
        }
    }

}
