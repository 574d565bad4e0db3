/*
 * Handles an ad load result for CheckInDialogFragment. On success it notifies the host of
 * dismissal and then shows the ad with a reward callback. On failure it reports an error and then
 * notifies the host.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.permission.ToastHelper
import app.permission.ToastHelper as ErrorReporter
import app.ads.ui.FallbackRewardAdCallback as RewardAdCallback

class AdDisplayHandler(private val fragment: CheckInDialogFragment) :
    AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        fragment.notifyHostDismissed()
        // The ad is shown only while the fragment has an activity, because requireActivity needs
        // one.
        if (fragment.getActivity() != null) {
            val binding = fragment.binding()
            adFlyweight.showAd(fragment.requireActivity(), binding.adContainer, RewardAdCallback(fragment))
        }
    }

    override fun onAdFailed() {
        ErrorReporter.report("", "", ToastHelper.instance)
        fragment.notifyHostDismissed()
    }
}
