/*
 * Waits one second, then shows an ad from the given presenter in the fragment's banner layout,
 * with an AdListener attached.
 */
package app.ads

import ad.cache.AdPresenter
import kotlinx.coroutines.delay

private suspend fun showAdCoroutine(
    adPresenter: AdPresenter,
    fragment: ResultAdDialogFragment
) {
    delay(1000L)
    val requireActivity = fragment.requireActivity()
    val bannerLayout = ResultAdDialogFragment.bindingOf(fragment).layout
    adPresenter.showAd(requireActivity, bannerLayout, AdListener(fragment))
}
