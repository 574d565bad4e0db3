package app.ad.feed

/**
 * 信息流广告的展示与点击回调。
 */
interface FeedInteractionListener {
    /**
     * 广告展示。
     */
    fun onAdShow(expressFeed: AdFeed?)

    /**
     * 广告点击。
     */
    fun onAdClick(expressFeed: AdFeed?)
}
