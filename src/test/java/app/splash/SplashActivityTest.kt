package app.splash

import EEccc363c5c.AdInfo
import EEccc363c5c.AdSlot2
import EEccc363c5c.PageBundle
import EEccc363c5c.ParallelWaterfall
import ad.cache.AdPlatformRegistry
import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.ads.gdt.GdtAdAdapterFactory
import app.ads.gdt.GdtSplashAd
import app.launch.LaunchGuard
import IxveTor.RemoteConfigManager
import app.quiz.PrivacyDialog
import app.quiz.PrivacyDialogLayout
import com.app.mobile.ui.core.R
import app.startup.ActivityProvider
import app.startup.AdConfigSource
import app.startup.BiddingInfoConfig
import app.startup.ClusterConfig
import app.startup.ClusterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import testing.StartState
import java.time.Duration

/** The launcher as Android starts it (its MAIN intent): the privacy terms, then the splash ad, then the home. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = StartState.attach()
    private lateinit var splash: SplashActivity

    @Before
    fun setUp() {
        // as attach does: the ad layer set up, GDT (2) registered; its splash form (600) fills the launch slots
        AdConfigSource.application = app
        AdConfigSource.clusterConfig = ClusterConfig.Builder()
            .withActivityGetter(object : ActivityProvider { override fun getCurrentActivity(): Activity = splash })
            .withBiddingInfoTransferConfig(object : BiddingInfoConfig() { override fun isEnabled() = true })
            .isDefaultStrategy()
        AdPlatformRegistry.registerAdWorkshop(2, GdtAdAdapterFactory())
        val slots = listOf(1010, 1014).map {
            AdSlot2(it, "", 1, 0, null, ParallelWaterfall(1, 0, listOf(AdInfo(2, "pos$it", "600", 0, 1, null))), null)
        }
        ClusterManager.instance.setStrategy(PageBundle(mapOf(2 to "app-2"), emptyList(), slots))
    }

    private fun idle(ms: Long) = repeat((ms / 100).toInt()) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun launch() {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(main, 0)!!.activityInfo
        assertEquals(SplashActivity::class.java.name, info.name)
        splash = Robolectric.buildActivity(SplashActivity::class.java, main.setClassName(app, info.name)).setup().get()
        idle(2100) // AppInitializer.readyState is never set (attach stops): the launcher waits its 2 s
    }

    private inline fun <reified T> dialog() = splash.supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun firstLaunchAsksForTheTermsAndStopsThere() {
        // PrivacyDialog.initViews stops at the hidden colour of its first link (PrivacyDialog.kt:55) before it wires
        // its buttons; its fragment manager retries it at each later step: neither agreeing nor declining can be reached
        val stop = assertThrows(StringIndexOutOfBoundsException::class.java) { launch() }
        assertEquals("initViews", stop.stackTrace.first { it.className == PrivacyDialog::class.java.name }.methodName)
        assertTrue(dialog<PrivacyDialog>().isAdded)
        assertFalse(LaunchGuard.isRunnable())
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun splashAdIsShownThroughTheAdLayerThenTheHomeOpens() {
        // On a device with start tasks the launch stops at their first server request (CommonParamsProvider →
        // DeviceInfo.getMacAddress2, hidden service name, DeviceInfo.kt:27); on an emulator it skips them
        ShadowBuild.setFingerprint("generic")
        LaunchGuard.enableProgress() // the terms were agreed on an earlier launch
        launch()
        idle(3000) // the footer's version label stops at its hidden colour (SplashActivity.kt:391), after the ad's request
        repeat(500) { if (splash.adData == null) idle(100) } // a busy machine: the load answers on another thread
        idle(100)
        assertTrue(splash.adData is GdtSplashAd)
        assertEquals(1, splash.viewBinding.adContainer.childCount)
        assertEquals(PrivacyDialogLayout::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun aDeviceLaunchAsksForTheAppConfigWithItsOtherFetches() {
        assertEquals(app.resources.getDimension(R.dimen.consent_dialog_width), app.resources.getDimension(2131100064)) // AnimatedDialogFragment's width
        ShadowBuild.setFingerprint("vendor/device/release-keys") // a device, not an emulator
        LaunchGuard.enableProgress()
        var stop: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> stop = e }
        launch()
        // the request's common parameters stop at a hidden service name (DeviceInfo.kt:27)
        assertTrue(stop!!.stackTrace.any { it.className == RemoteConfigManager::class.java.name && it.methodName == "fetchAppConfig" })
    }
}
