/*
 * Shows a loaded ad in the dialog's layout with an AdShowListener, but only when ActivityTracker
 * reports a current activity.
 */
package app.ads

import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import app.util.StringDecoder
import IxveTor.ActivityTracker

class AdLoadedCallback(private val dialog: RewardPopupDialog) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventReporter.instance.recordAndForwardFifth(StringDecoder.decode("", ""))
        val activity = ActivityTracker.instance.currentActivity
        // With no current activity, the loaded ad is not shown here.
        if (activity != null) {
            adFlyweight.showAd(activity, dialog.binding.layout, AdShowListener())
        }
    }

    override fun onAdFailed() = Unit
}
