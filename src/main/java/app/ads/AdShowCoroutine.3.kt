/*
 * After a one-second pause, shows an ad in the dialog's layout with an AdInteractionListener built
 * for the activity that is current at that moment, if there is one.
 */
package app.ads

import ad.cache.AdPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AdShowCoroutine(
    private val adFlyweight: AdPresenter,
    private val dialog: RewardPopupDialog
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(1000L)
        val activity = ActivityTracker.instance.currentActivity
        if (activity != null) {
            adFlyweight.showAd(activity, dialog.binding.layout, AdInteractionListener(dialog, activity))
        }
    }
}
