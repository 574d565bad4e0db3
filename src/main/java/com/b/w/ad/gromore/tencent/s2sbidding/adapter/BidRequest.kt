package com.b.w.ad.gromore.tencent.s2sbidding.adapter

// 请求对象
data class BidRequest(
    val id: String,
    val imp: List<Imp>,
    val app: App,
    val device: Device,
    val cur: List<String>? = null,
    val ext: Ext
)
