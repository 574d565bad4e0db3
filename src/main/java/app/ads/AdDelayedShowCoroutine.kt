/*
 * Preloads two ads and waits five seconds, then, only if RootChecker does not report the device as
 * rooted, records an event and requests a third ad, which AdLoadedCallback shows in the dialog.
 */
package app.ads

import ads.action.EventReporter
import ads.loader.AdSlotManager
import android.app.Activity
import app.util.StringDecoder
import androidx.lifecycle.lifecycleScope
import app.reward.dialog.RootChecker
import com.app.mobile.ui.core.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AdDelayedShowCoroutine(
    private val activity: Activity,
    private val dialog: RewardPopupDialog
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        AdSlotManager.instance.preloadAd(
            1040,
            activity.resources.getDimension(R.dimen.ad_slot_size).toInt()
        )
        AdSlotManager.instance.preloadAd(1020)
        // Suspends without blocking the thread, so a cancelled caller stops here before any
        // request.
        delay(5000)
        if (!RootChecker.isRooted()) {
            EventReporter.instance.recordAndForwardSecond(StringDecoder.decode("", ""))
            AdSlotManager.instance.requestAd(
                1022,
                callback = AdLoadedCallback(dialog),
                scope = dialog.lifecycleScope
            )
        }
    }
}
