/*
 * Decides at launch whether the splash screen and its ad may appear, combining the cold-launch
 * flag, a build flag, root and Frida checks and, for some channels, a remote config switch. The
 * stored booleans are read once when the view model is built. The mark methods write false under
 * companion keys, so later launches see the change.
 */
package app.launch

import android.app.Application
import ad.banner.DeviceChecker
import androidx.lifecycle.ApplicationLifecycleObserver
import IxveTor.BaseViewModel
import IxveTor.RemoteConfigManager
import app.build.BuildFlags
import app.channel.ChannelManager
import app.reward.dialog.RootChecker
import app.settings.SettingsProvider as AppSettings
import app.util.StringDecoder as Strings
import kotlinx.coroutines.flow.MutableStateFlow

class SplashViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        @JvmField
        val privacyAgreedKey: String = Strings.decode("", "")

        @JvmField
        val coldLaunchKey: String = Strings.decode("", "")

        @JvmField
        val adFreeKey: String = Strings.decode("", "")

        @JvmField
        val lastLaunchKey: String = Strings.decode("", "")

        @JvmField
        val adShownKey: String = Strings.decode("", "")

        @JvmField
        val splashAdKey: String = Strings.decode("", "")
    }

    /**
     * Built on the first read of stateFlow, so LaunchGuard is asked then rather than at
     * construction; a guard that is not runnable starts the flow in FailedState.
     */
    private val stateFlowLazy = lazy { MutableStateFlow<LaunchState>(if (LaunchGuard.isRunnable()) LaunchState.IdleState else LaunchState.FailedState) }
    val stateFlow: MutableStateFlow<LaunchState> get() = stateFlowLazy.value

    /**
     * A missing entry counts as true.
     */
    var privacyAgreed = AppSettings.getSettings().getBoolean(Strings.decode("", ""), true)

    var splashAdEnabled = AppSettings.getSettings().getBoolean(Strings.decode("", ""), true)

    val coldLaunch = ApplicationLifecycleObserver.isColdLaunch()

    /**
     * Needs a cold launch as well as the build flag and a device with neither root nor a Frida
     * signal; any one failing hides the splash.
     */
    fun shouldShowSplash(): Boolean {
        return coldLaunch && BuildFlags.isEnabled()
            && !DeviceChecker.hasFridaSignal() && !RootChecker.isRooted()
    }

    fun canShowAd(needSplashAd: Boolean): Boolean {
        return needSplashAd
            && BuildFlags.isEnabled()
            && !RootChecker.isRooted()
            && !DeviceChecker.hasFridaSignal()
    }

    /**
     * Unlike canShowAd, this skips the device checks: with needSplashAd true and the build flag on
     * it returns true before any channel or config lookup.
     */
    fun checkSplashAd(needSplashAd: Boolean): Boolean {
        if (!needSplashAd) {
            return false
        }
        if (BuildFlags.isEnabled()) {
            return true
        }
        // Every other channel needs the remote config to allow the ad
        if (ChannelManager.channel != Strings.decode("", "")) {
            val phonePrefix = RemoteConfigManager.getConfig()
            return phonePrefix?.pureShowAd == true
        }
        return true
    }

    fun markLaunchShown() {
        AppSettings.getSettings().setBoolean(splashAdKey, false)
    }

    fun markAdShown() {
        AppSettings.getSettings().setBoolean(adShownKey, false)
    }
}
