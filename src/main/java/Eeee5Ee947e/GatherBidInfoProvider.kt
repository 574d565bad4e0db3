/*
 * Builds bid info for the AnyThink mixed-bid API from data gathered about an ad. The SDK calls
 * getBiddingInfo, which checks that the bounceAnimator config exists and is enabled, then asks
 * GatherEntry for a map about the ad and wraps two of its values in a BidEntity. It returns null
 * when the config is missing or disabled, or when the map is null or empty.
 */
package Eeee5Ee947e

import app.logging.Logger
import app.startup.AdConfigSource
import app.util.StringDecoder

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdMixBidInfo
import com.b.w.core.detail.GatherEntry

object GatherBidInfoProvider : ATAdMixBidInfo.XBiddingInfo() {
    override fun getBiddingInfo(adInfo: ATAdInfo?): ATAdMixBidInfo.BidEntity? {
        Logger.tag(StringDecoder.decode("", ""))
            .log(StringDecoder.decode("", ""))

        val config = AdConfigSource.get().bounceAnimator
        if (config == null || !config.isEnabled) {
            return null
        }

        val map = GatherEntry.gather(adInfo)

        if (map.isNullOrEmpty()) {
            return null
        }

        // Kotlin's toString on a missing or null value gives the text "null" instead of throwing,
        // so either field may hold "null".
        val rid = map[StringDecoder.decode("", "")].toString()
        val timestamp = map[StringDecoder.decode("", "")].toString()

        Logger.tag(StringDecoder.decode("", ""))
            .log(StringDecoder.decode("", "") + rid +
                    StringDecoder.decode("", "") + timestamp +
                    StringDecoder.decode("", "") + map)

        return ATAdMixBidInfo.BidEntity(rid, timestamp)
    }
}
