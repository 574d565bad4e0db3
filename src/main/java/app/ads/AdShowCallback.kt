/*
 * When an ad loads, reports the load and shows the ad in the fragment's adContainer on the
 * activity that ActivityTracker holds as current. The attached listener only reports shown, closed
 * and rewarded events under the fragment's screenName. Unlike AdLoadListener, it never starts a
 * countdown or shows the result dialog.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import IxveTor.ActivityTracker
import app.error.codes.BaseError
import app.util.StringDecoder

internal class AdShowCallback(private val fragment: ResultAdDialogFragment) : ads.loader.AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventReporter.recordAndForwardSixth(fragment.screenName + StringDecoder.decode("", ""))
        val currentActivity = ActivityTracker.getInstanceLazy().currentActivity
        // With no current activity, the loaded ad is not shown and nothing more is reported.
        if (currentActivity != null) {
            adFlyweight.showAd(currentActivity, fragment.bindingOf().adContainer, object : AdEventListener {
                override fun onShown() {
                    EventReporter.recordAndForwardSecond(fragment.screenName + StringDecoder.decode("", ""))
                }

                override fun onAdFailed(adError: BaseError) {}

                override fun onClosed() {
                    EventReporter.recordAndForwardSecond(fragment.screenName + StringDecoder.decode("", ""))
                }

                override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                    NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
                    EventReporter.recordAndForwardFifth(fragment.screenName + StringDecoder.decode("", ""))
                }
            })
        }
    }

    override fun onAdFailed() {}
}
