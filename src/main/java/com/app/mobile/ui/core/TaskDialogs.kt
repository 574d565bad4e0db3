/*
 * Picks which dialog, fragment or page to show for tasks, coin rewards, cash withdrawal, check-in
 * and ad entry by reading a configuration value and matching it against decoded labels. The
 * getters call AnalyticsTracker's prepare() and then return AppInfo.getValue(). The factories
 * switch on that value, each with a fixed fallback in its else branch. showDialogByState and
 * showEntryDialog build on the factories: they prepare ad slots through AdSlotManager, get a
 * dialog from newAdDialog or construct one, and show it on a FragmentManager. The overlay helpers
 * attach a view to the activity's decor view after a one-second delay.
 */
package com.app.mobile.ui.core

import ads.loader.AdSlotManager
import app.ads.AdActivity
import app.ads.ui.PromoDialogFragment as PopupFragment
import app.ads.PromoDialogFragment
import app.ads.ResultAdDialogFragment
import app.ads.RewardAdDialog2
import app.ads.RewardAdDialogFragment
import app.ads.RewardAdFragment
import app.ads.RewardDialogFragment
import app.ads.RewardPopupDialog
import app.ads.RewardDialog as RewardVideoDialog
import app.ads.SplashAdDialog
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import IxveTor.BaseBindingDialogFragment
import IxveTor.BaseBindingFragment2
import IxveTor.VoidCallback
import app.permission.AppContextHolder
import app.permission.hideView
import databinding.OverlayBinding
import databinding.TextOverlayBinding
import envcheck.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.reward.dialog.MessageDialogFragment2 as NoticeDialogFragment
import app.dialog.BlurProgressDialog
import app.dialog.PlayingProgressDialogFragment
import app.dialog.ProgressDialog2
import app.dialog.ProgressDialogFragment
import app.dialog.SoundProgressDialogFragment
import app.dialog.TransparentProgressDialog
import app.reward.dialog.RewardAdDialog
import app.reward.dialog.RewardDialog
import app.reward.dialog.RewardDialog2
import app.reward.dialog.RewardDialogBase
import app.reward.dialog.RewardDialogFragment2
import app.ads.ui.CashDialogFragment
import app.ads.ui.CashProcessingDialog as CashNumberDialog
import app.ads.ui.CashSuccessDialog
import app.ads.ui.CheckInDialogFragment
import app.ads.ui.CoinWithdrawFragment
import app.ads.ui.RewardCountdownDialog
import app.ads.ui.RewardAdDialog2 as RewardPanelDialog
import app.ads.ui.RewardTimerDialog
import app.ads.ui.RewardAdDialog as TaskRewardDialog
import app.ads.ui.WalletFragment
import app.util.StringDecoder as Strings

/**
 * Holds no stored state. Every call reads the configuration again through its getter, so the
 * choice follows AppInfo's value at the moment of each call.
 */
object TaskDialogs {

/**
 * 根据配置值创建任务弹窗
 */
fun newTaskDialog(): BaseBindingDialogFragment<*> {
    // The when tests labels from top to bottom and stops at the first equal one, calling
    // Strings.decode for each label until then. A value that equals no label gets
    // PlayingProgressDialogFragment, the same class one labelled branch returns.
    return when (getChannelName()) {
        Strings.decode("", "") -> TransparentProgressDialog()
        Strings.decode("", "") -> BlurProgressDialog()
        Strings.decode("", "") -> ProgressDialogFragment()
        Strings.decode("", "") -> PlayingProgressDialogFragment()
        Strings.decode("", "") -> SoundProgressDialogFragment()
        Strings.decode("", "") -> ProgressDialog2()
        else -> PlayingProgressDialogFragment()
    }
}

/**
 * 根据配置值创建金币弹窗
 */
fun createCoinDialog(coinNum: Int, taskPosition: String? = null): RewardDialogBase<*> {
    // This when has no subject, so only the region code is compared. Because the comparison uses
    // ==, a null region code does not throw.
    return when {
        getRegionCode() == Strings.decode("", "") -> {
            // taskPosition is passed through as given and is null by default.
            RewardDialog.newInstance(coinNum, taskPosition)
        }
        else -> {
            RewardAdDialog.newInstance(coinNum, taskPosition)
        }
    }
}

fun createPositionDialog(taskPosition: String, novice: Boolean = false): RewardDialogBase<*> {
    // This is the same region test as createCoinDialog, so for any one region value both factories
    // pick the same family: RewardDialog with RewardDialog2, or RewardAdDialog with
    // RewardDialogFragment2.
    return when {
        getRegionCode() == Strings.decode("", "") -> {
            RewardDialog2.newInstance(taskPosition, novice)
        }
        else -> {
            RewardDialogFragment2.newInstance(taskPosition, novice)
        }
    }
}

// The same dialog as ad.banner's BaseBindingFragment and DialogActivityCallback name it
fun createInlineStyleDialog(taskPosition: String) = createPositionDialog(taskPosition)
/**
 * This overloads the no-argument newAdDialog. Passing a task position selects this one, which
 * returns a RewardDialogBase with novice left false.
 */
fun newAdDialog(taskPosition: String) = createPositionDialog(taskPosition)

fun newFallbackDialog(): BaseBindingFragment2<*> {
    // Three labels return TaskRewardDialog. Since the first equal label wins, the repeats only
    // widen which values lead to it. Unmatched values get RewardCountdownDialog.
    return when (getChannelName()) {
        Strings.decode("", "") -> TaskRewardDialog()
        Strings.decode("", "") -> TaskRewardDialog()
        Strings.decode("", "") -> TaskRewardDialog()
        Strings.decode("", "") -> RewardPanelDialog()
        else -> RewardCountdownDialog()
    }
}

/**
 * Ignores configuration and always returns a new RewardTimerDialog.
 */
fun newSimpleDialog(): BaseBindingFragment2<*> = RewardTimerDialog()

fun newAdDialog(): BaseBindingDialogFragment<*> {
    return when (getChannelName()) {
        // Passes false here, while showEntryDialog builds the same class with true.
        Strings.decode("", "") -> RewardAdDialogFragment.newInstance(false)
        Strings.decode("", "") -> RewardVideoDialog()
        Strings.decode("", "") -> RewardAdDialog2()
        Strings.decode("", "") -> RewardDialogFragment()
        Strings.decode("", "") -> ResultAdDialogFragment()
        Strings.decode("", "") -> PromoDialogFragment()
        else -> {
            // The !! throws NullPointerException when AppContextHolder has no context yet, so this
            // else branch needs that holder filled before any unmatched channel reaches it.
            if (AppContextHolder.context!!.packageName == Strings.decode("", "")) RewardPopupDialog()
            else RewardDialogFragment()
        }
    }
}

/**
 * createOutlineStyleDialog below returns the same class but with its concrete inferred type, so
 * its own members stay reachable without a cast.
 */
fun newNoticeDialog(): BaseBindingDialogFragment<*> = NoticeDialogFragment()
// The notice dialog as ad.banner's BaseBindingFragment names it, with its confirm listener (setListener)
fun createOutlineStyleDialog() = NoticeDialogFragment()

fun createCashDialog(cashNum: String?): BaseBindingDialogFragment<*> {
    // Three labels map to CashNumberDialog and one to CashSuccessDialog. cashNum, possibly null,
    // goes unchanged into whichever newInstance is chosen.
    return when (getChannelName()) {
        Strings.decode("", "") -> CashNumberDialog.newInstance(cashNum)
        Strings.decode("", "") -> CashNumberDialog.newInstance(cashNum)
        Strings.decode("", "") -> CashNumberDialog.newInstance(cashNum)
        Strings.decode("", "") -> CashSuccessDialog.newInstance(cashNum)
        else -> CashDialogFragment.newInstance(cashNum)
    }
}

/**
 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. At density
 * 2.0, 246 dp gives 492.5, stored as 492. At density 1.5, 10 dp gives 15.5, stored as 15. Negative
 * results truncate toward zero instead.
 */
fun dpToPx(context: Context, scale: Float): Int = (context.resources.displayMetrics.density * scale + 0.5f).toInt()

fun getChannelName(): String? {
    // Every getter below has this shape: prepare() on the tracker singleton first, then
    // AppInfo.getValue() with no argument. The value is therefore re-read on every call, and each
    // call repeats prepare().
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

/**
 * Uses the same call pair as getChannelName. createCoinDialog, createPositionDialog and
 * showTextHintOverlay branch on it.
 */
fun getRegionCode(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

/**
 * getBrandName, getVersionTag and getStoreName are not read by any function in this object.
 */
fun getBrandName(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

fun getVersionTag(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

fun getStoreName(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

/**
 * 延迟一秒后在页面顶部显示覆盖层，三秒后隐藏
 */
fun showOverlayAfterDelay(activity: Activity) {
    // Runs in GlobalScope on the main dispatcher, so the block outlives this call and is not
    // cancelled with the activity. The view work stays on the UI thread.
    GlobalScope.launch(Dispatchers.Main) {
        delay(1000)
        val decorView = activity.window.decorView
        // Only a FrameLayout decor view fits the FrameLayout.LayoutParams built below. Any other
        // type ends the coroutine with nothing shown.
        if (decorView !is FrameLayout) return@launch
        // runCatching swallows failures from inflation, dimension lookup or addView, so an error
        // leaves no overlay instead of propagating.
        runCatching {
            val binding = OverlayBinding.inflate(LayoutInflater.from(activity))
            val view = binding.root
            // Width and height come from dimension resources, truncated from float pixels to Int.
            val layoutParams = FrameLayout.LayoutParams(
                activity.resources.getDimension(R.dimen.F2Fyy160yyy).toInt(),
                activity.resources.getDimension(R.dimen.AlroDex).toInt()
            )
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            layoutParams.topMargin = activity.resources.getDimension(R.dimen.EwEwww2496w).toInt()
            view.layoutParams = layoutParams
            decorView.addView(binding.root)
            // The three-second wait sits inside runCatching, so hideView is reached only if the
            // earlier steps succeeded.
            delay(3000)
            binding.root.hideView()
        }
    }
}

/**
 * 延迟一秒后显示文本提示覆盖层
 */
fun showTextHintOverlay(activity: Activity) {
    GlobalScope.launch(Dispatchers.Main) {
        delay(1000)
        val decorView = activity.window.decorView
        if (decorView !is FrameLayout) return@launch
        // 此配置下使用简单的TextView实现，且不会自动隐藏
        when (getRegionCode()) {
            Strings.decode("", "") -> {
                // Built in code rather than from a binding, and outside runCatching, so an
                // exception here is not caught.
                val textView = TextView(activity)
                // A 246×67 dp box: at density 3.0 that is 738×201 px after dpToPx rounding (738.5
                // to 738, 201.5 to 201), centred horizontally 100 dp below the top.
                val layoutParams = FrameLayout.LayoutParams(dpToPx(activity, 246f), dpToPx(activity, 67f))
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                layoutParams.topMargin = dpToPx(activity, 100f)
                val padding = dpToPx(activity, 10f)
                textView.setPadding(padding, padding, padding, padding)
                textView.layoutParams = layoutParams
                textView.setTextColor(Color.WHITE)
                textView.gravity = Gravity.CENTER
                textView.text = Strings.decode("", "")
                textView.textSize = 16f
                // The same 10 dp value pads all four sides and also separates the left drawable
                // from the text.
                textView.compoundDrawablePadding = padding
                // Only the left slot gets a drawable; 0 leaves top, right and bottom empty.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.IIg572ggg5g, 0, 0, 0)
                textView.setBackgroundResource(R.drawable.B3249llllBl)
                textView.visibility = View.VISIBLE
                decorView.addView(textView)
            }
            else -> {
                // Same construction and timing as showOverlayAfterDelay, but inflated from
                // TextOverlayBinding.
                runCatching {
                    val binding = TextOverlayBinding.inflate(LayoutInflater.from(activity))
                    val view = binding.root
                    val layoutParams = FrameLayout.LayoutParams(
                        activity.resources.getDimension(R.dimen.F2Fyy160yyy).toInt(),
                        activity.resources.getDimension(R.dimen.AlroDex).toInt()
                    )
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                    layoutParams.topMargin = activity.resources.getDimension(R.dimen.EwEwww2496w).toInt()
                    view.layoutParams = layoutParams
                    decorView.addView(binding.root)
                    delay(3000)
                    binding.root.hideView()
                }
            }
        }
    }
}

fun getPlatformName(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

/**
 * Labelled branches give CheckInDialogFragment (three labels), WalletFragment or
 * CoinWithdrawFragment. isNovice reaches only CheckInDialogFragment, and unmatched values get
 * WalletFragment.
 */
fun createNoviceDialog(isNovice: Boolean = false): BaseBindingDialogFragment<*> {
    return when (getPlatformName()) {
        Strings.decode("", "") -> CheckInDialogFragment.newInstance(isNovice)
        Strings.decode("", "") -> CheckInDialogFragment.newInstance(isNovice)
        Strings.decode("", "") -> CheckInDialogFragment.newInstance(isNovice)
        Strings.decode("", "") -> WalletFragment()
        Strings.decode("", "") -> CoinWithdrawFragment()
        else -> WalletFragment()
    }
}

/**
 * getUserGroup, getSourceTag, getLocaleCode and getBuildType are not read elsewhere in this
 * object.
 */
fun getUserGroup(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

fun getSourceTag(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

fun getLocaleCode(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

fun getBuildType(): String? {
    AnalyticsTracker.getInstance().prepare()
    return AppInfo.getValue()
}

/**
 * 按配置值处理广告位并显示广告弹窗
 */
fun showDialogByState(
    fragmentManager: FragmentManager,
    activity: FragmentActivity,
    adView: ViewGroup,
    onDialogCloseDismissListener: VoidCallback? = null
) {
    // Each branch prepares ad slots on the AdSlotManager singleton before the dialog is created.
    // newAdDialog then switches on getChannelName again, so the channel is read twice per call.
    when (getChannelName()) {
        Strings.decode("", "") -> {
            // The first three branches do identical work: prepare slots 2001 and 1022, then show
            // inside lifecycleScope.launch. That ties the show to the activity's lifecycle, so it
            // does not run once the activity is destroyed.
            AdSlotManager.getInstance().prepareAd(2001)
            AdSlotManager.getInstance().prepareAd(1022)
            activity.lifecycleScope.launch {
                // apply sets the close listener, possibly null, before show, so it is in place
                // when the dialog first appears.
                newAdDialog().apply { setOnDialogCloseDismissListener(onDialogCloseDismissListener) }
                    .show(fragmentManager, Strings.decode("", ""))
            }
        }
        Strings.decode("", "") -> {
            AdSlotManager.getInstance().prepareAd(2001)
            AdSlotManager.getInstance().prepareAd(1022)
            activity.lifecycleScope.launch {
                newAdDialog().apply { setOnDialogCloseDismissListener(onDialogCloseDismissListener) }
                    .show(fragmentManager, Strings.decode("", ""))
            }
        }
        Strings.decode("", "") -> {
            AdSlotManager.getInstance().prepareAd(2001)
            AdSlotManager.getInstance().prepareAd(1022)
            activity.lifecycleScope.launch {
                newAdDialog().apply { setOnDialogCloseDismissListener(onDialogCloseDismissListener) }
                    .show(fragmentManager, Strings.decode("", ""))
            }
        }
        Strings.decode("", "") -> {
            // These two branches prepare only slot 2002 and otherwise match the first three.
            AdSlotManager.getInstance().prepareAd(2002)
            activity.lifecycleScope.launch {
                newAdDialog().apply { setOnDialogCloseDismissListener(onDialogCloseDismissListener) }
                    .show(fragmentManager, Strings.decode("", ""))
            }
        }
        Strings.decode("", "") -> {
            AdSlotManager.getInstance().prepareAd(2002)
            activity.lifecycleScope.launch {
                newAdDialog().apply { setOnDialogCloseDismissListener(onDialogCloseDismissListener) }
                    .show(fragmentManager, Strings.decode("", ""))
            }
        }
        Strings.decode("", "") -> {
            // Shown directly, not through lifecycleScope, so show runs synchronously within this
            // call.
            AdSlotManager.getInstance().prepareAd(2006)
            val dialog: BaseBindingDialogFragment<*> = newAdDialog()
            dialog.setOnDialogCloseDismissListener(onDialogCloseDismissListener)
            dialog.show(fragmentManager, Strings.decode("", ""))
        }
        Strings.decode("", "") -> {
            // Slot 1023 is prepared now and 2002 five seconds later. That delayed step runs in
            // lifecycleScope and is dropped if the activity is destroyed first, while the dialog
            // is shown at once.
            AdSlotManager.getInstance().prepareAd(1023)
            activity.lifecycleScope.launch {
                delay(5000)
                AdSlotManager.getInstance().prepareAd(2002)
            }
            val dialog: BaseBindingDialogFragment<*> = newAdDialog()
            dialog.setOnDialogCloseDismissListener(onDialogCloseDismissListener)
            dialog.show(fragmentManager, Strings.decode("", ""))
        }
        else -> {
            // Unmatched channels get the same slots as the first three branches but a synchronous
            // show.
            AdSlotManager.getInstance().prepareAd(2001)
            AdSlotManager.getInstance().prepareAd(1022)
            val dialog: BaseBindingDialogFragment<*> = newAdDialog()
            dialog.setOnDialogCloseDismissListener(onDialogCloseDismissListener)
            dialog.show(fragmentManager, Strings.decode("", ""))
        }
    }
}

/**
 * 根据配置值显示入口弹窗或页面
 */
fun showEntryDialog(activity: FragmentActivity) {
    // There are two kinds of outcome: a dialog fragment shown on the activity's
    // supportFragmentManager, or, for two labels, AdActivity started with an explicit Intent.
    // Unmatched values show SplashAdDialog, as one labelled branch does.
    when (getChannelName()) {
        Strings.decode("", "") -> {
            val dialog: BaseBindingDialogFragment<*> = RewardAdDialogFragment.newInstance(true)
            dialog.show(activity.supportFragmentManager, Strings.decode("", ""))
        }
        Strings.decode("", "") -> activity.startActivity(Intent(activity, AdActivity::class.java))
        Strings.decode("", "") -> activity.startActivity(Intent(activity, AdActivity::class.java))
        Strings.decode("", "") -> {
            val dialog: BaseBindingDialogFragment<*> = SplashAdDialog()
            dialog.show(activity.supportFragmentManager, Strings.decode("", ""))
        }
        Strings.decode("", "") -> {
            val dialog: BaseBindingDialogFragment<*> = PopupFragment()
            dialog.show(activity.supportFragmentManager, Strings.decode("", ""))
        }
        Strings.decode("", "") -> {
            val dialog: BaseBindingDialogFragment<*> = RewardAdFragment()
            dialog.show(activity.supportFragmentManager, Strings.decode("", ""))
        }
        else -> {
            val dialog: BaseBindingDialogFragment<*> = SplashAdDialog()
            dialog.show(activity.supportFragmentManager, Strings.decode("", ""))
        }
    }
}

/** The extension form activity.showEntryDialog() that dialogs call */
@JvmName("showEntryDialogOf")
fun FragmentActivity.showEntryDialog() = showEntryDialog(this)

/**
 * Computed on every read, not stored, so each access calls getChannelName and prepare(). Without
 * the JvmName the getter would compile to getChannelName(), the same JVM signature as the function
 * above. The extension above needs its JvmName for the same reason, since it compiles to
 * showEntryDialog(FragmentActivity).
 */
val channelName: String?
    @JvmName("channelNameValue") get() = getChannelName()

// After a reward panel closes: the entry dialog or page of the channel
fun onDialogClosed(activity: FragmentActivity) = showEntryDialog(activity)
/**
 * A chain of two aliases ending in showEntryDialog, so closing a reward panel leads to whatever
 * entry the channel maps to.
 */
fun onRewardDialogClosed(activity: FragmentActivity) = onDialogClosed(activity)

/**
 * Overloaded by argument type: an Int picks the coin dialog, and a String picks the position
 * dialog with novice false.
 */
fun createRewardDialog(coinNum: Int): RewardDialogBase<*> = createCoinDialog(coinNum)
// The form app.chat.home's RewardActivity calls: the reward dialog for a task position
fun createRewardDialog(taskPosition: String): RewardDialogBase<*> = createPositionDialog(taskPosition)

/**
 * A thin alias for createCashDialog, passing cashNum unchanged.
 */
fun createWithdrawDialog(cashNum: String?): BaseBindingDialogFragment<*> = createCashDialog(cashNum)
}
