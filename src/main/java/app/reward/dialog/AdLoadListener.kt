/*
 * Turns a finished ad load into an ad shown over the dialog, and that ad's reward event into
 * coins. The load callback builds the show callback with the same fragment and task record, so the
 * coins collected are the record's reward.
 */
package app.reward.dialog

import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.loader.AdLoadCallback
import androidx.lifecycle.lifecycleScope
import app.error.codes.BaseError
import app.taskreward.TaskRecord

/**
 * Shows the loaded ad inside the dialog once the fragment is resumed.
 */
class AdLoadListener(
    private val fragment: RewardDialogFragment2,
    private val taskCompletedMessage: TaskRecord
) : AdLoadCallback {

    override fun onAdLoaded(adFlyweight: AdPresenter) {
        // Waits until the fragment is resumed; if it then has no activity, the ad is not shown.
        fragment.lifecycleScope.launchWhenResumed {
            val activity = fragment.activity
            if (activity != null) {
                val layout = fragment.binding.root
                adFlyweight.showAd(activity, layout, AdShowListener(fragment, taskCompletedMessage))
            }
        }
    }

    /**
     * A failed load is ignored, so no ad appears and no coins are collected.
     */
    override fun onAdFailed() {}
}

/**
 * Reports the finished ad and completes the task it was shown for.
 */
class AdShowListener(
    private val fragment: RewardDialogFragment2,
    private val taskCompletedMessage: TaskRecord
) : AdEventListener {

    override fun onShown() {}

    override fun onAdError(adError: BaseError) {}

    override fun onClosed() {}

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        NullChecks.checkNonNullStrings("", "", uuid, "", "", adId, "", "", requestId)
        // Only the reward event collects coins; the shown, error and closed events do nothing.
        fragment.collectCoins(taskCompletedMessage.reward)
    }
}
