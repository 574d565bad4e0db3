/*
 * Holds one bid's identifiers and price, its notice and loss URLs, and optional creative fields;
 * @JvmField exposes price and both URLs to Java as plain fields.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

data class Bid(
    val id: String,
    val impid: String,
    @JvmField val price: Float,
    @JvmField val noticeUrl: String,
    @JvmField val lossUrl: String,

    val cid: String? = null,
    val crid: String? = null,
    val adm: String? = null,
    val bundle: String? = null,
    val h: Int? = null,
    val w: Int? = null,
)
