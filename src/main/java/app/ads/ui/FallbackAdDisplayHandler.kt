/*
 * Handles an ad load result for CheckInDialogFragment with no activity check. On load it notifies
 * the host, then shows the ad in adContainer with a FallbackRewardAdCallback. On failure it
 * reports and notifies.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.permission.ToastHelper
import app.permission.ToastHelper as ErrorReporter

class FallbackAdDisplayHandler(private val fragment: CheckInDialogFragment) :
    AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        fragment.notifyHostDismissed()
        val binding = fragment.binding()
        adFlyweight.showAd(fragment.requireActivity(), binding.adContainer, FallbackRewardAdCallback(fragment))
    }

    override fun onAdFailed() {
        ErrorReporter.report("", "", ToastHelper.instance)
        fragment.notifyHostDismissed()
    }
}
