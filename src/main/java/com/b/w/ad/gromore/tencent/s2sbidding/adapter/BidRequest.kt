package com.b.w.ad.gromore.tencent.s2sbidding.adapter

// 请求对象
data class BidRequest(
    val id: String,
    val imps: List<Imp>,
    val app: App,
    val device: Device,
    val currencies: List<String>? = null,
    val ext: Ext
)
