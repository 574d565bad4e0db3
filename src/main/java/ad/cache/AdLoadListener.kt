/*
 * Callback that receives the loaded presenter, which may be null.
 */
package ad.cache

fun interface AdLoadListener {
    fun onLoaded(adFlyweight: AdPresenter?)
}
