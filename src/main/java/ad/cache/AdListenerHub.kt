/*
 * Turns ad events into optional lambda callbacks. Callers set the callback fields, then get an
 * adapter through attachAdapter or createAdapter and hand it to the ad. The adapter is an inner
 * class, so it reads the fields as each event arrives and sees callbacks assigned after it was
 * made.
 */
package ad.cache

import app.error.codes.BaseError
import ad.cache.NullChecks as AdEventReporter

class AdListenerHub {
    //是否要展示了
    var shownCallback: (() -> Unit)? = null

    //是否失败了
    var failedCallback: ((BaseError) -> Unit)? = null

    //是否关闭了
    var closedCallback: (() -> Unit)? = null

    //是否奖励了
    var rewardCallback: ((String, Int, Int, String, Long, Long, String) -> Unit)? = null
    var bindListener: ((AdEventListener) -> Unit)? = null

    /**
     * Does nothing when bindListener is null; each call builds a fresh adapter.
     */
    fun attachAdapter() {
        bindListener?.invoke(AdListenerAdapter())
    }

    fun createAdapter(): EmptyAdEventListener {
        return AdListenerAdapter()
    }

    private inner class AdListenerAdapter : EmptyAdEventListener() {
        override fun onShown() {
            shownCallback?.invoke()
        }

        override fun onFailed(adError: BaseError) {
            failedCallback?.invoke(adError)
        }

        override fun onClosed() {
            closedCallback?.invoke()
        }

        override fun onRewarded(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            // Reports before the reward callback runs, passing only uuid, adId and requestId, with
            // empty strings for the other arguments.
            AdEventReporter.report(
                "",
                "",
                uuid,
                "",
                "",
                adId,
                "",
                "",
                requestId
            )
            rewardCallback?.invoke(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime,
                requestId
            )
        }
    }
}
