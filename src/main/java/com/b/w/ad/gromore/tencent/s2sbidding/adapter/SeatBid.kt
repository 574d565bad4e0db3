package com.b.w.ad.gromore.tencent.s2sbidding.adapter

/**
 * 竞价。针对一个广告位的所有出价
 * @property seat String? 竞价方
 * @property bid List<Bid>
 */
data class SeatBid(
    val seat: String? = null,
    @JvmField val bids: List<Bid> = emptyList(),
)
