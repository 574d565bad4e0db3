/*
 * Handles the result of a rewarded-ad request: it shows the loaded ad in the dialog's ad container
 * and, when that ad grants a reward on a non-rooted device, loads and shows a second ad for the
 * same slot. AdRequestListener receives the load result for one slot. On success it asks
 * AdSlotManager to preload, then shows the ad through a nested AdEventListener on the fragment's
 * lifecycleScope. Closing the first ad dismisses the dialog, calls markInitialized and preloads
 * slot 1040. A reward from the second ad is stored as an AdEvent in FirstTaskManager.listener, and
 * failures of the first ad dismiss the dialog and re-enable the close button.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import androidx.lifecycle.lifecycleScope
import app.error.codes.BaseError
import app.permission.AppGlobals
import app.reward.dialog.RootChecker
import app.reward2.AdEvent
import com.app.mobile.ui.core.R
import dagger.hilt.android.AndroidEntryPoint
import ads.action.EventReporter
import kotlinx.coroutines.launch
import JaldaDor.ErrorReporter
import IxveTor.ActivityTracker

@AndroidEntryPoint
class RewardDialogFragment : Hilt_RewardDialogFragment(R.layout.dialog_rewarded_ad) {

    /**
     * Load callback bound to one slot number; as an inner class it reads the fragment's binding,
     * dialog and lifecycleScope directly.
     */
    private inner class AdRequestListener(private val slot: Int) : AdLoadCallback {
        override fun onAdLoaded(adFlyweight: AdPresenter) {
            EventReporter.instance.recordAndForwardSixth("")
            // A preload for the same slot is requested before the freshly loaded ad is shown.
            val preloadConfig = AdSlotManager.instanceLazy
            preloadConfig.preloadAd(slot)
            // Showing runs in a coroutine on the fragment's lifecycleScope, which is cancelled
            // when the fragment's lifecycle is destroyed.
            lifecycleScope.launch {
                val activity = ActivityTracker.instanceLazy.currentActivity
                // With no tracked activity nothing is shown and no event callback fires, so the
                // dialog stays open in its current state.
                if (activity != null) {
                    adFlyweight.showAd(
                        activity,
                        binding.adLayout,
                        object : AdEventListener {
                            override fun onShown() {
                                EventReporter.instance.recordAndForwardShown("")
                            }

                            // Mirrors the load-failure path below: dismiss, report through
                            // ErrorReporter with the toast helper, and make the close button
                            // clickable again so the user can leave.
                            override fun onAdFailed(adError: BaseError) {
                                // dismissAllowingStateLoss lets the dismissal go through even if
                                // the fragment's state has already been saved.
                                dialog.dismissAllowingStateLoss()
                                ErrorReporter.report("", "", AppGlobals.ToastHelper.instance)
                                binding.closeButton.isClickable = true
                            }

                            // Normal end of the first ad. The dialog is dismissed before
                            // markInitialized and the event report, and a preload for slot 1040
                            // follows.
                            override fun onClosed() {
                                dialog.dismissAllowingStateLoss()
                                markInitialized()
                                EventReporter.instance.recordAndForwardFirst("")
                                // The preload reads its size from a dimension resource via the
                                // activity captured in the outer coroutine; getDimension returns
                                // pixels as a float and toInt truncates it.
                                lifecycleScope.launch {
                                    val preloadConfig1 = AdSlotManager.instanceLazy
                                    preloadConfig1.preloadAd(
                                        1040,
                                        activity.resources.getDimension(R.dimen.H4916nnnnnH).toInt()
                                    )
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
                                // Passes uuid, adId and requestId, together with literal
                                // arguments, to NullChecks before any reward handling happens.
                                NullChecks.checkNonNullStrings(
                                    "",
                                    "",
                                    uuid,
                                    "",
                                    "",
                                    adId,
                                    "",
                                    "",
                                    requestId
                                )
                                EventReporter.instance.recordAndForwardSecond("")
                                // The follow-up ad is requested only when RootChecker.isRooted
                                // returns false. On a rooted device the reward is recorded and the
                                // flow stops here.
                                if (!RootChecker.isRooted()) {
                                    EventReporter.instance.recordAndForwardFifth("")
                                    val preloadResult = AdSlotManager.instanceLazy
                                    // Requests another ad for the same slot with two zero
                                    // arguments, scoped to the fragment's lifecycleScope; the
                                    // anonymous callback handles the result.
                                    preloadResult.loadAd(
                                        slot,
                                        0,
                                        0,
                                        object : AdLoadCallback {
                                            override fun onAdLoaded(adFlyweight: AdPresenter) {
                                                val preloadConfig = AdSlotManager.instanceLazy
                                                // Before the second ad is shown, a preload for slot
                                                // 1020 is requested rather than for the current
                                                // slot.
                                                preloadConfig.preloadAd(1020)
                                                EventReporter.instance.recordAndForwardSixth("")
                                                // The tracked activity is read again at this point;
                                                // if it is null the second ad is not shown.
                                                val activity =
                                                    ActivityTracker.instanceLazy.currentActivity
                                                if (activity != null) {
                                                    adFlyweight.showAd(
                                                        activity,
                                                        binding.adLayout,
                                                        object : AdEventListener {
                                                            override fun onShown() {
                                                                EventReporter.instance.recordAndForwardFirst("")
                                                            }

                                                            // A failure to show the second ad leaves the dialog
                                                            // and close button untouched.
                                                            override fun onAdFailed(adError: BaseError) {}

                                                            // Closing the second ad only reports an event; the
                                                            // dialog was already dismissed when the first ad
                                                            // closed.
                                                            override fun onClosed() {
                                                                EventReporter.instance.recordAndForwardFirst("")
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
                                                                    "",
                                                                    uuid,
                                                                    "",
                                                                    "",
                                                                    adId,
                                                                    "",
                                                                    "",
                                                                    requestId
                                                                )
                                                                EventReporter.instance.recordAndForwardSecond("")
                                                                // Stores the second ad's reward data, without
                                                                // requestId, in FirstTaskManager.listener, replacing
                                                                // any earlier value.
                                                                FirstTaskManager.listener = AdEvent(
                                                                    uuid, slotId,
                                                                    platformId, adId, price,
                                                                    adActivityTime
                                                                )
                                                            }
                                                        })
                                                }
                                            }

                                            // A failed second load produces no report and no UI
                                            // change.
                                            override fun onAdFailed() {}
                                        },
                                        this@RewardDialogFragment.lifecycleScope
                                    )
                                }
                            }
                        })
                }
            }
        }

        /**
         * The first load failed: the dialog is dismissed, the error is reported and the close
         * button is made clickable so the user is not stuck.
         */
        override fun onAdFailed() {
            dialog.dismissAllowingStateLoss()
            ErrorReporter.report("", "", AppGlobals.ToastHelper.instance)
            binding.closeButton.isClickable = true
        }
    }
}
