package app.ad.feed

/**
 * 按广告位置回调 [adPosition] 与对应的 [AdFeed]。
 */
interface FeedPositionListener {
    fun onFeedPositionReady(adPosition: Int, expressFeed: AdFeed)
}
