/*
 * Ignores show, failure and close events; a reward only null-checks its three string ids and then
 * asks the slot manager to load slot 1030, with nothing reported or shown.
 */
package app.ads.ui

import ad.cache.NullChecks
import ads.loader.AdSlotManager
import app.error.codes.BaseError

class NoOpAdEventListener: ad.cache.AdEventListener {
    override fun onShown() {}

    override fun onAdFailed(adError: BaseError) {}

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
        NullChecks.checkNonNullStrings("", "",
            uuid, "", "",
            adId, "", "",
            requestId)
        AdSlotManager.getInstance()
            .loadAd(1030)
    }

}
