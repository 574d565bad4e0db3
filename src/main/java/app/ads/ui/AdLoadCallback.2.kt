/*
 * Handles the outcome of an ad load for CoinsFragment. On success it dismisses the host and has
 * the loaded presenter show the ad in the fragment's adContainer, with an AdListener attached. On
 * failure it reports an error and also dismisses the host.
 */
package app.ads.ui

import JaldaDor.ErrorReporter
import ad.cache.AdPresenter
import ads.loader.AdSlotManager as AdManager
import app.permission.AppGlobals

class AdLoadCallback(
    private val fragment: CoinsFragment,
) : AdManager.AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        fragment.notifyHostDismissed()
        val activity = fragment.requireActivity()
        val container = CoinsFragment.getBindingOf(fragment).adContainer
        adFlyweight.showAd(
            activity,
            container,
            AdListener(fragment),
        )
    }

    override fun onAdFailed() {
        ErrorReporter.reportError(
            "",
            "",
            AppGlobals.instance,
        )
        fragment.notifyHostDismissed()
    }
}
