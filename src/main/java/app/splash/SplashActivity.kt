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

class SplashActivity {

    object NoOpAction : () -> Unit {
        override fun invoke() {

        }
    }

    private object ProgressStateFactory : () -> AgreementDialog {
        override fun invoke(): AgreementDialog {
            return AgreementDialog()

        }
    }

    private object ErrorStateFactory : () -> PrivacyDialog {
        override fun invoke(): PrivacyDialog {
            return PrivacyDialog()

        }
    }

    private object LoadingFlowFactory : () -> MutableStateFlow<Boolean?> {
        override fun invoke(): MutableStateFlow<Boolean?> {
            return MutableStateFlow(null)

        }
    }

    // Swallows back presses while the splash screen is shown
    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

        }
    }

    object EmptyAction : () -> Unit {
        override fun invoke() {

        }
    }

    private class ReloadAction(private val activity: app.splash.SplashActivity) : () -> Unit {
        override fun invoke() {
            activity.trackAppLaunch()
            activity.logAdImpression()
        }
    }

    private class StateEventCollector(private val activity: app.splash.SplashActivity) : FlowCollector<LaunchState> {

        override suspend fun emit(value: LaunchState) {
            onStateChanged(value)
        }

        private suspend fun onStateChanged(state: LaunchState) {
            if (state == LaunchState.FailedState) {
                val dialog = accessStateStore(activity)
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
                        val dialog = accessRepository(activity)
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
                        val deviceModel = Build.MODEL.toLowerCase(Locale.getDefault())
                        strategy.setDeviceModel(deviceModel)
                        strategy.setAppChannel(ChannelManager.instance.channel)
                        strategy.setAppVersion(Strings.decode("", ""))
                        strategy.setAppPackageName(Strings.decode("", ""))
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
                    delay(1000L)
                    AnalyticsTracker.addSessionListener(object : SessionListener {
                        override fun onSessionExpired() {
                            accessStartAdFlow(activity)
                        }

                        override fun onSessionRefreshed() {
                            accessStartAdFlow(activity)
                        }
                    })
                    activity.onResumeHook()
                }
            }
        }
    }

    private class LoadingEventCollector(private val activity: app.splash.SplashActivity) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            onLoadingChanged(value)
        }

        private suspend fun onLoadingChanged(isReady: Boolean) {
            if (isReady) {
                activity.presenter.adEnabled = PreferenceStore.instance().setBoolean(Strings.decode("", ""), true)
                activity.runSplashFlow()
            }
        }
    }

    private suspend fun collectLoadingState() {
        AppInitializer.readyState.collect(LoadingEventCollector(this))
    }
}
