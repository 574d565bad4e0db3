/*
 * Handles events of an ad shown over RewardPopupDialog. On a load failure it hides the loading
 * dialog and re-enables the ad button. On close it marks the dialog initialized and starts
 * AdDelayedShowCoroutine in the dialog's lifecycle scope. On a reward it checks the ids and stores
 * them as an AdEvent on FirstTaskManager.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.NullChecks
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.permission.ToastHelper
import app.reward2.AdEvent
import app.util.StringDecoder
import ads.action.EventReporter
import kotlinx.coroutines.launch

class AdInteractionListener(
    private val dialog: RewardPopupDialog,
    private val activity: Activity
) : AdEventListener {

    override fun onShown() {
        EventReporter.instance.recordAndForwardFourth(StringDecoder.decode("", ""))
    }

    override fun onAdLoadFailed(adError: BaseError) {
        dialog.loadingDialog.dismissAllowingStateLoss()
        ToastHelper.showToast("", "", AppGlobals.instance)
        // Lets the user tap the ad button again after the failure.
        dialog.binding.adButton.isClickable = true
    }

    override fun onClosed() {
        dialog.loadingDialog.dismissAllowingStateLoss()
        dialog.markInitialized()
        EventReporter.instance.recordAndForwardSixth(StringDecoder.decode("", ""))
        // Runs in the dialog's lifecycleScope, so the five-second wait and the follow-up request
        // are cancelled when the dialog's lifecycle ends.
        dialog.lifecycleScope.launch {
            AdDelayedShowCoroutine(activity, dialog)(this)
        }
    }

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        NullChecks.checkNonNullStrings(
            "",
            "", uuid,
            "",
            "", adId,
            "",
            "", requestId
        )
        EventReporter.instance.recordAndForwardEighth(StringDecoder.decode("", ""))
        // Replaces any AdEvent that an earlier reward stored.
        FirstTaskManager.instance.listener = AdEvent(
            uuid, slotId, platformId, adId,
            price, adActivityTime
        )
    }
}
