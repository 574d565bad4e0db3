/*
 * Shows a splash screen, watches a loading state from the view model, and then either shows a
 * native ad or hides the loading view before moving on to the next screens. onCreate reads the
 * source extra and starts collecting the state. The collector picks between the ad path and a
 * delayed relaunch, and an ad click or close also leads to the relaunch. RelaunchLambda reads
 * sourceExtra, so onCreate must set it before collection starts. Each relaunch builds a back stack
 * of intents, sends it, and finishes the activity.
 */
package app.splash

import app.logging.Logger
import ads.NativeAdPresenter
import app.analytics.AnalyticsTracker
import databinding.ActivitySplashBinding
import IxveTor.ActivityTracker
import app.permission.hideView
import app.permission.showView
import app.quiz.PrivacyDialogLayout
import app.ui.binding2.viewBinding
import app.util.StringDecoder as Strings
import envcheck.AppInfo
import shortcut.ShortcutHelper

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import android.os.Build

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : AppCompatActivity() {

    private val binding by viewBinding(ActivitySplashBinding::inflate)
    private val viewModel: SplashViewModel by viewModels()
    
    /**
     * Read once in onCreate and null when the launching intent lacks the extra; null makes every
     * comparison and the prefix check in RelaunchLambda false.
     */
    private var sourceExtra: String? = null
    private var adPresenter: NativeAdPresenter? = null
    /**
     * Milliseconds for launchWithDelay; at 0, delay returns at once, so the relaunch follows the
     * false state with no pause.
     */
    private val adDelay = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        sourceExtra = intent.getStringExtra(Strings.decode("", ""))
        StateCollectLambda().launch()
    }
    
    inner class AdEventListener(private val activity: android.app.Activity) : NativeAdPresenter.AdEventListener {
        override fun onClicked() {
            // Runs in the lifecycle scope, so the relaunch is cancelled if the activity is
            // destroyed before it starts.
            lifecycleScope.launch {
                RelaunchLambda().launch()
            }
        }
        override fun onClosed() {
            lifecycleScope.launch {
                RelaunchLambda().launch()
            }
        }
    }
    
    inner class StateCollector : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            Logger.forTag(Strings.decode("", "")).debug(Strings.decode("", "") + value)
            // A null emission matches neither branch, so the splash keeps waiting for a definite
            // true or false.
            when (value) {
                true -> {
                    showView(binding.adContainer)
                    adPresenter?.showAd(
                        this@SplashActivity,
                        binding.adContainer,
                        AdEventListener(this@SplashActivity)
                    )
                }
                false -> {
                    hideView(binding.loadingView)
                    startDelayedFlow()
                }
                else -> {}
            }
        }
    }
    
    inner class StateCollectLambda {
        fun launch() {
            // Collection is tied to the lifecycle's coroutine scope and stops when the activity is
            // destroyed.
            lifecycle.coroutineScope.launch {
                viewModel.loadingState.collect(StateCollector())
            }
        }
    }
    
    private fun startDelayedFlow() {
        launchWithDelay({ RelaunchLambda().launch() }, adDelay)
    }
    
    private fun launchWithDelay(block: suspend () -> Unit, delayTime: Int) = lifecycleScope.launch {
        delay(delayTime.toLong())
        block()
    }
    
    inner class RelaunchLambda() {
        suspend fun launch() {
            AnalyticsTracker.getInstance().trackLaunch()

            // Waits 300 ms before navigating when the environment check fails.
            if (!AppInfo.isEnvironmentOk()) {
                delay(300)
            }
            
            val taskStackBuilder = TaskStackBuilder.create(this@SplashActivity)
            
            // The privacy screen is pushed when at most one activity is tracked, such as only this
            // splash, or when the source extra matches the decoded constant.
            if (ActivityTracker.getInstance().trackedCount <= 1 || sourceExtra == Strings.decode("", "")) {
                val intent = Intent(this@SplashActivity, PrivacyDialogLayout::class.java)
                if (sourceExtra == Strings.decode("", "")) {
                    // NEW_TASK together with CLEAR_TASK makes the stack replace the existing task
                    // instead of stacking on it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                intent.putExtra(Strings.decode("", ""), sourceExtra)
                taskStackBuilder.addNextIntent(intent)
            }
            
            // Added after the privacy screen, so that screen sits beneath the shortcut target;
            // startsWith is false for null, which keeps the later !! from throwing.
            if (sourceExtra?.startsWith(Strings.decode("", "")) == true && sourceExtra != Strings.decode("", "")) {
                val shortcutIntent = ShortcutHelper.buildLaunchIntent(
                    this@SplashActivity,
                    sourceExtra!!.removePrefix(Strings.decode("", "")),
                    Strings.decode("", "")
                )
                taskStackBuilder.addNextIntent(shortcutIntent)
            }
            
            val intents = taskStackBuilder.intents
            if (intents.isNotEmpty()) {
                try {
                    // From Android 12 a PendingIntent needs an explicit mutability flag, which
                    // FLAG_IMMUTABLE supplies; older versions use a one-shot intent.
                    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)
                    }
                    pendingIntent.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
            
            // Runs even when no intent was sent or sending failed, so the splash never stays on
            // the back stack.
            finish()
        }
    }
}
