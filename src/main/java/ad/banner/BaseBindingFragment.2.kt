/*
 * A base fragment that, when its views are set up, subscribes to event-bus signals, requests ads
 * and picks which startup dialog to show, then watches window focus for a banner listener.
 * setupViews registers five observers, each run on the main dispatcher while the fragment is at
 * least STARTED. It then branches on the activity's intent extra, TaskCoordinator readiness and
 * novice or check-in state. A once-per-second loop, run while the fragment is resumed, forwards
 * focus changes to getFocusListener. onResume either reposts ReservedA or, for novice users, shows
 * an ad dialog, and subclasses hook in through the open methods.
 */
package ad.banner

import activityutil.ActivityUtils
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ads.BaseViewBindingActivity
import app.ads.FirstTaskManager
import app.ads.ReservedA
import app.ads.ReservedB
import app.ads.ui.AdDialogFragment
import app.ads.ui.StatusFlag
import app.ads.ui.WalletFlag
import app.ads.ui.WalletManager
import app.checkin.CheckInStore
import app.net2.ServerClock
import app.permission.truncateToHour
import app.permission.windowFocusFlow
import app.reward.TaskCoordinator
import app.reward.dialog.NoviceState
import app.util.StringDecoder
import IxveTor.VoidCallback
import com.app.mob.ui.brivelin.BriveLinActivity
import com.app.mobile.ui.core.TaskDialogs
import eventbus.EventBus
import eventbus.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import JaldaDor.ItemAnimDialogFragment
import JaldaDor.BriveLinPrefs

abstract class BaseBindingFragment<VB : ViewBinding> : base.BaseBindingFragment<VB>() {
    /**
     * Read once, on first access; requireActivity throws if the fragment is not attached at that
     * point.
     */
    private val intentExtra by lazy { requireActivity().intent.getStringExtra(StringDecoder.decode("", "")) }

    /**
     * Subclasses can override this; by default ads count as enabled once TaskCoordinator is ready.
     */
    open fun isAdEnabled(): Boolean {
        return TaskCoordinator.isReady()
    }

    /**
     * 是否已获取到焦点
     * * true：已获取到焦点
     * * false：未获取到焦点
     */
    private var hasWindowFocus = false

    /**
     * Overrides must call super, or none of the observers, dialogs or the focus loop get set up.
     */
    @CallSuper
    override fun setupViews() {
        // Nothing is collected if the activity or its window is null; otherwise collect suspends
        // inside lifecycleScope.
        lifecycleScope.launch {
            val view = activity?.window?.decorView
                view?.let {
                    it.windowFocusFlow()?.collect(ActivityFlagCollector(this@BaseBindingFragment))
            }
        }
        ServiceLocator.get(EventBus::class.java).observe<StatusFlag>(this, StatusFlag::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            openBriveLin()
        }
        ServiceLocator.get(EventBus::class.java).observe<WalletFlag>(this, WalletFlag::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            // 请求广告
            val adRequestParam1 = 1020
            // Uses slot id 1020 with offsets 0, 0 and a listener bound to this fragment.
            AdSlotManager.getInstanceLazy()
                .requestAd(adRequestParam1, 0, 0, AdLoadListener(this), this.lifecycleScope)
        }
        // The same slot is requested again with a different listener. In the matching region the
        // notice dialog needs state.novice; in any other region it needs today's check-in to be
        // missing.
        ServiceLocator.get(EventBus::class.java).observe<NoviceState>(this, NoviceState::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { state ->
            // 请求广告
            val adRequestParam2 = 1020
            AdSlotManager.getInstanceLazy().requestAd(adRequestParam2, 0, 0, AdLoadListenerB(this), this.lifecycleScope)

            if (TaskDialogs.getRegionCode() == StringDecoder.decode("", "")) {
                if (state.novice) {
                    val dialog = TaskDialogs.newNoticeDialog()
                    dialog.show(childFragmentManager, StringDecoder.decode("", ""))
                }
            } else {
                if (!CheckInStore.isCheckedInToday()) {
                    val dialog = TaskDialogs.newNoticeDialog()
                    dialog.show(childFragmentManager, StringDecoder.decode("", ""))
                }
            }

        }
        ServiceLocator.get(EventBus::class.java).observe<ReservedA>(this, ReservedA::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launchWhenResumed {
                showDialogs()
            }
        }
        ServiceLocator.get(EventBus::class.java).observe<ReservedB>(this, ReservedB::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launchWhenResumed {
                showDialogAd()
            }
        }
        // TextUtils.isEmpty treats both a null and an empty extra as absent, so this block runs
        // only on a launch without the extra while the coordinator is not ready.
        if (!TaskCoordinator.isReady() && TextUtils.isEmpty(intentExtra)) {
            val positionDialog = TaskDialogs.createPositionDialog(StringDecoder.decode("", ""), TaskCoordinator.isReady())

            DialogLauncher.show("",
                "",
                childFragmentManager, "", "", positionDialog, childFragmentManager)
            val adRequestParam3 = 1020
            val ttSdk = AdSlotManager.getInstanceLazy()
            ttSdk.requestAd(adRequestParam3, 0, 0, object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // Reports the load for the same slot and offsets that were requested.
                    AdSlotManager.getInstanceLazy().reportLoaded(adRequestParam3, 0, 0)
                    lifecycleScope.launchWhenResumed {
                    }
                }

                override fun onAdFailed() {
                }
            }, lifecycleScope)
        }
        // Either of two extra values sends the fragment to onFallback instead of the dialog logic
        // below.
        if (intentExtra == StringDecoder.decode("", "") || intentExtra == StringDecoder.decode("", "")) {
            onFallback()
        } else {
            if (isAdEnabled() && !FirstTaskManager.novice) {
                // The splash callback is only created for one package name; otherwise null is
                // passed on.
                val splashListener = if (context?.packageName == StringDecoder.decode("", "")) object : VoidCallback {
                    override fun onComplete() {
                        onSplashShown()
                    }
                } else null
                lifecycleScope.launchWhenResumed {
                    // Deferred until resumed; the cast throws ClassCastException if the binding
                    // root is not a ViewGroup.
                    TaskDialogs.showDialogByState(childFragmentManager, requireActivity(), binding.root as ViewGroup, splashListener)
                }
            } else {
                if (!CheckInStore.isCheckedInToday() && TaskDialogs.getRegionCode() == StringDecoder.decode("", "")) {
                    val dialog = TaskDialogs.newNoticeDialog()
                    dialog.show(childFragmentManager, StringDecoder.decode("", ""))
                } else {
                    // The ad dialog appears only when the coordinator's zero time equals the
                    // hour-truncated server time.
                    if (TaskCoordinator.getZeroTime() == truncateToHour(ServerClock.getServerTimeMillis())) {
                        val dialog = AdDialogFragment()
                        dialog.show(childFragmentManager, StringDecoder.decode("", ""))
                    }
                }
            }
        }

        // 每秒检查一次窗口焦点，变化时通知监听者
        lifecycleScope.launchWhenResumed {
            // Runs until lifecycleScope is cancelled and is suspended while not resumed. The delay
            // comes first, so the first check is one second after resuming. If the activity is
            // null, the window counts as unfocused. Example: stored false, live true leads to the
            // window flag being set and onResume being called, and true is stored; later ticks
            // stay silent until focus is lost.
            while (true) {
                delay(1000)
                val liveHasFocus = activity?.hasWindowFocus() ?: false
                if (hasWindowFocus != liveHasFocus) {
                    if (liveHasFocus) {
                        ActivityUtils.setWindowFlag(requireActivity(), true)
                        getFocusListener()?.onResume()
                    } else {
                        getFocusListener()?.onPause()
                    }
                    hasWindowFocus = liveHasFocus
                }
            }
        }

    }

    fun getIntentExtraValue() = intentExtra
    open fun onFallback() {}

    /**
     * Starts BriveLinActivity when the day-mode pref is set; otherwise it adds the dialog fragment
     * to the activity's manager. commitAllowingStateLoss lets this run after the state is saved,
     * at the cost of losing the transaction on restore.
     */
    fun openBriveLin() {
        if (BriveLinPrefs.hasDayMode()) {
            requireActivity().startActivity(Intent(context, BriveLinActivity::class.java))
        } else {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(ItemAnimDialogFragment(), StringDecoder.decode("", ""))
                .commitAllowingStateLoss()
        }
    }
    override fun onPause() {
        super.onPause()
        // hasWindowFocus is not reset here, so the loop only calls onResume again after it sees
        // focus change.
        getFocusListener()?.onPause()
    }

    open fun onSplashShown() {}


    override fun onResume() {
        super.onResume()
        // The posted ReservedA reaches the observer registered in setupViews, which shows dialogs
        // once resumed.
        if (WalletManager.refreshing){
            val reservedA = ReservedA()
            ServiceLocator.get(EventBus::class.java).post(ReservedA::class.java.getName(), reservedA, 0)
        } else {
            if (FirstTaskManager.novice) {
                val dialog = childFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
                if (dialog == null) {
                    if (FirstTaskManager.canShowAd()) {
                        val dialog = TaskDialogs.newAdDialog()
                        // showNow commits synchronously, so the lookup below already sees this
                        // dialog.
                        dialog.showNow(childFragmentManager, StringDecoder.decode("", ""))
                    }
                }
                val fragment = childFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
                // The host-resume callback is only forwarded if the tagged fragment has this type.
                if (fragment is BaseViewBindingActivity) {
                    fragment.onHostResume()
                }
            }
        }
    }

    /**
     * Returns null by default, which makes every focus notification a no-op until a subclass
     * supplies a view.
     */
    open fun getFocusListener(): BannerAdView? {
        return null
    }
}
