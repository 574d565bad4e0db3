/*
 * Base fragment that, in setupViews, registers event-bus observers and then picks one startup
 * dialog or ad flow from the activity's intent extra, TaskCoordinator readiness, novice state,
 * region and daily check-in. Several observers and branches request ad slot 1020 and show the
 * result into binding.root once the fragment is resumed. A loop that runs only while resumed
 * checks window focus every second and forwards each change to getFocusListener. onResume either
 * posts a ReservedA event, which the matching observer turns into delayedDialogLambda, or shows a
 * novice ad dialog. Subclasses hook in through isAdEnabled, onFallback, onSplashShown and
 * getFocusListener.
 */
package ad.banner

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ad.cache.AdPresenter
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.loader.AdLoadCallback
import androidx.viewbinding.ViewBinding
import IxveTor.BaseBindingFragment as BaseFragment
import ad.strategy.AdManager
import app.util.StringDecoder
import utils.ActivityUtils
import ads.loader.AdSlotManager
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import app.ads.BaseViewBindingActivity
import app.ads.FirstTaskManager
import app.ads.EmptyPlaceholder as ReservedA
import app.ads.ui.WalletPlaceholder as ReservedB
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
import IxveTor.VoidCallback
import com.app.mob.ui.brivelin.BriveLinActivity
import eventbus.EventBus
import eventbus.ServiceLocator
import kotlinx.coroutines.Dispatchers
import JaldaDor.ItemAnimDialogFragment
import JaldaDor.BriveLinPrefs

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment<VB>() {
    /**
     * Lazy, so the activity intent is read on first access rather than at construction;
     * requireActivity throws if that access comes before the fragment is attached. The value is
     * null when the extra is absent, and TextUtils.isEmpty treats that as empty.
     */
    private val intentExtra by lazy { requireActivity().intent.getStringExtra(StringDecoder.decode("", "")) }

    /**
     * Gates the startup dialog branch in setupViews; subclasses may override it to turn that
     * branch off whatever TaskCoordinator reports.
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
     * Overrides must call super, because every observer and the focus loop are registered here.
     */
    @CallSuper
    override fun setupViews() {
        // Collects the decor view's focus flow into ActivityFlagCollector inside lifecycleScope;
        // nothing is collected if there is no activity or windowFocusFlow returns null.
        lifecycleScope.launch {
            val view = activity?.window?.decorView
                view?.let {
                    it.windowFocusFlow()?.collect(ActivityFlagCollector(this@BaseBindingFragment))
            }
        }
        // Each observer is bound to this fragment at Lifecycle.State.STARTED and delivered on
        // Dispatchers.Main.immediate.
        ServiceLocator.get(EventBus::class.java).observe<StatusFlag>(this, StatusFlag::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            openBriveLin()
        }
        ServiceLocator.get(EventBus::class.java).observe<WalletFlag>(this, WalletFlag::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            // 请求广告
            val adRequestParam1 = 1020
            AdSlotManager.getInstanceLazy()
                .requestAd(adRequestParam1, 0, 0, AdLoadListener(this), this.lifecycleScope)
        }
        ServiceLocator.get(EventBus::class.java).observe<NoviceState>(this, NoviceState::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { state ->
            // 请求广告
            val adRequestParam2 = 1020
            AdSlotManager.getInstanceLazy().requestAd(adRequestParam2, 0, 0, AdLoadListenerB(this), this.lifecycleScope)

            // The region decides which check gates the notice dialog: the novice flag in the
            // matching region, and an unfinished check-in for today everywhere else.
            if (TaskDialogs.getRegionCode() == StringDecoder.decode("", "")) {
                if (state.isNovice) {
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
            // launchWhenResumed suspends until RESUMED, so the dialog transaction does not run
            // while the fragment is paused.
            lifecycleScope.launchWhenResumed {
                delayedDialogLambda()
            }
        }
        ServiceLocator.get(EventBus::class.java).observe<ReservedB>(this, ReservedB::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launchWhenResumed {
                dialogShowListener()
            }
        }
        // Runs only when the coordinator is not ready and no intent extra was passed: it shows a
        // position dialog and pre-requests slot 1020, reporting the load but not showing the ad.
        if (!TaskCoordinator.isReady() && TextUtils.isEmpty(intentExtra)) {
            val positionDialog = TaskDialogs.createPositionDialog(StringDecoder.decode("", ""), TaskCoordinator.isReady())

            // DialogUtils.show puts positionDialog on the last manager argument, under a tag
            // decoded from the two string arguments before it.
            DialogUtils.show("",
                "",
                childFragmentManager, "", "", positionDialog, childFragmentManager)
            val adRequestParam3 = 1020
            val ttSdk = AdSlotManager.getInstanceLazy()
            ttSdk.requestAd(adRequestParam3, 0, 0, object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    AdSlotManager.getInstanceLazy().reportAdLoaded(adRequestParam3)
                    lifecycleScope.launchWhenResumed {
                    }
                }

                override fun onAdFailed() {
                }
            }, lifecycleScope)
        }
        // Either matching extra skips every startup dialog and hands control to onFallback.
        if (intentExtra == StringDecoder.decode("", "") || intentExtra == StringDecoder.decode("", "")) {
            onFallback()
        } else {
            // The splash callback is attached only when the package name matches; otherwise
            // showDialogByState receives null.
            if (isAdEnabled() && !FirstTaskManager.novice) {
                val splashListener = if (context?.packageName == StringDecoder.decode("", "")) object : VoidCallback {
                    override fun onComplete() {
                        onSplashShown()
                    }
                } else null
                lifecycleScope.launchWhenResumed {
                    TaskDialogs.showDialogByState(childFragmentManager, requireActivity(), binding.root as ViewGroup, splashListener)
                }
            } else {
                // The notice needs both no check-in today and the matching region. Otherwise
                // AdDialogFragment shows only when the zero time equals the server time truncated
                // to the hour; for example, a server time of 10:37 truncates to 10:00.
                if (!CheckInStore.isCheckedInToday() && TaskDialogs.getRegionCode() == StringDecoder.decode("", "")) {
                    val dialog = TaskDialogs.newNoticeDialog()
                    dialog.show(childFragmentManager, StringDecoder.decode("", ""))
                } else {
                    if (TaskCoordinator.getZeroTime() == truncateToHour(ServerClock.getServerTimeMillis())) {
                        val dialog = AdDialogFragment()
                        dialog.show(childFragmentManager, StringDecoder.decode("", ""))
                    }
                }
            }
        }

        // 每秒检查一次窗口焦点，变化时通知监听者
        lifecycleScope.launchWhenResumed {
            // The loop never exits on its own; launchWhenResumed suspends it while not resumed,
            // and lifecycleScope cancels it on destroy. Because hasWindowFocus starts false, the
            // first focused tick counts as a change, so it sets the window flag and calls
            // onResume.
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

    /**
     * Calling this forces the lazy intent read if it has not happened yet.
     */
    fun getIntentExtraValue() = intentExtra
    open fun onFallback() {}

    /**
     * Either launches BriveLinActivity or adds ItemAnimDialogFragment to the activity's fragment
     * manager; commitAllowingStateLoss lets the add go through after state is saved, but the
     * fragment can then be lost on restore.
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
    /**
     * Notifies the listener directly without updating hasWindowFocus, so after resuming the focus
     * loop calls onResume only if its stored value differs from the live focus.
     */
    override fun onPause() {
        super.onPause()
        getFocusListener()?.onPause()
    }

    open fun onSplashShown() {}


    /**
     * A wallet refresh takes precedence. In the novice path, the ad dialog is shown only when no
     * fragment with that tag exists, which avoids duplicates. Then the fragment found by tag gets
     * onHostResume if it has the matching type.
     */
    override fun onResume() {
        super.onResume()
        if (WalletManager.refreshing){
            val reservedA = ReservedA()
            ServiceLocator.get(EventBus::class.java).post(ReservedA::class.java.getName(), reservedA, 0)
        } else {
            if (FirstTaskManager.novice) {
                val dialog = childFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
                if (dialog == null) {
                    if (FirstTaskManager.canShowAd()) {
                        val dialog = TaskDialogs.newAdDialog()
                        dialog.showNow(childFragmentManager, StringDecoder.decode("", ""))
                    }
                }
                val fragment = childFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
                if (fragment is BaseViewBindingActivity<*>) {
                    fragment.onHostResume()
                }
            }
        }
    }

    /**
     * The default null makes every focus notification a no-op.
     */
    open fun getFocusListener(): BannerAdView? {
        return null
    }


    /**
     * Shows a dialog that dismisses itself through its listener, waits 200 ms (1000 / 5), then
     * loads slot 1020 only for the three matching channel names; load errors are ignored.
     */
    fun dialogShowListener() {
        lifecycleScope.launch {
            val loadingDialog =
                TaskDialogs.createOutlineStyleDialog()
            loadingDialog.setListener { loadingDialog.dismiss() }
            loadingDialog.show(
                childFragmentManager,
                StringDecoder.decode(
                    "",
                    ""
                )
            )

            delay(1000L / 5)

            // The ad is only loaded for a few distribution channels
            if (TaskDialogs.getChannelName() == StringDecoder.decode(
                    "",
                    ""
                ) || TaskDialogs.getChannelName() == StringDecoder.decode("", "")
                || TaskDialogs.getChannelName() == StringDecoder.decode(
                    "", ""
                )
            ) {
                AdManager.AdSlotManager.getInstanceLazy()
                    .loadAd(1020, callback = object : AdLoadCallback {
                        override fun onAdError() {
                        }

                        override fun onAdLoaded(adFlyweight: AdPresenter) {
                            deferredAdShowLambda(adFlyweight)
                        }
                    }, scope = lifecycleScope)
            }
        }
    }

    /**
     * Shows an inline dialog on the activity's fragment manager, waits 2 s, then loads slot 1020,
     * reports the load and shows the ad once resumed.
     */
    fun delayedDialogLambda() {
        lifecycleScope.launch {
            val dialog =
                TaskDialogs.createInlineStyleDialog(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            val supportFragmentManager = requireActivity().supportFragmentManager
            DialogUtils.showDialog(
                "",
                "", supportFragmentManager,
                "", "", dialog, supportFragmentManager
            )

            delay(2000)
            AdManager.AdSlotManager.getInstanceLazy()
                .loadAd(1020, callback = object : AdLoadCallback {
                    override fun onAdError() {
                    }

                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        AdManager.AdSlotManager.getInstanceLazy().reportAdLoaded(1020)
                        lifecycleScope.launchWhenResumed {
                            adFlyweight.showAd(requireActivity(), binding.root as ViewGroup, null)
                        }
                    }
                }, scope = lifecycleScope)

        }
    }

    /**
     * Waits until resumed before showing; binding.root must be a ViewGroup, or the cast throws
     * ClassCastException.
     */
    fun deferredAdShowLambda(adFlyweight: AdPresenter) {
        lifecycleScope.launchWhenResumed {
            adFlyweight.showAd(requireActivity(), binding.root as ViewGroup, null)
        }
    }

}
