/*
 * Records the splash ad load result on the activity. Success stores the presenter and sets
 * loadingState to true, and failure sets it to false. Both outcomes report an event and then call
 * onComplete.
 */
package app.splash

import ads.action.EventReporter
import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.util.StringDecoder as Strings

class SplashAdLoadCallback(
    private val activity: SplashActivity,
    private val onComplete: () -> Unit
) : AdLoadCallback {
    override fun onAdLoaded(adPresenter: AdPresenter) {
        EventReporter.instance.recordAndForwardFourth(activity.screenName + Strings.decode("", ""))
        activity.adData = adPresenter
        activity.loadingState.value = true
        onComplete()
    }

    override fun onAdFailed() {
        EventReporter.instance.recordAndForwardFourth(activity.screenName + Strings.decode("", ""))
        activity.loadingState.value = false
        onComplete()
    }
}
