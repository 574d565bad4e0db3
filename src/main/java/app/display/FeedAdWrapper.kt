/*
 * Adapts a TTFeedAd to AdFeed by exposing the ad and its view.
 */
package app.display

import android.view.View
import app.ad.feed.AdFeed
import app.ad.feed.AdInfo
import IxleDor.PlatformErrors
import com.bytedance.sdk.openadsdk.TTFeedAd

internal class FeedAdWrapper(nativeAd: TTFeedAd) : AdFeed {
    private val ttFeedAd: TTFeedAd = nativeAd
    override val data: TTFeedAd
        get() = ttFeedAd
    override val adView: View?
        get() = ttFeedAd.adView


    override val trackInfo: AdInfo
        get() = trackInfo2

    /**
     * Built once per wrapper. The !! throws during construction if code 1001 has no match.
     */
    private val trackInfo2 =
        AdInfo(0, "", "", PlatformErrors.find(1001)?.code!!, "", 0)

}
