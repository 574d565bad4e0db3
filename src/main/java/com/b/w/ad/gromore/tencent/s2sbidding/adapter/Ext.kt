package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Ext(
    val buyer_id: String, // 必要
    val wx_installed: Boolean, // 必要
    val opensdk_ver: String? = null, // 微信 openSdk 版本
    val support_h265: Boolean? = null, // 是否支持 h265
    val support_splash_zoomout: Boolean? = null, // 是否支持接受开屏zoomout的广告
    val sdk_info: String
)
