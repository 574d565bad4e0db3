/*
 * Turns a callback-based ad load into a coroutine result. The waiting continuation gets the loaded
 * presenter on success, or null on failure.
 */
package app.ads

import ad.cache.AdPresenter
import ads.loader.AdLoadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdLoadResumeListener(
    private val continuation: Continuation<AdPresenter?>
) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        continuation.resume(adFlyweight)
    }

    override fun onAdFailed() {
        continuation.resume(null)
    }
}
