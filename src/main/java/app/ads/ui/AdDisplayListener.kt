/*
 * Reacts to the result of loading an ad for a CoinsFragment. On success, it logs an event and
 * shows the ad in the fragment's ad container, with an AdRewardListener handling the ad's events.
 * On failure, it logs an event, closes the host and reports an error.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import app.permission.ToastHelper as ErrorReporter
import app.permission.ToastHelper

class AdDisplayListener(
    private val fragment: CoinsFragment
) : AdLoadCallback {
    override fun onAdLoaded(
        adFlyweight: AdPresenter
    ) {
        EventReporter.instance.recordAndForwardEighth("")
        adFlyweight.showAd(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            AdRewardListener(fragment)
        )
    }

    override fun onAdFailed() {
        EventReporter.instance.recordAndForwardEighth("")
        fragment.notifyHostClosed()
        ErrorReporter.report(
            "",
            "",
            ToastHelper.instance
        )
    }
}
