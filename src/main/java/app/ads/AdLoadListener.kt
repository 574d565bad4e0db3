/*
 * Handles ad events for ResultAdDialogFragment, reporting each shown, closed and rewarded event
 * through EventReporter under the fragment's screenName. Closing the ad runs a countdown on
 * countdownText, then shows the result dialog unless countdownSkipped is set. A reward shows the
 * result dialog at once unless the fragment is closing, so either path can reach showResultDialog.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.NullChecks
import androidx.lifecycle.lifecycleScope
import ads.action.EventReporter
import app.error.codes.BaseError
import app.permission.CoroutineLauncher
import app.permission.hideView
import app.util.StringDecoder

private class AdLoadListener(private val fragment: ResultAdDialogFragment) : AdEventListener {

    override fun onShown() {
        EventReporter.recordAndForwardSecond(fragment.screenName + StringDecoder.decode("", ""))
    }

    override fun onAdFailed(adError: BaseError) {}

    override fun onClosed() {
        EventReporter.recordAndForwardSecond(fragment.screenName + StringDecoder.decode("", ""))
        // Show a countdown on the dialog, then the result unless the countdown was skipped.
        CoroutineLauncher.launch(8, fragment.lifecycleScope, { tick ->
            if (tick == 0) {
                // At tick zero the label is hidden instead of set.
                fragment.bindingOf().countdownText.hideView()
            } else {
                fragment.bindingOf().countdownText.text = tick.toString() + StringDecoder.decode("", "")
            }
        }) {
            if (!fragment.countdownSkipped) {
                fragment.showResultDialog()
            }
        }
    }

    override fun onRewarded(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        EventReporter.recordAndForwardFifth(fragment.screenName + StringDecoder.decode("", ""))
        // A reward that arrives while closing is set does not open the result dialog.
        if (!fragment.closing) {
            fragment.showResultDialog()
        }
    }
}
