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
    val height: Int? = null,
    // 单位像素
    val width: Int? = null,
    // 视频时长要求，单位为s
    val minDuration: Int? = null,
    val maxDuration: Int? = null,
)
