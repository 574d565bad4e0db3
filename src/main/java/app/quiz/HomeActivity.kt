/*
 * Hosts a tabbed home screen in which a ViewPager2, fed by a subclass-supplied
 * FunctionPagerAdapter, is linked to a TabLayout whose custom tab views are restyled as tabs are
 * selected. Tab items come from the PrivacyViewModel's items flow, which is collected into the
 * adapter, and an event-bus subscription can jump to a page by function name. Selecting a tab may
 * play a sound, and from the second selection on it may show an ad from slot 1020 in the
 * container. Back presses return to the first page, or there require a second press within two
 * seconds, possibly through a dialog and a slot 1012 ad. Subclasses must supply createAdapter and
 * createTabView.
 */
package app.quiz

import IxveTor.BaseHintActivity
import IxveTor.FunctionName
import IxveTor.LifecycleScopes.lifecycleScopeOf
import app.analytics.AnalyticsTracker
import eventbus.EventBus
import eventbus.ServiceLocator
import utils.ActivityUtils
import media.RewardPlayer
import app.logging.Logger
import ad.banner.DeviceChecker
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks.checkNonNullStrings
import ads.action.EventReporter as Analytics
import ads.loader.AdLoadCallback
import ad.strategy.AdManager
import app.calendar.CalendarHelper
import app.dialog.HintDialog
import app.error.codes.BaseError
import app.permission.ToastHelper
import app.permission.hideView
import app.permission.showView
import app.reward.dialog.RootChecker
import app.ui.binding2.HomeBinding
import app.util.StringDecoder as Strings
import app.web.ChooserLauncher
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.b.w.mobile.ui.core.ad.launchAdActivity
import envcheck.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.build.BuildFlags
import neo.android.ctscroge.tjb.R

abstract class HomeActivity : BaseHintActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Inflated on first access under a lock, so getViewBinding and viewBinding always hand out the
     * same instance.
     */
    private val binding: HomeBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HomeBinding.inflate(layoutInflater)
    }

    override fun getViewBinding(): HomeBinding
        = binding
    @get:JvmName("homeBinding")
    private val viewBinding get() = binding

    override fun getPresenter(): PrivacyViewModel
        = viewModel

    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes; presenter and getPresenter both return it.
     */
    private val viewModel: PrivacyViewModel by viewModels()
    @get:JvmName("homePresenter")
    private val presenter get() = viewModel
    @get:JvmName("adapterValue")
    private val adapter: FunctionPagerAdapter by lazy { createAdapter() }
    @get:JvmName("adManagerValue")
    private val adManager by lazy { RewardPlayer() }

    /**
     * Starts at 0, so configureTab draws the first tab as selected before any selection callback
     * arrives.
     */
    private var selectedTab = 0
    /**
     * Counts every onTabSelected call, including ones with a null tab; the slot 1020 ad logic only
     * runs once it is above zero, that is from the second call on.
     */
    private var tabSelectCount = 0

    override fun isScreenTrackingEnabled(): Boolean = false

    fun getAdManager(): RewardPlayer = adManager
    fun getAdapter(): FunctionPagerAdapter = adapter

    abstract fun createAdapter(): FunctionPagerAdapter

    abstract fun createTabView(inflater: LayoutInflater): View

    override fun initViews() {
        ActivityUtils.setFullscreen(this, true)
        viewBinding.shareButton.setOnClickListener(this::onButtonClick)

        viewBinding.tabLayout.addOnTabSelectedListener(this)

        AnalyticsTracker.getInstance()
            .start()

        // Debug builds on devices that are not low-end get one tab background, and every other
        // case gets the other.
        if (AppInfo.isDebugBuild() && !DeviceChecker.isLowEndDevice) {
            viewBinding.tabLayout.background = AppCompatResources.getDrawable(this, R.drawable.B879tt3ttBt)
        } else {
            viewBinding.tabLayout.background = AppCompatResources.getDrawable(this, R.drawable.EEp6pppp267)
        }

        // The adapter must be set before TabLayoutMediator.attach below, because attach throws
        // when the ViewPager2 has no adapter.
        viewBinding.viewPager.adapter = adapter
        // Swiping is disabled, so pages change only through tabs, navigation events or the back
        // handling.
        viewBinding.viewPager.isUserInputEnabled = false
        // Keeps up to five pages on each side of the current one alive instead of recreating them.
        viewBinding.viewPager.offscreenPageLimit = 5

        // With autoRefresh true the mediator rebuilds the tabs whenever the adapter's data changes
        // and calls configureTab for each one; smoothScroll false makes tab clicks jump without
        // animation.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager, true, false) { tab, position ->
            configureTab(tab, position)
        }.attach()

        // Loading is requested before collection starts; each later emission of items reaches the
        // adapter through collectTabItems.
        presenter.loadItems()
        collectTabItems()
        observeNavigation()
    }

    open fun collectTabItems() {
        // Each emitted list replaces the adapter's items, and notifyDataSetChanged makes the
        // auto-refreshing mediator recreate the tabs, which runs configureTab again.
        lifecycleScope.launchWhenCreated {
            presenter.items.collect { items ->
                adapter.setItems(items)
                adapter.notifyDataSetChanged()
            }
        }
    }

    open fun observeNavigation() {
        val eventBus = ServiceLocator.get<EventBus>()
        val eventName = FunctionName::class.java.name
        // Events are delivered only while the activity is at least STARTED and run on
        // Main.immediate, so they can touch the pager directly.
        eventBus.subscribe<FunctionName>(
            this,
            eventName,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event ->
            val tabItem = adapter.items
                .firstOrNull { item -> item.functionName == event.functionName }
            if (tabItem != null) {
                val index = adapter.items
                    .indexOf(tabItem)
                viewBinding.viewPager.setCurrentItem(index, false)
            }
        }
    }

    fun updateTabView(tab: TabLayout.Tab, isSelected: Boolean, position: Int) {
        Logger.d(Strings.decode("", "") + position + Strings.decode("", "") + isSelected)
        val customView = tab.customView

        // Clipping is turned off on the tab's parent and, if present, its grandparent, so the
        // custom view's content can draw beyond its bounds.
        if (customView != null) {
            (customView.parent as ViewGroup).clipChildren = false
            (customView.parent as ViewGroup).clipToPadding = false
            if (customView.parent.parent != null) {
                (customView.parent.parent as ViewGroup).clipChildren = false
                (customView.parent.parent as ViewGroup).clipToPadding = false
            }

            // Reads the ViewModel's current list by position, so position has to index that list
            // as it is now.
            val item = presenter.items.value[position]

            val textView = customView.requireViewById<TextView>(R.id.D468eeeDe3e)
            textView.setText(item.textResId)
            // The text colour, like the icon below, switches between two resources depending on
            // isSelected.
            textView.setTextColor(
                customView.resources.getColor(
                    if (isSelected) {
                        R.color.B290ff3Bfff
                    } else {
                        R.color.B134r6rrrBr
                    }
                )
            )

            val icon = customView.requireViewById<ImageView>(R.id.Bg3977ggBgg)
            icon.setImageResource(if (isSelected) item.selectedIconResId else item.normalIconResId)

            val flag = customView.requireViewById<ImageView>(R.id.BffBf3282ff)
            // NORMAL hides the flag; HOT and NEW show it with their own drawables, and any other
            // value shows it without setting an image.
            if (item.adorn == MessageItem.NORMAL) {
                hideView(flag)
            } else {
                showView(flag)
                when (item.adorn) {
                    MessageItem.HOT -> flag.setImageResource(com.b.w.mob.ui.home.R.drawable.Bcccc2Bc11)
                    MessageItem.NEW -> flag.setImageResource(com.b.w.mob.ui.home.R.drawable.BffBf3282ff)
                    else -> {
                    }
                }
            }
        }

        // Runs even when the tab has no custom view, so subclasses get the hook for every update.
        updateTabViewExtra(tab, isSelected, position)
    }

    open fun updateTabViewExtra(tab: TabLayout.Tab, isSelected: Boolean, position: Int) {
    }

    /**
     * The default false sends the exit path to the hint dialog and slot 1012 ad rather than to
     * AdRewardDialog.
     */
    open fun shouldShowExitDialog(): Boolean = false

    private fun onButtonClick(view: View) {
        ChooserLauncher.openChooser(this)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // An existing custom view is reused, so a tab rebuilt by the mediator keeps its inflated
        // layout.
        if (tab.customView == null) {
            tab.customView = createTabView(layoutInflater)
        }
        updateTabView(tab, isSelected = position == selectedTab, position)
    }

    /**
     * Starting at 0 puts the first back press outside the two-second window whatever the clock
     * reads.
     */
    private var lastBackPressTime = 0L
    private val backPressIntervalMs = 2000

    /**
     * Lets the ad callbacks below run the base back handling, since a plain super inside an
     * anonymous object would refer to that object's own supertype.
     */
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        // Passes the result on to every fragment the manager currently holds, skipping null
        // entries.
        for (fragment in fragments) {
            if (fragment == null) continue
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 非首页先回到首页
        if (viewBinding.viewPager.currentItem != 0) {
            // On a page other than the first, an allowed dialog-style fragment handles the press
            // through onViewBound; otherwise the pager jumps back to page 0.
            val fragment = adapter.items[viewBinding.viewPager.currentItem].fragment
            if (PackageAllowList.isAllowed(
                    packageName,
                    viewBinding.viewPager.currentItem
                ) &&
                fragment.isDialogStyle()
            ) {
                fragment.onViewBound()
            } else {
                viewBinding.viewPager.setCurrentItem(0, false)
            }
        } else {
            // A second press within the interval leaves, possibly behind an exit dialog and an ad
            if (lastBackPressTime + backPressIntervalMs > System.currentTimeMillis()) {
                // Ads are shown only when enabled, the device is not low-end and it is not rooted;
                // otherwise the activity goes straight to the base back handling.
                if (BuildFlags.isAdEnabled() && !DeviceChecker.isLowEndDevice && !RootChecker.isRooted) {
                    if (shouldShowExitDialog()) {
                        val dialog = AdRewardDialog()
                        dialog.show(supportFragmentManager, Strings.decode("", ""))
                    } else {
                        val dialog = HintDialog(false)
                        dialog.setHint(Strings.decode("", ""))
                        dialog.show(supportFragmentManager, Strings.decode("", ""))
                        Analytics.getInstance().recordAndForwardFirst(Strings.decode("", ""))
                        // The hint dialog stays up while slot 1012 loads; a loaded ad opens the ad
                        // activity and then the dialog is dismissed.
                        AdManager.AdSlotManager.getInstance().requestAd(1012, callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                Analytics.getInstance().recordAndForwardTenth(Strings.decode("", ""))
                                launchAdActivity(this@HomeActivity, 1012, object : AdEventListener {
                                    override fun onShown() {
                                        Analytics.getInstance().recordAndForwardEighth(Strings.decode("", ""))
                                    }

                                    override fun onError(adError: BaseError) {
                                        Analytics.getInstance().recordAndForwardTwelfth(Strings.decode("", ""))
                                        // The isAdded checks avoid dismissing a dialog that is no
                                        // longer attached, and dismissAllowingStateLoss still
                                        // works after the activity state has been saved.
                                        if (dialog.isAdded) {
                                            dialog.dismissAllowingStateLoss()
                                        }
                                        ToastHelper.showText(Strings.decode("", ""), Gravity.CENTER)
                                    }

                                    // Closing the ad only records an event, so the activity stays
                                    // open unless the reward callback has already run.
                                    override fun onClosed() {
                                        Analytics.getInstance().recordAndForwardTwelfth(Strings.decode("", ""))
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
                                        checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                                        Analytics.getInstance().recordAndForwardEleventh(Strings.decode("", ""))
                                        // Only a reward leads on to the base back handling, which
                                        // leaves the screen after a shown ad.
                                        callSuperOnBackPressed()
                                    }
                                })
                                if (dialog.isAdded) {
                                    dialog.dismissAllowingStateLoss()
                                }
                            }

                            // A failed load dismisses the dialog, shows a toast and leaves the
                            // screen without an ad.
                            override fun onAdFailed() {
                                Analytics.getInstance().recordAndForwardTenth(Strings.decode("", ""))
                                if (dialog.isAdded) {
                                    dialog.dismissAllowingStateLoss()
                                }
                                ToastHelper.showText(Strings.decode("", ""), Gravity.CENTER)
                                callSuperOnBackPressed()
                            }
                        })
                    }
                } else {
                    super.onBackPressed()
                }
            } else {
                if (BuildFlags.isAdEnabled() && !DeviceChecker.isLowEndDevice && !RootChecker.isRooted) {
                    // The first press in a window only refreshes slot 1012, ahead of a possible
                    // second press, and shows a toast.
                    AdManager.AdSlotManager.getInstance().refreshAd(1012)
                }
                ToastHelper.showText(Strings.decode("", ""), Gravity.CENTER)
            }
            // Updated after both branches, so every press on the first page restarts the
            // two-second window.
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after the base teardown so no later sound can use it.
        adManager.release()
        Logger.withTag(Strings.decode("", "")).log(Strings.decode("", ""))
    }

    override fun onPause() {
        super.onPause()
        adManager.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 12345 triggers calendar scheduling, and only once the calendar
        // permissions are actually held.
        if (requestCode == 12345) {
            if (CalendarHelper.hasCalendarPermissions(this)) {
                Analytics.getInstance().recordAndForwardThirteenth(Strings.decode("", ""))
                val owner = ProcessLifecycleOwner.get()
                // Runs on the IO dispatcher in a scope obtained from the process lifecycle owner
                // rather than this activity's scope.
                lifecycleScopeOf("", "", owner, owner).launch(Dispatchers.IO) {
                    CalendarHelper.scheduleDailyEvents(this@HomeActivity, force = true)
                }
            }
        }
        // Every permission result, whatever its request code, is also forwarded to each non-null
        // fragment.
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (null == fragment) continue
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.withTag(Strings.decode("", "")).log(Strings.decode("", ""))
    }

    override fun onStart() {
        super.onStart()
        Logger.withTag(Strings.decode("", "")).log(Strings.decode("", ""))
    }

    override fun onStop() {
        super.onStop()
        Logger.withTag(Strings.decode("", "")).log(Strings.decode("", ""))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab != null) {
            // Reselecting a tab only redraws it as selected and leaves selectedTab unchanged.
            updateTabView(tab, true, tab.position)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            // selectedTab changes only for a non-null tab; with a null tab the code below uses the
            // previous position.
            selectedTab = tab.position
            updateTabView(tab, isSelected = true, tab.position)
        }

        val items = presenter.items.value
        val itemCount = items.size
        // The range check keeps an empty or shorter list from being indexed, so the sound step is
        // skipped when items are not loaded yet.
        if (selectedTab in 0..<itemCount) {
            when (items[selectedTab].functionName) {
                Strings.decode("", "") -> {
                    // Each of the three matched function names plays its own raw sound on player
                    // 0; other names play nothing.
                    adManager.play(com.app.mobile.ui.core.R.raw.B6sBsss134s, playerId = 0)
                }

                Strings.decode("", "") -> {
                    adManager.play(com.app.mobile.ui.core.R.raw.B114ee6eeeB, playerId = 0)
                }

                Strings.decode("", "") -> {
                    adManager.play(com.app.mobile.ui.core.R.raw.Bt5ttttB695, playerId = 0)
                }

                else -> {
                }
            }
        }
        if (tabSelectCount > 0) {
            if (BuildFlags.isAdEnabled() && !DeviceChecker.isLowEndDevice && !RootChecker.isRooted) {
                val slotManager = AdManager.AdSlotManager.getInstance()
                // An ad is requested only when slot 1020 has a candidate for size 0 by 0;
                // otherwise the slot is just refreshed.
                if (slotManager.hasCandidateAdWithSize(1020, 0, 0)) {
                    slotManager.requestAd(
                        1020,
                        callback = object : AdLoadCallback {
                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                Analytics.getInstance()
                                    .recordAndForwardTenth(getScreenName() + Strings.decode("", ""))
                                // Once an ad has loaded, the slot is refreshed and the ad is shown
                                // inside the container view.
                                AdManager.AdSlotManager.getInstance()
                                    .refreshAd(1020)
                                val parent = viewBinding.container
                                adFlyweight.showAd(
                                    this@HomeActivity,
                                    parent,
                                    object : AdEventListener {
                                        override fun onShown() {
                                            Analytics.getInstance()
                                                .recordAndForwardEighth(getScreenName() + Strings.decode("", ""))
                                        }

                                        override fun onError(adError: BaseError) {
                                            Analytics.getInstance()
                                                .recordAndForwardFirst(getScreenName() + Strings.decode("", ""))
                                        }

                                        override fun onClosed() {
                                            Analytics.getInstance()
                                                .recordAndForwardTwelfth(getScreenName() + Strings.decode("", ""))
                                        }

                                        override fun onRewarded(
                                            uuid: String,
                                            slotId: Int,
                                            platformId: Int,
                                            adId: String,
                                            price: Long,
                                            adActivityTime: Long,
                                            requestId: String,
                                        ) {
                                            checkNonNullStrings(
                                                "",
                                                "",
                                                uuid,
                                                "",
                                                "",
                                                adId,
                                                "",
                                                "",
                                                requestId,
                                            )
                                            Analytics.getInstance()
                                                .recordAndForwardEleventh(getScreenName() + Strings.decode("", ""))
                                        }
                                    })
                            }

                            override fun onAdFailed() {
                                Analytics.getInstance()
                                    .recordAndForwardTenth(getScreenName() + Strings.decode("", ""))
                            }
                        },
                        scope = lifecycleScope
                    )
                } else {
                    slotManager.refreshAd(1020)
                }
            }
        }
        // Incremented on every call, so the first selection never triggers the slot 1020 ad.
        tabSelectCount++
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab != null) {
            // Redraws the tab that lost selection with the unselected colour and icon.
            updateTabView(tab, false, tab.position)
        }
    }
}
