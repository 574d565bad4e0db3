package app.ads.ui

import ad.cache.AdPresenter
import app.permission.AppGlobals
import app.permission.ToastHelper as ErrorReporter

internal class AdLoadCallback(private val activity: CoinWidgetConfigActivity) : ads.loader.AdLoadCallback {
    override fun onAdLoaded(ad: AdPresenter) {
        activity.dismissHintDialog()
        ad.showAd(activity,activity.viewBinding.adContainer,RewardAdListener(activity))
    }

    override fun onAdFailed() {
        ErrorReporter.report("", "", AppGlobals)
        activity.dismissHintDialog()
    }
}
