package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Ext(
    val buyerId: String, // 必要
    val wxInstalled: Boolean, // 必要
    val openSdkVer: String? = null, // 微信 openSdk 版本
    val supportH265: Boolean? = null, // 是否支持 h265
    val supportSplashZoomout: Boolean? = null, // 是否支持接受开屏zoomout的广告
    val sdkInfo: String
)
