package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.permission.AppGlobals
import JaldaDor.ErrorReporter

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
