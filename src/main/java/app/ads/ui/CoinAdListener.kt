/*
 * Handles rewarded-ad events for the coin withdraw screen. A granted reward calls
 * finishAfterReward only when finishOnReward is set. Failure, shown and closed events do nothing.
 */
package app.ads.ui

import ad.cache.AdEventListener
import ad.cache.NullChecks
import app.error.codes.BaseError

internal class CoinAdListener(
    private val finishOnReward: Boolean,
    private val fragment: CoinWithdrawFragment,
) : AdEventListener {

    override fun onAdFailed(adError: BaseError) {
    }

    override fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        NullChecks.checkArgs("", "", uuid, "", "", adId, "", "", requestId)
        if (finishOnReward) fragment.finishAfterReward()
    }

    override fun onShown() {}
    override fun onClosed() {}
}
