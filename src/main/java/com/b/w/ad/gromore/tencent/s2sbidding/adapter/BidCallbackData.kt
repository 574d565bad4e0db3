/*
 * Carries a callback URL with status and price, plus optional seat, loss and highest losing price.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class BidCallbackData(
    val callbackUrl: String,
    val status: Int,
    val price: Float, // 价格
    val seatId: Int?,
    val loss: Int?,
    val highestLossPrice: Float?, // 最高的失败价格
)
