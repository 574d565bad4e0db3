/*
 * Holds one string payload; toString puts a decoded label in front of it.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import app.util.StringDecoder

data class BidResponseSourceData(val data: String) {
    override fun toString(): String {
        return "${StringDecoder.decode("", "")}$data)"
    }
}
