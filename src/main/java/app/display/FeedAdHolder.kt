/*
 * Bundles a feed ad with its interaction listener and flyweight record; the two getters return the
 * same constructor values under shorter names.
 */
package app.display

import ad.cache.FlyweightAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

data class FeedAdHolder (
    val ttFeedAd:TTFeedAd,
    val adInteractionListener: TTNativeAd.AdInteractionListener,
    val adFlyweight: FlyweightAd
    ) {
    val interactionListener get() = adInteractionListener
    val flyweight get() = adFlyweight
}
