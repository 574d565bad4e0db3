package app.ads.ui

import ad.cache.AdPresenter
import adload.AdLoadListener
import app.permission.AppGlobals
import app.permission.ToastHelper as ErrorReporter

internal class AdLoadCallback(private val activity: CoinWidgetConfigActivity) : AdLoadListener {
    override fun onAdLoaded(ad: AdPresenter) {
        activity.dismissHintDialog()
        ad.showAd(activity,activity.viewBinding.adContainer,AdRewardCallback(activity))
    }

    override fun onAdFailed() {
        ErrorReporter.report("", "", AppGlobals)
        activity.dismissHintDialog()
    }
}
