/*
 * Chains default methods so that an implementer overrides only one hook: onAdLoaded reaches
 * onLoaded, and onAdFailed ends at onNoAd.
 */
package ads.loader

import ad.cache.AdPresenter

interface AdLoadCallback {
    fun onAdLoaded(adFlyweight: AdPresenter) = onSuccess(adFlyweight)
    fun onAdFailed() = onAdError()
    fun onAdError() = onFailed()
    // The forms onSuccess/onFailed that some callers override
    fun onSuccess(adFlyweight: AdPresenter) = onLoaded(adFlyweight)
    fun onLoaded(adFlyweight: AdPresenter) {}
    fun onFailed() = onNoAd()
    fun onNoAd() {}
}
