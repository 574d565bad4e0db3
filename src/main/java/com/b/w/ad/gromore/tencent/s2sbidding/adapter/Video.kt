package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * 视频
 * @property h Int?
 * @property w Int?
 * @property minduration Int?
 * @property maxduration Int?
 */
data class Video(
    // 单位像素
    val h: Int? = null,
    // 单位像素
    val w: Int? = null,
    // 视频时长要求，单位为s
    val minduration: Int? = null,
    val maxduration: Int? = null,
)
