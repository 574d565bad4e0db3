/*
 * Event listener whose default methods form forwarding chains, so an implementer overrides
 * whichever link it needs and every earlier name still reaches it.
 */
package ad.cache

import app.error.codes.BaseError

interface AdEventListener {
    fun onShown() = onAdImpression()
    fun onAdImpression() = onAdShown()
    fun onAdShown() {}
    /**
     * Failure chain: onFailed passes through six further names to onAdFailedToShow, which does
     * nothing unless some link in the chain is overridden.
     */
    fun onFailed(adError: BaseError) = onAdLoadFailed(adError)
    fun onAdLoadFailed(adError: BaseError) = onAdFailed(adError)
    fun onAdFailed(adError: BaseError) = onError(adError)
    fun onError(adError: BaseError) = onAdFailedToLoad(adError)
    fun onAdFailedToLoad(adError: BaseError) = onAdError(adError)
    fun onAdError(adError: BaseError) = onAdFailedToShow(adError)
    fun onAdFailedToShow(adError: BaseError) {}
    fun onClosed() = onAdClosed()
    fun onAdClosed() {}
    /**
     * The reward chain carries all seven values unchanged down to onUserEarnedReward, which does
     * nothing by default.
     */
    fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) = onDeviceRewarded(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
    fun onDeviceRewarded(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
    ) = onUserEarnedReward(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
    fun onUserEarnedReward(
        uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String
    ) {}
}
