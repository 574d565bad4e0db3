package app.splash

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ad.banner.DeviceChecker
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.about.SplashActivity
import app.error.codes.BaseError
import app.launch.LaunchProgressCallback
import app.launch.ProgressLaunchTask
import app.quiz.PrivacyDialogLayout
import app.reward.dialog.RootChecker
import app.util.StringDecoder as Strings
import envcheck.AppInfo
import IxveTor.BaseHintActivity
import IxveTor.BaseViewModel
import app.analytics.AnalyticsTracker
import databinding.ActivitySplashBinding
import utils.ActivityUtils
import ads.action.EventReporter
import neo.android.ctscroge.tjb.R

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Build

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Launch screen activity.
 * Shows launch progress, optionally a splash ad, then opens the next screens.
 */
class AdSplashActivity : BaseHintActivity(), LaunchProgressCallback {

    // Core components
    private val adViewModel: BaseViewModel by viewModels()

    // View binding
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    // Launch progress task
    private val loader by lazy { ProgressLaunchTask(this, this) }

    /**
     * Implements progress callback during initialization
     * @param progress Current progress value
     * @param repeatTime Not used here
     */
    override fun onProgress(progress: Int, repeatTime: Int) {
        // Update UI with new progress value
        getViewBinding().progressBar.setProgress(progress)
    }

    override fun getScreenName(): String = Strings.decode("", "")

    override fun getPresenter(): BaseViewModel = adViewModel

    override fun getViewBinding(): ActivitySplashBinding = binding

    override fun initViews() {
        // Track screen start event
        EventReporter.recordAndForwardStart(
            getScreenName() +
                    intent.getStringExtra(Strings.decode("", ""))
        )
        AnalyticsTracker.instance.track()

        AppInfo.setTag(Strings.decode("", ""))

        ActivityUtils.setOrientation(this, -1, true)

        // Display hint text
        getViewBinding().hintText.text =
            Strings.decode("", "") + getString(R.string.B980cc6cccB)

        // Disable back navigation during splash
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = Unit
        })

        // Start progress
        loader.startProgress(true)
        AnalyticsTracker.instance.track()

        // Check if ads should be shown
        if (!AppInfo.isAdEnabled() || DeviceChecker.isEmulator() || RootChecker.isRooted()) {
            // Skip ad display, proceed directly
            loader.stopProgress()
            startNavigation()
            return
        }

        // Track ad request
        EventReporter.recordAndForwardStart(
            getScreenName() + Strings.decode("", "")
        )

        // Request splash ad
        AdSlotManager.instanceLazy.requestAd(
            1012,
            self = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // Track ad load success
                    EventReporter.recordAndForwardLoad(
                        getScreenName() + Strings.decode("", "")
                    )

                    // Record ad impression
                    AdSlotManager.instanceLazy.reportImpression(1020)

                    // Configure ad display
                    lifecycleScope.launch {
                        // Ensure ad is shown only when activity is in RESUMED state
                        lifecycle.withResumed {
                            adFlyweight.showAd(
                                this@AdSplashActivity,
                                getViewBinding().adLayout,
                                object : AdEventListener {
                                    override fun onShown() {
                                        EventReporter.recordAndForwardShow(
                                            getScreenName() + Strings.decode("", "")
                                        )
                                    }

                                    override fun onClosed() {
                                        EventReporter.recordAndForwardEnd(
                                            getScreenName() + Strings.decode("", "")
                                        )
                                        startNavigation()
                                    }

                                    override fun onError(adError: BaseError) {
                                        EventReporter.recordAndForwardEnd(
                                            getScreenName() + Strings.decode("", "")
                                        )
                                        startNavigation()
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
                                        NullChecks.checkNonNullStrings(
                                            "", "", uuid,
                                            "", "", adId,
                                            "", "", requestId
                                        )

                                        EventReporter.recordAndForwardReward(
                                            getScreenName() + Strings.decode("", "")
                                        )

                                        startNavigation()
                                    }
                                }
                            )

                            // Stop loading progress after ad is displayed
                            loader.stopProgress()
                        }
                    }
                }

                override fun onAdFailed() {
                    // Track ad load failure
                    EventReporter.recordAndForwardLoad(
                        getScreenName() + Strings.decode("", "")
                    )

                    // Stop progress and proceed to navigation
                    loader.stopProgress()
                    startNavigation()
                }
            },
            scope = lifecycleScope
        )
    }

    override fun isFullscreenEnabled(): Boolean = true

    /**
     * Creates the intent placed first in the back stack
     */
    private fun createHomeIntent(): Intent {
        return Intent(this, PrivacyDialogLayout::class.java).apply {
            // Start in a new task, clearing any existing one
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    /**
     * Moves from the splash screen to the next screens through a TaskStackBuilder
     * after a short delay, then finishes this activity.
     */
    private fun startNavigation() {
        lifecycleScope.launch {
            // Short delay before navigating
            delay(300L)

            // Create TaskStackBuilder for automatic back stack management
            val builder = TaskStackBuilder.create(this@AdSplashActivity)

            // Create destination intents
            val homeIntent = createHomeIntent()
            val splashIntent = Intent(this@AdSplashActivity, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // Add intents to stack in order
            builder.addNextIntent(homeIntent)
            builder.addNextIntent(splashIntent)

            // Get PendingIntent
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                builder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }

            // Navigate and properly finish activity
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
            }

            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release loader resources
        loader.onDestroy()
    }
}
