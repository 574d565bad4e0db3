package ad.cache

internal fun interface AdLoadListener {
    fun onLoaded(adFlyweight: AdPresenter?)
}
