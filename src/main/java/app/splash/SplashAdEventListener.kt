/*
 * Handles splash ad events by reporting the shown, closed and rewarded events tagged with the
 * activity's screen name, and by hiding splash views. Showing marks the activity ready, while an
 * error or a reward moves on through the activity's delayed flow.
 */
package app.splash

import ads.action.EventReporter
import androidx.lifecycle.lifecycleScope
import ad.cache.AdCloseable
import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.permission.hideView
import app.util.StringDecoder as Strings

class SplashAdEventListener(private val activity: SplashActivity) : AdEventListener {
    override fun onShown() {
        EventReporter.instance.recordAndForwardFifth(activity.screenName + Strings.decode("", ""))
        activity.isReady = true

    }

    override fun onAdError(adError: BaseError) {
        activity.viewBinding.skipButton.hideView()
        // On an error the skip button goes and the splash continues straight to the delayed flow,
        // with no event reported.
        activity.startDelayedFlow()
    }

    override fun onClosed() {
        activity.viewBinding.adContainer.hideView()
        activity.viewBinding.skipButton.hideView()
        EventReporter.instance.recordAndForwardSixth(activity.screenName + Strings.decode("", ""))
        // adData is read again after the delay rather than captured, and the coroutine runs in the
        // lifecycle scope, so destroying the activity within the five seconds cancels the close.
        if (activity.adData is AdCloseable) {
            // Release the ad a few seconds after it was closed
            activity.lifecycleScope.launch {
            delay(5_000L)
            (activity.adData as AdCloseable?)?.close()
            }
        }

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
        activity.viewBinding.rewardHint.hideView()
        EventReporter.instance.recordAndForwardEighth(activity.screenName + Strings.decode("", ""))
        // A reward ends the splash the same way an error does, by starting the delayed flow.
        activity.startDelayedFlow()
    }

}
