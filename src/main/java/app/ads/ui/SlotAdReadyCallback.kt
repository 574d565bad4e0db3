/*
 * When the ad loads, it shows the ad over the screen's root view with a SlotAdListener and leaves
 * the loading dialog open. If loading fails, it closes that dialog and reports an error.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.permission.AppGlobals
import app.permission.ToastHelper as ErrorReporter

class SlotAdReadyCallback(
    private val activity: RewardActivity
): AdLoadCallback {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        adFlyweight.showAd(activity, activity.viewBinding.root, SlotAdListener(activity))
    }

    override fun onAdFailed() {
        activity.dismissLoadingDialog()
        val ctx = AppGlobals.instance
        ErrorReporter.report("", "", ctx)
    }

}
