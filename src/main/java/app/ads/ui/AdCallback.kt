/*
 * Routes an ad-load result into the withdraw fragment: failure reports an event, closes the host
 * and shows an error; success shows the ad.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.action.EventReporter
import android.widget.FrameLayout
import app.permission.ToastHelper as ErrorReporter
import app.util.StringDecoder as Strings
import app.permission.ToastHelper

class AdCallback(private val fragment: CoinWithdrawFragment) : AdLoadCallback {
    override fun onAdFailed() {
        EventReporter.recordAndForwardFourth(Strings.decode("", ""))
        fragment.notifyHostClosed()
        ErrorReporter.report(Strings.decode("", ""), Strings.decode("", ""), ToastHelper)
    }

    override fun onAdLoaded(ad: AdPresenter) {
        EventReporter.recordAndForwardFourth(Strings.decode("", ""))
        val activity = fragment.requireActivity()
        val adContainer: FrameLayout = CoinWithdrawFragment.getBinding(fragment).adContainer
        // The ad is drawn into the fragment's adContainer, and WithdrawAdListener receives that
        // ad's later events for the same fragment.
        ad.showAd(activity, adContainer, WithdrawAdListener(fragment))
    }
}
