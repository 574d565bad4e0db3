/*
 * Handles an ad load result for the withdraw fragment: both outcomes hide the loading indicator, a
 * loaded ad is shown in the fragment's ad container, and a failure is reported.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.permission.ToastHelper as ErrorReporter
import app.permission.AppGlobals

class AdLoadListener(private val fragment: CoinWithdrawFragment) : AdLoadCallback {
    override fun onAdLoaded(ad: AdPresenter) {
        fragment.hideLoading()
        ad.showAd(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            AdRewardCallback(fragment)
        )
    }

    override fun onAdFailed() {
        ErrorReporter.report("", "", AppGlobals)
        fragment.hideLoading()
    }
}
