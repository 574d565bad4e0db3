package app.ad.feed

import android.view.View

/**
 * 信息流对象：持有广告数据 [data] 与广告视图 [adView]。
 */
interface AdFeed {
    val data: Any?
    val adView: View?
    /** 广告平台信息 */
    val trackInfo: AdInfo?
}
