package com.b.w.ad.gromore.tencent.s2sbidding.adapter

// 竞价服务的外层应答: data 里是 Base64 编码的 BidResponse
data class BidResponseSource(val ret: Int, val count: Int, val dup: String, val data: BidResponseSourceData)
