package ads.loader

import ad.cache.AdPresenter

interface AdLoadCallback {
    fun onAdLoaded(adFlyweight: AdPresenter)
    fun onAdFailed()
}
