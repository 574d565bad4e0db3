/*
 * Handles the result of loading the reward ad. On success it closes the hint dialog and shows the
 * ad over the screen's root view with a RewardedAdListener. On failure it reports an error and
 * closes the dialog.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.permission.AppGlobals
import app.permission.ToastHelper as ErrorReporter

class RewardAdReadyCallback(
    private val activity: RewardActivity
): AdLoadCallback {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        activity.dismissHintDialog()
        adFlyweight.showAd(activity, activity.viewBinding.root, RewardedAdListener(activity))
    }

    override fun onAdFailed() {
        val ctx = AppGlobals.instance
        ErrorReporter.report("", "", ctx)
        activity.dismissHintDialog()
    }
}
