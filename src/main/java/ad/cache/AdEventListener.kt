package ad.cache

import app.error.codes.BaseError

interface AdEventListener {
    fun onShown()
    fun onFailed(adError: BaseError) = onAdFailed(adError)
    fun onAdFailed(adError: BaseError) = onError(adError)
    fun onError(adError: BaseError) = onAdFailedToLoad(adError)
    fun onAdFailedToLoad(adError: BaseError) = onAdError(adError)
    fun onAdError(adError: BaseError) {}
    fun onClosed()
    fun onRewarded(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    )
}
