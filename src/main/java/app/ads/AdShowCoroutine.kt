/*
 * Waits one second, then shows an ad from the given presenter inside the dialog's ad layout, using
 * whatever activity the tracker currently holds, and reacts to the ad's callbacks. A failed load
 * dismisses the dialog, reports, and re-enables its clickable view. Closing dismisses the dialog,
 * marks it initialized, and five seconds later configures two slots and, on non-rooted devices,
 * loads another ad. A reward checks its strings, submits an AdEvent to the server task manager,
 * and rebuilds the dialog views.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter as Analytics
import ads.loader.AdSlotManager as AdManager
import IxveTor.ActivityTracker
import app.error.codes.BaseError
import app.permission.ToastHelper as ErrorReporter
import app.permission.AppGlobals
import app.reward.AppServices
import app.reward.dialog.RootChecker
import app.reward2.AdEvent
import androidx.lifecycle.lifecycleScope
import com.app.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun showAdAfterDelay(adFlyweight: AdPresenter, dialog: RewardAdDialog2) {
    delay(1_000L)
    // When no activity is current, the let block is skipped, so no ad is shown and no listener is
    // ever registered.
    val host = ActivityTracker.getInstanceLazy().currentActivity
    host?.let { activity ->
        adFlyweight.showAd(activity, dialog.getBindingOf().adLayout, object : AdEventListener {
            override fun onAdLoadFailed(adError: BaseError) {
                dialog.getAdDialogOf().dismissAllowingStateLoss()
                ErrorReporter.report("", "", AppGlobals.ToastHelper.getInstance())
                // Re-enables the view so it responds to taps again after the failed load.
                dialog.getBindingOf().clickableView.isClickable = true
            }

            override fun onShown() {
                Analytics.EventReporter.getInstance().recordAndForwardFourth("")
            }

            override fun onClosed() {
                dialog.getAdDialogOf().dismissAllowingStateLoss()
                dialog.markInitialized()
                Analytics.EventReporter.getInstance().recordAndForwardEighth("")
                // Runs in the dialog's lifecycleScope, so the delayed slot work is cancelled if
                // that scope ends before five seconds pass.
                dialog.lifecycleScope.launch {
                    delay(5_000L)
                    // Configure ad slots 1040 and 1020
                    AdManager.getInstance().configureSlot(
                        1040,
                        activity.resources.getDimension(R.dimen.H4916nnnnnH).toInt()
                    )
                    AdManager.getInstance().configureSlot(1020)

                    // Load slot 1022 only if the device is not rooted
                    if (!RootChecker.isRooted()) {
                        Analytics.EventReporter.getInstance().recordAndForwardSixth("")
                        AdManager.getInstance().loadAd(
                            1022, 0, 0, AdShowListener(dialog), dialog.lifecycleScope
                        )
                    }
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
                    "", "",
                    uuid, "",
                    "", adId,
                    "", "", requestId
                )
                Analytics.EventReporter.getInstance().recordAndForwardSecond("")
                val paymentInfo = FirstTaskManager.getInstance().getStoredPayload()
                // A null stored payload counts as 0; for example, price 2,500,000 plus a stored
                // 600,000 gives 3,100,000, which exceeds the threshold.
                val funnelLabel = if (price + (paymentInfo?.price ?: 0) > 3_000_000L) "" else ""
                AppServices.getInstance().getServerTaskManager().runTask(
                    funnelLabel, AdEvent(
                        creativeId=uuid,
                        adSlotId=slotId, adPlatform=platformId,
                        adAccountId=adId, rewardAmount=price, adItemId=adActivityTime
                    )
                )
                // Runs only after the reward event has been handed to the task manager.
                dialog.setupViews()
            }
        })
    }
}
