/*
 * Holds a bid response; id and token are required, other fields default to null or empty.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class BidResponse(
  val id: String,
  @JvmField val bidId: String? = null,
  val cur: String? = null,
  @JvmField val seatBids: List<SeatBid> = emptyList(),
  val nbr: Int? = null,
  @JvmField val token: String,
)
