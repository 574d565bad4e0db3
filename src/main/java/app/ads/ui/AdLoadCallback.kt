/*
 * Reacts to an ad load result for a BaseHintActivity: either way the hint dialog is dismissed, and
 * a loaded ad is then shown inside the supplied container with a new RewardAdListener.
 */
package app.ads.ui

import IxveTor.BaseHintActivity
import ad.cache.AdPresenter
import android.view.ViewGroup
import app.permission.AppGlobals
import app.permission.ToastHelper as ErrorReporter

internal class AdLoadCallback(private val activity: BaseHintActivity, private val container: ViewGroup) : ads.loader.AdLoadCallback {
    override fun onAdLoaded(ad: AdPresenter) {
        activity.dismissHintDialog()
        ad.showAd(activity,container,RewardAdListener(activity))
    }

    override fun onAdFailed() {
        ErrorReporter.report("", "", AppGlobals)
        activity.dismissHintDialog()
    }
}
