/*
 * Turns a JSON bid response into BidResponse, SeatBid and Bid values, and a separate JSON source
 * object into BidResponseSource. parseBidResponse reads the top-level fields and passes its array
 * to parseSeatBidList, which parses each element with parseSeatBid. Each seat bid's array then
 * goes through parseBidList to parseBid. Fields read with get* are required and throw
 * JSONException when absent or of the wrong type, while opt* string fields fall back to null. Key
 * names are produced by StringDecoder at each call.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter

import org.json.JSONArray
import org.json.JSONObject
import app.util.StringDecoder

/**
 * Keeps the array order, so an empty array yields an empty list; one bad element aborts the whole
 * parse with an exception.
 */
fun JSONArray.parseSeatBidList(): List<SeatBid> {
    return mutableListOf<SeatBid>().also { list ->
        repeat(length()) { index ->
            list.add(getJSONObject(index).parseSeatBid())
        }
    }
}

fun JSONObject.parseSeatBid(): SeatBid {
    return SeatBid(
        seat = optString(StringDecoder.decode("", ""), null),
        bids = getJSONArray(StringDecoder.decode("", "")).parseBidList()
    )
}

fun JSONArray.parseBidList(): List<Bid> {
    return mutableListOf<Bid>().also { list ->
        repeat(length()) { index ->
            list.add(getJSONObject(index).parseBid())
        }
    }
}

/**
 * The price is read as a double and narrowed to Float, so digits beyond about seven significant
 * figures are lost.
 */
fun JSONObject.parseBid(): Bid {
    return Bid(
        id = getString(StringDecoder.decode("", "")),
        impid = getString(StringDecoder.decode("", "")),
        price = getDouble(StringDecoder.decode("", "")).toFloat(),
        noticeUrl = getString(StringDecoder.decode("", "")),
        cid = getString(StringDecoder.decode("", "")),
        crid = optString(StringDecoder.decode("", ""), null),
        lossUrl = optString(StringDecoder.decode("", ""), null),
        adm = optString(StringDecoder.decode("", ""), null),
        // A missing or negative value is treated as absent
        w = optInt(StringDecoder.decode("", ""), -1).let { w ->
            if (w >= 0) w else null
        },
        h = optInt(StringDecoder.decode("", ""), -1).let { h ->
            if (h >= 0) h else null
        }
    )
}

fun JSONObject.parseBidResponseSource(): BidResponseSource {
    return BidResponseSource(
        ret = getInt(StringDecoder.decode("", "")),
        count = getInt(StringDecoder.decode("", "")),
        dup = getString(StringDecoder.decode("", "")),
        data = getJSONObject(StringDecoder.decode("", "")).parseBidResponseSourceData()
    )
}

fun JSONObject.parseBidResponseSourceData(): BidResponseSourceData {
    return BidResponseSourceData(
        data = getString(StringDecoder.decode("", ""))
    )
}

/**
 * nbr uses the same -1 default as w and h, so an absent or negative value becomes null; id and
 * token are required.
 */
fun JSONObject.parseBidResponse(): BidResponse {
    return BidResponse(
        id = getString(StringDecoder.decode("", "")),
        bidId = optString(StringDecoder.decode("", ""), null),
        cur = optString(StringDecoder.decode("", ""), null),
        seatBids = getJSONArray(StringDecoder.decode("", "")).parseSeatBidList(),
        nbr = optInt(StringDecoder.decode("", ""), -1).let { nbr ->
            if (nbr >= 0) nbr else null
        },
        token = getString(StringDecoder.decode("", ""))
    )
}
