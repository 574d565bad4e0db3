/*
 * Merges several parallel ad loads into one delegate call. A FlyweightAd result is forwarded only
 * if nothing was sent before. Any other result, null included, counts as a failure. When the
 * failure count reaches listSize, an AdErrorPresenter wrapping ErrorCode8001 goes to the delegate.
 */
package ads.loader

import ad.cache.AdErrorPresenter
import ad.cache.AdLoadListener
import ad.cache.AdPresenter
import ad.cache.FlyweightAd
import app.error.codes.ErrorCode8001
import app.logging.Logger
import app.util.StringDecoder as Strings

/**
 * Forwards the first successfully loaded ad to [delegate] and reports an error
 * once all [listSize] adapters have failed.
 */
internal class ParallelAdCallback(
    private val delegate: AdLoadListener,
    private val listSize: Int
) : AdLoadListener {

    /**
     * Set after the first forwarded ad, so later successes are only logged.
     */
    private var resultSent = false

    /**
     * Counts failures, not positions: with a listSize of 3, the third non-FlyweightAd result
     * triggers the error.
     */
    private var adIndex: Int = 0

    override fun onLoaded(adFlyweight: AdPresenter?) {
        if (adFlyweight is FlyweightAd) {
            if (!resultSent) {
                Logger.tag(Strings.decrypt("", ""))
                    .message(Strings.decrypt("", "") + adIndex + '.')
                delegate.onLoaded(adFlyweight)
                resultSent = true
            } else {
                Logger.tag(Strings.decrypt("", "")).message(Strings.decrypt("", ""))
            }
        } else {
            adIndex++
            Logger.tag(Strings.decrypt("", ""))
                .message(Strings.decrypt("", "") + adIndex + ',')
            // Equality matches only once, so failures beyond listSize send nothing more.
            if (adIndex == listSize) {
                Logger.tag(Strings.decrypt("", ""))
                    .message(Strings.decrypt("", ""))
                delegate.onLoaded(AdErrorPresenter(ErrorCode8001()))
            }
        }
    }
}
