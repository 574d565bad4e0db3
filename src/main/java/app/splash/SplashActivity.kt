/*
 * Runs the app's launch screen and decides whether a splash ad is shown before moving on.
 * initViews waits up to two seconds for AppInitializer, then runSplashFlow feeds SplashViewModel's
 * launch states into StateEventCollector, which shows dialogs, finishes the activity, or calls
 * startAdFlow. startAdFlow styles the progress bar and theme, starts background fetches, and then
 * either requests a splash ad through AdManager (loadAd) or falls back to startDelayedFlow. Ad
 * results go through showAd and waitAndInvoke, which chain a second, timed ad request and later
 * preloads. navigateNext and openMainActivity leave the screen when LaunchTracker reports Main,
 * while adRequestStartTime, lastAdShownTime and pendingMessage carry timing and text between these
 * steps.
 */
package app.splash

import IxveTor.StringResolver
import app.analytics.AnalyticsTracker
import app.session.SessionListener
import android.os.Build
import androidx.activity.OnBackPressedCallback
import app.channel.ChannelManager
import app.launch.LaunchGuard
import app.launch.LaunchState
import app.quiz.AgreementDialog
import app.quiz.PrivacyDialog
import app.settings.SettingsProvider as PreferenceStore
import app.util.AppInitializer
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.R
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import ad.cache.AdEventListener
import ad.cache.AdPresenter as AdFlyweight
import ad.banner.DeviceChecker
import ads.loader.AdLoadCallback as AdLoadCallbackAdapter
import ads.loader.AdSlotManager as AdManager
import IxveTor.BaseHintActivity
import IxveTor.RemoteConfigManager
import app.base.LaunchState as LaunchTarget
import app.base.LaunchTracker
import app.reward.dialog.RewardGate
import app.reward.dialog.HintDialogFragment
import app.ads.FirstTaskManager
import account.deletion.AdLoginManager
import app.permission.hideView
import app.permission.showView
import app.ads.ui.WalletManager
import app.util.StringDecoder
import app.ui.binding2.ActivityBindingInflater
import app.launch.ProgressLaunchTask as AdLoadListenerHolder
import app.launch.ProgressLaunchTask as DefaultAdLoadListenerHolder
import app.launch.LaunchProgressCallback
import app.quiz.PrivacyDialogLayout as MainActivityPlaceholder
import app.launch.SplashViewModel
import app.launch.VendorUtils
import app.foregroundservice.NotificationService
import app.reward.TaskCoordinator
import app.error.codes.BaseError
import app.permission.FeatureFlags
import envcheck.AppInfo
import ads.action.EventReporter as Analytics
import config.DebugConfig
import consent.ConsentManager
import launchstate.LaunchFlags
import app.logging.Logger
import navigation.NavigationHelper
import notice.NoticeManager
import prefs.LaunchPrefs
import push.PushInitializer
import shortcut.ShortcutHelper
import utils.ActivityUtils as StatusBarUtils
import com.app.mobile.ui.core.R as CoreR
import com.rendador.mobile.ui.recall.R as RecallR
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * Receives ad presenter events through AdEventListener and progress ticks through
 * LaunchProgressCallback; subclasses customise it through the open hooks and factory methods.
 */
open class SplashActivity : BaseHintActivity(), AdEventListener, LaunchProgressCallback {
    /**
     * Activity-scoped view model; getSplashViewModel and getPresenter both return this same
     * instance.
     */
    private val adViewModel: SplashViewModel by viewModels()
    /**
     * Inflated on first access under a lock; getViewBinding and viewBinding expose this one
     * instance to the base class and helpers.
     */
    private val binding: ActivityBindingInflater by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityBindingInflater.inflate(layoutInflater)
    }
    /**
     * Ad slot for the splash request, computed once from the view model flags and then cached by
     * lazy, so later flag changes do not alter it. Example: privacyAgreed true on the matching
     * channel gives 1014, on another channel 1010; privacyAgreed false with coldLaunch true gives
     * 1012, otherwise 1011.
     */
    val adTypeCode: Int by lazy {
        if (getSplashViewModel().privacyAgreed) {
            if (ChannelManager.getChannelName() == StringDecoder.decode("", "")) 1014 else 1010
        } else {
            if (getSplashViewModel().coldLaunch) {
                1012
            } else {
                1011
            }
        }
    }
    /**
     * Slot used by waitAndInvoke for the second, delayed request: 1012 when privacyAgreed,
     * otherwise 1015 on the matching channel and 1013 elsewhere.
     */
    val adDelayCode: Int by lazy {
        if (getSplashViewModel().privacyAgreed) {
            1012
        } else {
            if (ChannelManager.getChannelName() == StringDecoder.decode("", "")) 1015 else 1013
        }
    }
    /**
     * Defaults to true when the intent lacks the extra; passed to checkSplashAd and canShowAd.
     */
    val shouldShowAd: Boolean by lazy { intent.getBooleanExtra(StringDecoder.decode("", ""), true) }
    /**
     * Written only in waitAndInvoke; the empty collectors in initViews, navigateNext and
     * startDelayedFlow read it without acting on the values.
     */
    val loadingState: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    /**
     * Null when the intent carries no such extra; it picks the launch theme, the screen tag and
     * the recorded launch source.
     */
    val sourceExtra: String? by lazy { intent.getStringExtra(StringDecoder.decode("", "")) }
    /**
     * Defaults to 0; a nonzero value is cancelled as a notification in initViews and is required
     * before startAdFlow applies any source theme.
     */
    val notificationId: Int by lazy { intent.getIntExtra(StringDecoder.decode("", ""), 0) }
    /**
     * Built on first use through the overridable createAdController; applyBannerStyle starts it, a
     * failed ad stops it, and onDestroy tears it down.
     */
    val adController: AdLoadListenerHolder by lazy { createAdController() }
    /**
     * Single dialog instance reused each time StateEventCollector receives FailedState.
     */
    private val stateStore: PrivacyDialog by lazy { PrivacyDialog() }
    /**
     * Single dialog instance reused each time StateEventCollector receives ProgressState.
     */
    private val repository: AgreementDialog by lazy { AgreementDialog() }
    /**
     * Prefix for the progress text; the theme branches in startAdFlow set it, and onProgress falls
     * back to string resources while it stays empty.
     */
    var pendingMessage = ""
    /**
     * Holds the last loaded splash ad, assigned from loadAd's success callback.
     */
    var adData: AdFlyweight? = null
    /**
     * Set when loadAd issues its request, so waitAndInvoke can count how long the ad has already
     * taken.
     */
    private var adRequestStartTime = 0L
    /**
     * Target gap in milliseconds between the first ad request and the follow-up request, also used
     * to space the preloads in trackAppLaunch.
     */
    private val timeoutMillis: Long = 10_000
    /**
     * Time of the follow-up request; trackAppLaunch waits until timeoutMillis has passed since it.
     */
    private var lastAdShownTime: Long = 0
    val tracker: HintDialogFragment by lazy { HintDialogFragment() }
    /**
     * Permissions passed to ActivityCompat.requestPermissions in requestNotificationPermission.
     */
    private val permissionsToRequest = arrayOf(
        StringDecoder.decode("", "")
    )
    /**
     * Set to true by startDelayedFlow, the path taken when no splash ad is requested.
     */
    var isLaunchDone = false
    var isReady = false
    private var isFlowStarted = false // 标记流程是否已启动，防止重复
    /**
     * Kept so onDestroy can unregister the listener that the RunningState branch adds to
     * AnalyticsTracker.
     */
    private var sessionListener: SessionListener? = null
    /**
     * Example: with pendingMessage set to "M" and progress 45, the text reads "M 45%"; with it
     * empty, the alternate resource is used only when FeatureFlags is on and the device is not
     * restricted.
     */
    override fun onProgress(progress: Int, repeatTimes: Int) {
        // 1. 同步进度条
        binding.progressBar.setProgress(progress)
        // 2. 更新 UI 文本
        if (pendingMessage.isNotEmpty()) {
            binding.progressText.text = "$pendingMessage $progress%"
        } else {
            if (FeatureFlags.isEnabled && !DeviceChecker.isRestricted()) {
                binding.progressText.text = getString(R.string.loading_progress_alt, progress)
            } else {
                binding.progressText.text = getString(R.string.loading_progress, progress)
            }
        }
    }
    /**
     * Records that the ad was shown, tagged with the current screen tag.
     */
    override fun onShown() {
        Analytics.recordAndForwardFirst(getScreenTag() + StringDecoder.decode("", ""))
    }
    /**
     * An ad error still counts as shown in the view model, so the launch moves on through
     * navigateNext.
     */
    override fun onAdError(adError: BaseError) {
        getSplashViewModel().markAdShown()
        navigateNext()
    }
    /**
     * Marks the ad shown and bumps the task counter, but leaves navigation to the other callbacks.
     */
    override fun onClosed() {
        getSplashViewModel().markAdShown()
        TaskCoordinator.incrementCounter1()
        Analytics.recordAndForwardSecond(getScreenTag() + StringDecoder.decode("", ""))
    }
    /**
     * Chooses one of three analytics tags by the same flags that choose adTypeCode: one when
     * privacy is agreed, the other two split by coldLaunch.
     */
    fun getAdTag(): String {
        return StringDecoder.decode(
            if (getSplashViewModel().privacyAgreed) {
                ""
            } else {
                if (getSplashViewModel().coldLaunch) "" else ""
            }, "")
    }
    /**
     * Sets up the window, clears any launching notification, schedules runSplashFlow and records
     * where the launch came from; back presses are swallowed for the whole activity lifetime.
     */
    override fun initViews() {
        StatusBarUtils.setTransparentStatusBar(this, true)
        LaunchFlags.pending = false
        val decorView = window.decorView
        // ORs in the hide-navigation flag so the existing system UI flags are kept.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        Logger.tag(StringDecoder.decode("", ""))
            .d(StringDecoder.decode("", "") + notificationId + StringDecoder.decode("", "") + sourceExtra)
        // A nonzero id means the launch came with a notification id; it is cancelled here and
        // logged twice with the source.
        if (notificationId != 0) {
            Logger.tag(StringDecoder.decode("", ""))
                .d(StringDecoder.decode("", "") + notificationId)
            NotificationManagerCompat.from(this).cancel(notificationId)
            Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", "") + sourceExtra)
            Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", ""))
        }
        // Keeps a collector on loadingState while the activity is at least CREATED; the empty body
        // ignores every value.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                loadingState.collect {
                }
            }
        }
        lifecycleScope.launch {
            // Waits a fixed two seconds only if AppInitializer is not ready yet, then starts the
            // flow without checking readiness again.
            if (!AppInitializer.readyState.value) delay(2000)
            runSplashFlow()
        }
        // Only the first matching case records a source: a vendor referrer, then an explicit
        // source extra, then a cold launch; if none applies, nothing is recorded.
        if (VendorUtils.isVendorReferrer(referrer)) {
            Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", ""))
            NoticeManager.get().sync()
            LaunchPrefs.recordSource(StringDecoder.decode("", ""))
        } else if (sourceExtra != null) {
            Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", "") + sourceExtra)
            NoticeManager.get().sync()
            LaunchPrefs.recordSource(sourceExtra)
        } else if (getSplashViewModel().coldLaunch) {
            NoticeManager.get().sync()
            LaunchPrefs.recordSource(StringDecoder.decode("", ""))
        }
        // An enabled callback with an empty body consumes every back press, so the splash screen
        // cannot be left with the back button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }
    /**
     * A rewarded event hides the ad container, logs the reward and continues the launch.
     */
    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        binding.adContainer.hideView()
        Analytics.recordAndForwardThird(getScreenTag() + StringDecoder.decode("", ""))
        navigateNext()
    }
    /**
     * Gates the source themes and the fade-in in startAdFlow; background fetches and the ad
     * request still run when it returns false.
     */
    open fun isAdAllowed(): Boolean {
        // 允许子类覆写，默认返回 true
        return true
    }
    /**
     * Starts the activity class imported as MainActivityPlaceholder with clear-top, single-top and
     * reorder flags; this activity is not finished here.
     */
    fun openMainActivity() {
        val intent = Intent(this, MainActivityPlaceholder::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        startActivity(intent)
    }
    // 供子类覆写
    open fun onAdFlowComplete() {}
    /**
     * isFlowStarted makes repeat calls no-ops, including the one from LoadingEventCollector.
     * repeatOnLifecycle restarts the state collection whenever the lifecycle climbs back to
     * CREATED, and onAdFlowComplete runs only after that call returns.
     */
    private suspend fun runSplashFlow() {
        if (isFlowStarted) return
        isFlowStarted = true
        LaunchTracker.markStarted()
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            getSplashViewModel().stateFlow.collect(StateEventCollector(this@SplashActivity))
        }
        onAdFlowComplete()
    }
    /**
     * Passes this activity as both constructor arguments; subclasses can supply a different
     * controller.
     */
    open fun createAdController(): AdLoadListenerHolder = DefaultAdLoadListenerHolder(this, this)
    /**
     * A source extra equal to one decoded constant gets a fixed tag; any other value, including
     * null, falls back to getAdTag.
     */
    fun getScreenTag(): String {
        return if (sourceExtra == StringDecoder.decode("", "")) {
            StringDecoder.decode("", "")
        } else {
            getAdTag()
        }
    }
    override fun getViewBinding(): ActivityBindingInflater = binding
    // The property forms that SplashAdEventListener and collectAdLifecycle use
    val viewBinding: ActivityBindingInflater @JvmName("viewBindingValue") get() = binding
    /**
     * Same value as getScreenName, which in turn returns getScreenTag.
     */
    val screenName: String @JvmName("screenNameValue") get() = getScreenName()
    /**
     * 前台服务实例 (子类可覆写)
     */
    open fun createForegroundService(): Service {
        // The service instance serves only to give startBackgroundService its class for the
        // Intent.
        return NotificationService()
    }
    /**
     * Reading adTypeCode here forces its lazy value. On the target channel the result is false
     * only for the primary package on a main slot (1010 or 1014), or for the secondary or tertiary
     * package on another slot. Elsewhere it is false only for the secondary or tertiary package
     * off the main slots. Example: target channel, primary package, slot 1014 calls logFirstLaunch
     * and returns false.
     */
    fun isInstallationValid(): Boolean {
        val packages = listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        val isPrimaryPackage = packageName == packages[0]
        val isSecondaryPackage = packageName == packages[1]
        val isTertiaryPackage = packageName == packages[2]
        val isMainSlot = adTypeCode == 1010 || adTypeCode == 1014
        // 包名与广告位的组合条件
        val noPackageMatch = !isSecondaryPackage && !isTertiaryPackage && !isPrimaryPackage
        val slotWithoutPrimary = isMainSlot && !isPrimaryPackage
        val primaryWithoutSlot = !isMainSlot && isPrimaryPackage
        val isTargetChannel = ChannelManager.getChannelName() == StringDecoder.decode("", "")
        if (isTargetChannel && isPrimaryPackage && isMainSlot) {
            logFirstLaunch()
        }
        return if (isTargetChannel) {
            noPackageMatch || slotWithoutPrimary || primaryWithoutSlot
        } else {
            (!isSecondaryPackage && !isTertiaryPackage) || isMainSlot
        }
    }
    /**
     * True when the manufacturer matches either decoded name, ignoring case, or the model contains
     * a third decoded string.
     */
    fun isMatchedDevice(): Boolean {
        return StringDecoder.decode("", "").equals(Build.MANUFACTURER, ignoreCase = true) ||
                StringDecoder.decode("", "").equals(Build.MANUFACTURER, ignoreCase = true) ||
                Build.MODEL.contains(StringDecoder.decode("", ""), ignoreCase = true)
    }
    /**
     * Can run more than once: StateEventCollector calls it on IdleState, and both session listener
     * callbacks call it. Each call appends another footer TextView to the content view.
     */
    private fun startAdFlow() {
        Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""))
        NoticeManager.get().sync()
        // The full banner path (theme, fetches, background service, push) needs the banner
        // preference and an unrestricted device; otherwise only the progress bar is styled and
        // started.
        if (LaunchPrefs.isBannerEnabled()
            && !DeviceChecker.isRestricted()) {
            applyBannerStyle()
            if (isAdAllowed()) {
                // 根据来源参数切换启动页主题
                if (notificationId != 0) {
                    when {
                        // This branch swaps the logo image, while every applySourceTheme branch
                        // sets a background and clears the image.
                        sourceContains(StringDecoder.decode("", "")) -> {
                            binding.logoImage.setImageResource(RecallR.drawable.splash_logo_alt)
                            binding.brandView.hideView()
                            binding.progressBar.setPrimaryColor(Color.parseColor(StringDecoder.decode("", "")))
                            binding.progressBar.setSecondaryColor(Color.parseColor(StringDecoder.decode("", "")))
                            binding.progressBar.setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")))
                            binding.progressText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                            pendingMessage = StringDecoder.decode("", "")
                        }
                        sourceContains(StringDecoder.decode("", "")) || sourceContains(StringDecoder.decode("", "")) ->
                            applySourceTheme(
                                RecallR.drawable.splash_bg_theme_a,
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                        sourceContains(StringDecoder.decode("", "")) ->
                            applySourceTheme(
                                RecallR.drawable.splash_bg_theme_b,
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                        sourceContains(StringDecoder.decode("", "")) || sourceContains(StringDecoder.decode("", "")) ->
                            applySourceTheme(
                                RecallR.drawable.splash_bg_theme_c,
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                        sourceContains(StringDecoder.decode("", "")) || sourceContains(StringDecoder.decode("", "")) ->
                            applySourceTheme(
                                RecallR.drawable.splash_bg_theme_c,
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                        // Same background for three keys; the message is chosen again by whichever
                        // of two keys appears first, with a third message as fallback.
                        sourceContains(StringDecoder.decode("", "")) || sourceContains(StringDecoder.decode("", ""))
                                || sourceContains(StringDecoder.decode("", "")) ->
                            applySourceTheme(
                                RecallR.drawable.splash_bg_theme_d,
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                when {
                                    sourceContains(StringDecoder.decode("", "")) -> StringDecoder.decode("", "")
                                    sourceContains(StringDecoder.decode("", "")) -> StringDecoder.decode("", "")
                                    else -> StringDecoder.decode("", "")
                                }
                            )
                        sourceContains(StringDecoder.decode("", "")) || sourceContains(StringDecoder.decode("", "")) ->
                            applySourceTheme(
                                RecallR.drawable.splash_bg_theme_e,
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                        sourceContains(StringDecoder.decode("", "")) || sourceContains(StringDecoder.decode("", "")) ->
                            applySourceTheme(
                                RecallR.drawable.splash_bg_theme_f,
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                    }
                }
                // Fades the splash container to full opacity over 400 ms, only when isAdAllowed
                // returns true.
                ViewCompat.animate(binding.splashContainer).alpha(1.0f).setDuration(400L).start()
            }
            // These fetches are started here and not awaited; WalletManager.refresh suspends, so
            // it runs in its own coroutine.
            TaskCoordinator.getInstance()
            RemoteConfigManager.fetchAppConfig()
            FirstTaskManager.fetchFirstTaskStatus()
            AdLoginManager.fetchUserInfo(lifecycleScope, null)
            lifecycleScope.launch { WalletManager.refresh() }
            // The foreground service starts only when AppInfo's value differs from the decoded
            // constant.
            if (AppInfo.getValue() != StringDecoder.decode("", "")) {
                startBackgroundService()
            }
            PushInitializer.init(application)
        } else {
            applyBannerStyle()
        }
        // When a splash ad is allowed: with privacy not agreed and no cold launch the ad loads at
        // once; otherwise consent is asked first, and both consent callbacks log and then call
        // loadAd, so either outcome leads to the request.
        if (getSplashViewModel().checkSplashAd(shouldShowAd)) {
            Analytics.recordAndForwardSixth(getScreenTag() + StringDecoder.decode("", ""))
            if (!getSplashViewModel().privacyAgreed && !getSplashViewModel().coldLaunch) {
                loadAd()
            } else {
                ConsentManager.request(
                    {
                        Analytics.recordAndForwardSixth(getAdTag() + StringDecoder.decode("", ""))
                        loadAd()
                    },
                    {
                        Analytics.recordAndForwardSixth(getAdTag() + StringDecoder.decode("", ""))
                        loadAd()
                    }
                )
            }
        } else {
            // With no splash ad, consent is still requested in the same flag case but its result
            // is ignored; startDelayedFlow then handles navigation.
            if (getSplashViewModel().privacyAgreed || getSplashViewModel().coldLaunch) {
                ConsentManager.request({}, {})
            }
            startDelayedFlow()
        }
        // 底部信息文本
        val labelText = AppInfo.summary()
        // Footer label: 13 dp text, centred at the bottom with a margin from a dimension resource,
        // tagged so it can be found later.
        val labelView = TextView(this)
        labelView.text = labelText
        labelView.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
        labelView.tag = StringDecoder.decode("", "")
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.setMargins(0, 0, 0, resources.getDimension(CoreR.dimen.footer_text_margin_bottom).toInt())
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // The safe call skips the footer if the content view cannot be found.
        contentView?.addView(labelView, params)
    }
    /**
     * Substring test that returns false when sourceExtra is null.
     */
    private fun sourceContains(key: String): Boolean = sourceExtra?.contains(key) == true
    /**
     * Color.parseColor throws IllegalArgumentException for any string it cannot parse, so every
     * colour argument must be a valid colour string.
     */
    private fun applySourceTheme(
        backgroundRes: Int,
        progressColor: String,
        trackColor: String,
        barBackgroundColor: String,
        textColor: String,
        message: String
    ) {
        binding.logoImage.setBackgroundResource(backgroundRes)
        // Clearing the image lets the background resource set on the line above show through.
        binding.logoImage.setImageResource(0)
        binding.brandView.hideView()
        binding.progressBar.setPrimaryColor(Color.parseColor(progressColor))
        binding.progressBar.setSecondaryColor(Color.parseColor(trackColor))
        binding.progressBar.setBackgroundColor(Color.parseColor(barBackgroundColor))
        binding.progressText.setTextColor(Color.parseColor(textColor))
        pendingMessage = message
    }
    /**
     * A null ad, or a slot other than 1010 or 1014, ends with logAdImpression; a main-slot ad is
     * collected in its own coroutine and ends with trackAppLaunch. Both paths go through
     * waitAndInvoke first.
     */
    fun showAd(adFlyweight: AdFlyweight? = null) {
        if ((adTypeCode != 1010 && adTypeCode != 1014) || adFlyweight == null) {
            waitAndInvoke {
                logAdImpression()
            }
        } else {
            lifecycleScope.launch { collectAdLifecycle(adFlyweight) }
            waitAndInvoke {
                trackAppLaunch()
            }
        }
    }
    /**
     * Waits max(timeoutMillis − elapsed, 2000) ms, then requests adDelayCode and calls onEnd on
     * both load and failure. Example: a request started 3000 ms ago waits 7000 ms; one started
     * 9000 ms ago waits 2000 ms. If loadAd never ran, the start time is 0, the elapsed time is
     * large, and the wait is 2000 ms. When canShowAd is false, loadingState becomes false and
     * onEnd runs at once.
     */
    private fun waitAndInvoke(onEnd: () -> Unit) {
        if (getSplashViewModel().canShowAd(shouldShowAd)) {
            lifecycleScope.launch {
                val elapsedTime = SystemClock.elapsedRealtime() - adRequestStartTime
                delay(max(timeoutMillis - elapsedTime, 2000))
                Analytics.recordAndForwardSixth(getScreenTag() + StringDecoder.decode("", ""))
                lastAdShownTime = SystemClock.elapsedRealtime()
                AdManager.getInstance().requestAd(adDelayCode,
                    listener = object : AdLoadCallbackAdapter {
                        override fun onAdLoaded(adFlyweight: AdFlyweight) {
                            onEnd()
                        }
                        override fun onAdFailed() {
                            onEnd()
                        }
                    }, scope = lifecycleScope
                )
            }
        } else {
            loadingState.value = false
            onEnd()
        }
    }
    private fun loadAd() {
        // Starting time for the waitAndInvoke delay.
        adRequestStartTime = SystemClock.elapsedRealtime()
        AdManager.getInstance().requestAd(adTypeCode,
            listener = object : AdLoadCallbackAdapter {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    Analytics.recordAndForwardFifth(getScreenTag() + StringDecoder.decode("", ""))
                    // Preloads slot 1020 only when debug preloading is on and the source equals a
                    // decoded constant.
                    if (DebugConfig.isPreloadEnabled() && StringDecoder.decode("", "") == sourceExtra) {
                        AdManager.getInstance().preload(1020)
                    }
                    // If LaunchTracker already points at Main, the main screen opens before the ad
                    // is handed to showAd.
                    if (getLaunchState() == LaunchTarget.Main) {
                        openMainActivity()
                        Analytics.recordAndForwardEighth(getScreenTag() + StringDecoder.decode("", ""),
                            customParams = mapOf(StringDecoder.decode("", "") to getLaunchState().key()))
                    }
                    lifecycleScope.launch {
                        adData = adFlyweight
                    }
                    this@SplashActivity.showAd(adFlyweight)
                }
                // Failure also counts as shown: the controller stops, showAd runs with no ad (the
                // logAdImpression path), and navigateNext continues the launch.
                override fun onAdFailed() {
                    if (getLaunchState() == LaunchTarget.Main) {
                        openMainActivity()
                    }
                    Analytics.recordAndForwardFifth(getScreenTag() + StringDecoder.decode("", ""))
                    adController.stop()
                    getSplashViewModel().markAdShown()
                    showAd()
                    navigateNext()
                }
            }, scope = lifecycleScope
        )
    }
    /**
     * The three hooks do nothing here. StateEventCollector calls onPauseHook and onAdFailedHook on
     * IdleState, and onPauseHook and onResumeHook on RunningState.
     */
    open fun onAdFailedHook() {}
    open fun onResumeHook() {}
    open fun onPauseHook() {}
    /**
     * Preloads slot 1021 only when the feature flag is on, the device is not restricted and
     * RewardGate is unlocked.
     */
    private fun logAdImpression() {
        if (FeatureFlags.isEnabled && !DeviceChecker.isRestricted() && !RewardGate.isLocked()) {
            AdManager.getInstance().preload(1021)
        }
    }
    /**
     * Uses the same gates as logAdImpression, plus FirstTaskManager.canShowAd. On the target
     * channel the preloads run in the process lifecycle scope after the remainder of the 10 s
     * window since lastAdShownTime (for example 6000 ms if 4000 ms have passed, 0 once it is
     * over). Other channels preload 2001 at once.
     */
    open fun trackAppLaunch() {
        if (FeatureFlags.isEnabled &&
            !DeviceChecker.isRestricted() &&
            !RewardGate.isLocked() &&
            FirstTaskManager.canShowAd()) {
            if (ChannelManager.getChannelName() == StringDecoder.decode("", "")) {
                val lifecycleOwner = ProcessLifecycleOwner.get()
                lifecycleOwner.lifecycleScope.launch {
                    delay((timeoutMillis - (SystemClock.elapsedRealtime() - lastAdShownTime)).coerceAtLeast(0L))
                    AdManager.getInstance().preload(1026)
                    AdManager.getInstance().preload(2005)
                }
            } else {
                AdManager.getInstance().preload(2001)
            }
        }
    }
    /**
     * Called from isInstallationValid for the primary package on a main slot on the target
     * channel.
     */
    fun logFirstLaunch() {
        AdManager.getInstance().preload(1023)
    }
    /**
     * Requests the permissions under code 1001 only when LaunchPrefs reports they are needed; the
     * preference is synced before it is read.
     */
    private fun requestNotificationPermission() {
        val logger = Logger.tag(StringDecoder.decode("", ""))
        NoticeManager.get().sync()
        logger.i(LaunchPrefs.needsNotificationPermission().toString())
        NoticeManager.get().sync()
        if (LaunchPrefs.needsNotificationPermission()) {
            ActivityCompat.requestPermissions(this, permissionsToRequest, 1001)
        }
    }
    /**
     * Only the service class is used. On Android O and later, startForegroundService is used, so
     * the service must call startForeground soon after it starts.
     */
    open fun startBackgroundService() {
        val intent = Intent(this, createForegroundService().javaClass)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""))
            Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""))
            Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", ""))
            startForegroundService(intent)
        } else {
            Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""))
            Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", ""))
            startService(intent)
        }
    }
    /**
     * Both branches set height, colours, corner radius and gradient from resources; either way the
     * bar is then shown, animated and the ad controller is marked running.
     */
    fun applyBannerStyle() {
        if (FeatureFlags.isEnabled && !DeviceChecker.isRestricted()) {
            val params = binding.progressBar.layoutParams
            params.height = resources.getDimension(R.dimen.progress_height_alt).toInt()
            binding.progressBar.layoutParams = params
            binding.progressBar.setPrimaryColor(resources.getColor(R.color.progress_color_alt))
            binding.progressBar.setSecondaryColor(resources.getColor(R.color.track_color_alt))
            binding.progressBar.setCornerRadius(resources.getDimension(R.dimen.progress_radius_alt))
            binding.progressBar.applyBackground(
                resources.getColor(R.color.gradient_start_alt),
                resources.getColor(R.color.gradient_end_alt)
            )
        } else {
            val params = binding.progressBar.layoutParams
            params.height = resources.getDimension(R.dimen.progress_height).toInt()
            binding.progressBar.layoutParams = params
            binding.progressBar.setPrimaryColor(resources.getColor(R.color.progress_color))
            binding.progressBar.setSecondaryColor(resources.getColor(R.color.track_color))
            binding.progressBar.setCornerRadius(resources.getDimension(R.dimen.progress_radius))
            binding.progressBar.applyBackground(
                resources.getColor(R.color.gradient_start),
                resources.getColor(R.color.gradient_end)
            )
        }
        binding.progressBar.showView()
        binding.progressBar.startAnimation()
        adController.setRunning(true)
    }
    /**
     * Reveals the content layout, opens the main screen when the launch state is Main, then holds
     * an empty loadingState collector while CREATED.
     */
    private fun navigateNext() {
        binding.contentLayout.showView()
        lifecycleScope.launch {
            if (getLaunchState() == LaunchTarget.Main) {
                openMainActivity()
                Analytics.recordAndForwardEighth(getScreenTag() + StringDecoder.decode("", ""),
                    customParams = mapOf(StringDecoder.decode("", "") to getLaunchState().key()))
            }
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                loadingState.collect {
                }
            }
        }
    }
    /**
     * No-ad path: marks the launch done, logs, and after 200 ms opens the main screen if the
     * launch state is Main.
     */
    open fun startDelayedFlow() {
        isLaunchDone = true
        Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", ""))
        lifecycleScope.launch {
            delay(200)
            if (getLaunchState() == LaunchTarget.Main) {
                openMainActivity()
                Analytics.recordAndForwardEighth(getScreenTag() + StringDecoder.decode("", ""),
                    customParams = mapOf(StringDecoder.decode("", "") to getLaunchState().key()))
            }
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadingState.collect {
                }
            }
        }
    }
    /**
     * Passes a NavigationHelper with flag false to ShortcutHelper.show, giving this activity as
     * both remaining arguments.
     */
    open fun configureAdSdk() {
        val config = NavigationHelper()
        config.flag = false
        ShortcutHelper.show(this, config, this)
    }
    /**
     * The session listener is removed here because AnalyticsTracker would otherwise keep a
     * reference to this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        adController.onDestroy()
        AdLoginManager.release()
        sessionListener?.let { AnalyticsTracker.removeSessionListener(it) }
    }
    /**
     * Only request code 111 is logged and recorded; any other code, including the 1001 used in
     * requestNotificationPermission, only reaches super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 111) {
            // An empty result array is treated the same as a refusal.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户点击了“允许”
                Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""))
                Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", ""))
            } else {
                // 用户点击了“拒绝”
                Logger.tag(StringDecoder.decode("", "")).d(StringDecoder.decode("", ""))
                Analytics.recordAndForwardEighth(getAdTag() + StringDecoder.decode("", ""))
            }
        }
    }
    fun getSplashViewModel(): SplashViewModel = adViewModel
    override fun getPresenter(): SplashViewModel = adViewModel
    override fun getScreenName(): String = getScreenTag()
    /**
     * Reads LaunchTracker.state on every call, so two checks in one flow can see different values.
     */
    fun getLaunchState(): LaunchTarget = LaunchTracker.state


    /**
     * Callable object with an empty body.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {

        }
    }

    /**
     * Factory returning a new AgreementDialog on each call.
     */
    private object ProgressStateFactory : () -> AgreementDialog {
        override fun invoke(): AgreementDialog {
            return AgreementDialog()

        }
    }

    /**
     * Factory returning a new PrivacyDialog on each call.
     */
    private object ErrorStateFactory : () -> PrivacyDialog {
        override fun invoke(): PrivacyDialog {
            return PrivacyDialog()

        }
    }

    /**
     * Factory returning a new flow whose starting value is null.
     */
    private object LoadingFlowFactory : () -> MutableStateFlow<Boolean?> {
        override fun invoke(): MutableStateFlow<Boolean?> {
            return MutableStateFlow(null)

        }
    }

    // Swallows back presses while the splash screen is shown
    private class BackPressCallback : OnBackPressedCallback(true) {
        /**
         * Empty body, so a press is consumed and does nothing.
         */
        override fun handleOnBackPressed() {

        }
    }

    /**
     * Callable object with an empty body.
     */
    object EmptyAction : () -> Unit {
        override fun invoke() {

        }
    }

    /**
     * Runs trackAppLaunch and then logAdImpression for the given activity.
     */
    private class ReloadAction(private val activity: app.splash.SplashActivity) : () -> Unit {
        override fun invoke() {
            activity.trackAppLaunch()
            activity.logAdImpression()
        }
    }

    /**
     * Turns each launch state from the view model into activity work. Because emit suspends, the
     * one-second delay in the running branch pauses collection of later states.
     */
    private class StateEventCollector(private val activity: app.splash.SplashActivity) : FlowCollector<LaunchState> {

        override suspend fun emit(value: LaunchState) {
            onStateChanged(value)
        }

        /**
         * FailedState shows the privacy dialog, ProgressState the agreement dialog, and
         * CompletedState finishes the activity. IdleState runs setup and startAdFlow at once,
         * while RunningState sets up and then waits for a session callback before starting the ad
         * flow. Any other state does nothing.
         */
        private suspend fun onStateChanged(state: LaunchState) {
            if (state == LaunchState.FailedState) {
                val dialog = activity.stateStore
                dialog.show(activity.supportFragmentManager, Strings.decode("", ""))
            } else {
                if (state == LaunchState.IdleState) {
                    activity.configureAdSdk()
                    activity.requestNotificationPermission()
                    activity.startAdFlow()
                    activity.onPauseHook()
                    activity.onAdFailedHook()
                    return
                }
                if (state != LaunchState.RunningState) {
                    if (state == LaunchState.ProgressState) {
                        val dialog = activity.repository
                        dialog.show(activity.supportFragmentManager, Strings.decode("", ""))
                    }
                    if (state == LaunchState.CompletedState) {
                        activity.finish()
                    }
                } else {
                    val param = Strings.decode("", "")
                    // Crash reporting is only set up for one particular channel
                    if (param == ChannelManager.instance.channel) {
                        val strategy = CrashReport.UserStrategy(activity.application)
                        // The device model is lowercased with the default locale before it is
                        // given to the crash reporter strategy.
                        val deviceModel = Build.MODEL.lowercase(Locale.getDefault())
                        strategy.setDeviceModel(deviceModel)
                        strategy.setAppChannel(ChannelManager.instance.channel)
                        strategy.setAppVersion(Strings.decode("", ""))
                        strategy.setAppPackageName(Strings.decode("", ""))
                        // The device is reported as a non-development device, and the app id comes
                        // from a string resource.
                        CrashReport.setIsDevelopmentDevice(activity.application, false)
                        CrashReport.initCrashReport(
                            activity.application,
                            StringResolver.resolveString(R.string.crash_report_app_id),
                            false,
                            strategy
                        )
                    }
                    activity.configureAdSdk()
                    LaunchGuard.enableProgress()
                    activity.requestNotificationPermission()
                    activity.onPauseHook()
                    // Waits one second before registering for session events; during this wait no
                    // new state is collected.
                    delay(1000L)
                    // Both session outcomes start the ad flow; the also block stores the listener
                    // so onDestroy can unregister it.
                    AnalyticsTracker.addSessionListener(object : SessionListener {
                        override fun onSessionExpired() {
                            activity.startAdFlow()
                        }

                        override fun onSessionRefreshed() {
                            activity.startAdFlow()
                        }
                    }.also { activity.sessionListener = it })
                    activity.onResumeHook()
                }
            }
        }
    }

    /**
     * Reacts to app initialization readiness; false values are ignored.
     */
    private class LoadingEventCollector(private val activity: app.splash.SplashActivity) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            onLoadingChanged(value)
        }

        private suspend fun onLoadingChanged(isReady: Boolean) {
            if (isReady) {
                // Stores the result of writing a true preference into the presenter's
                // splashAdEnabled, then starts the flow; runSplashFlow's guard turns repeated true
                // values into no-ops.
                activity.getPresenter().splashAdEnabled = PreferenceStore.instance().setBoolean(Strings.decode("", ""), true)
                activity.runSplashFlow()
            }
        }
    }

    private suspend fun collectLoadingState() {
        // Suspends for as long as AppInitializer.readyState is being collected, forwarding each
        // value to LoadingEventCollector.
        AppInitializer.readyState.collect(LoadingEventCollector(this))
    }
}
