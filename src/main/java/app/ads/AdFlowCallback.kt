/*
 * Handles the result of one ad load for a reward dialog. On success it records an event, asks the
 * slot manager to preload the next ad for the same slot, and shows the loaded ad. On failure it
 * dismisses the dialog, reports an error and makes the action button clickable again.
 */
package app.ads

import ad.cache.AdPresenter as AdFlyweight
import ads.action.EventReporter
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import androidx.lifecycle.lifecycleScope
import app.permission.ToastHelper as ErrorReporter
import app.permission.ToastHelper
import app.util.StringDecoder as StringBuilderHelper
import kotlinx.coroutines.launch

class AdFlowCallback(
    private val slotId: Int,
    private val fragment: RewardDialogFragment
) : AdLoadCallback {

    override fun onAdLoaded(ad: AdFlyweight) {
        EventReporter.instance.recordAndForward(StringBuilderHelper.appendDecoded(StringBuilder(), "", ""))

        AdSlotManager.getInstanceLazy().preloadAd(slotId)

        // The ad is shown from the fragment's lifecycleScope, so the coroutine is cancelled if the
        // fragment is destroyed before it runs.
        fragment.lifecycleScope.launch {
            RewardDialogFragment.displayAd(ad, fragment, slotId)
        }
    }

    override fun onAdFailed() {
        // Dismiss dialog
        RewardDialogFragment.getDialogOf(fragment).dismissAllowingStateLoss()

        ErrorReporter.report("", "",
            ToastHelper.instance)

        // Re-enable button
        RewardDialogFragment.getBindingOf(fragment).actionButton.apply {
            isClickable = true
        }
    }
}
