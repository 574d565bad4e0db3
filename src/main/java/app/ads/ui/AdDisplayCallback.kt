/*
 * Handles the result of loading an ad for a CheckInDialogFragment. On success it records an event
 * and shows the ad in the dialog's ad container, with a RewardAdListener bound to the same dialog.
 * On failure it records an event, closes the host and reports an error through ToastHelper.
 */
package app.ads.ui

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import app.permission.ToastHelper
import app.permission.ToastHelper as ErrorReporter
import app.util.StringDecoder as StringCipher
import ads.action.EventReporter

internal class AdDisplayCallback(private val dialog: CheckInDialogFragment) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventReporter.instance.recordAndForwardFifth(StringCipher.decrypt("", ""))
        // requireActivity throws if the dialog is no longer attached, so this call depends on the
        // load finishing while the fragment is still attached.
        adFlyweight.showAd(
            dialog.requireActivity(),
            dialog.binding.adContainer,
            RewardAdListener(dialog),
        )
    }

    override fun onAdFailed() {
        EventReporter.instance.recordAndForwardFifth(StringCipher.decrypt("", ""))
        dialog.notifyHostClosed()
        ErrorReporter.report(
            "",
            "",
            ToastHelper,
        )
    }
}
