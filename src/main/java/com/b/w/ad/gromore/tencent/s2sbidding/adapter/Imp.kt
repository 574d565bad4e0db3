package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * 广告位
 * @property id String
 * @property bidfloor Float? 请求方的底价
 * @property bidfloorcur String? 底价对应的币种
 * @property video Video? 视频
 * @property tagid String
 * @property ad_count Int? 返回广告数量
 */
data class Imp(
    val id: String, // 对应竞价请求的广告位ID
    val bidFloor: Float? = null, // 请求方的底价
    val bidFloorCur: String? = null, // 底价对应的币种
    val video: Video? = null, // 视频
    val tagId: String,
    val adCount: Int? = null // 返回广告数量
)
