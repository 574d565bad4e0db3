/*
 * Handles a banner ad load result for the activity: success logs an event and shows the ad in the
 * activity's ad container, while failure logs, dismisses the loading dialog and reports a warning.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import ads.action.EventReporter as Analytics
import app.permission.ToastHelper
import app.permission.ToastHelper as ErrorReporter
import app.util.StringDecoder as Strings

class BannerAdListener(val activity: CoinWidgetConfigActivity) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        Analytics.trackWithParams(Strings.decode("", ""))
        val layout = activity.viewBinding.adContainer
        // An InterstitialAdListener bound to the same activity receives the shown ad's callbacks.
        adFlyweight.showAd(activity, layout, InterstitialAdListener(activity))
    }

    override fun onAdFailed() {
        Analytics.trackWithParams(Strings.decode("", ""))
        // Dismissing the dialog keeps a failed load from leaving the activity stuck on it.
        activity.dismissLoadingDialog()
        ErrorReporter.reportAdWarning("", "", ToastHelper)
    }
}
