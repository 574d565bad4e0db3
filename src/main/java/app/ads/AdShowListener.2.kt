/*
 * Handles events of the ad that AdLoadedCallback shows. Shown and closed make the same report
 * call, and load failures are ignored. A reward checks the ids, records an event and preloads
 * another ad.
 */
package app.ads

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError

class AdShowListener : AdEventListener {
    override fun onShown() {
        EventReporter.instance.recordAndForwardSixth(StringDecoder.decode("", ""))
    }

    override fun onAdLoadFailed(adError: BaseError) = Unit
    override fun onClosed() {
        EventReporter.instance.recordAndForwardSixth(StringDecoder.decode("", ""))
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
        // Each reward starts another preload, with the same argument that AdDelayedShowCoroutine
        // uses.
        AdSlotManager.instance.preloadAd(1020)
    }
}
