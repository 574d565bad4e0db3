/*
 * Base listener that stops the forwarding chains at their first names: shown, failed and closed do
 * nothing, and rewards are only reported.
 */
package ad.cache

import app.error.codes.BaseError
import ad.cache.NullChecks as AdEventReporter

open class EmptyAdEventListener : ad.cache.AdEventListener {

    override fun onShown() {

    }

    override fun onFailed(adError: BaseError) {

    }

    override fun onClosed() {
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
        // Uuid, adId and requestId are passed; every other argument is empty.
        AdEventReporter.report(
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
    }
}
