/*
 * Converts wallet models to and from org.json objects, with every key produced by
 * StringDecoder.decode. Writing nests CoinBalance items inside a WalletSnapshot and a WalletStatus
 * inside each CoinBalance. Reading walks the same nesting, turning each nested object back into
 * text for the next parser. Each parser returns null when its text cannot be parsed, while absent
 * fields take the opt defaults.
 */
@file:JvmName("ModelJsonKt")

package app.ads.ui

import app.util.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun WalletStatus.metadataToJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), flag)
    put(StringDecoder.decode("", ""), viewCount)
    put(StringDecoder.decode("", ""), needViewCount)
    put(StringDecoder.decode("", ""), loginDay)
    put(StringDecoder.decode("", ""), needLoginDays)
    put(StringDecoder.decode("", ""), canWithDraw)
}

fun WalletSnapshot.groupToJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), coin)
    put(StringDecoder.decode("", ""), JSONArray().apply {
        records?.forEach {
            put(it?.itemToJson())
        }
    })
    put(StringDecoder.decode("", ""), updateTime)
}

fun CoinBalance.toArgumentString() = itemToJson()

fun CoinBalance.itemToJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), coin)
    put(StringDecoder.decode("", ""), remain)
    // When additional is null, put with a null value leaves this key out of the object.
    put(StringDecoder.decode("", ""), additional?.metadataToJson())
}

@JvmName("itemToJsonOf")
fun itemToJson(item: CoinBalance) = item.itemToJson()

fun metadataFromJson(json: String?): WalletStatus? = try {
    // A null argument becomes an empty string, which throws JSONException and so makes this return
    // null.
    val o = JSONObject(json ?: "")
    WalletStatus(
        o.optString(StringDecoder.decode("", "")),
        o.optInt(StringDecoder.decode("", "")),
        o.optInt(StringDecoder.decode("", "")),
        o.optInt(StringDecoder.decode("", "")),
        o.optInt(StringDecoder.decode("", "")),
        o.optBoolean(StringDecoder.decode("", ""))
    )
} catch (e: JSONException) {
    null
}

object WalletSnapshotParser {
    fun parse(json: String?) = groupFromJson(json)
}

fun groupFromJson(json: String?): WalletSnapshot? = try {
    val o = JSONObject(json ?: "")
    val coin = o.optInt(StringDecoder.decode("", ""))
    // Stays null when the array key is absent.
    val list: ArrayList<CoinBalance>? =
        o.optJSONArray(StringDecoder.decode("", ""))?.run {
            ArrayList<CoinBalance>().apply {
                for (i in 0 until length()) {
                    // A non-object entry gives the text null, which fails to parse, so that entry
                    // is dropped.
                    itemFromJson(optJSONObject(i).toString())?.let(::add)
                }
            }
        }
    val updateTime = o.optString(StringDecoder.decode("", ""))
    WalletSnapshot(coin, list, updateTime)
} catch (e: JSONException) {
    null
}

fun itemFromJson(json: String?): CoinBalance? = try {
    val o = JSONObject(json ?: "")
    CoinBalance(
        o.optInt(StringDecoder.decode("", "")),
        o.optInt(StringDecoder.decode("", "")),
        metadataFromJson(o.optJSONObject(StringDecoder.decode("", ""))?.toString())
    )
} catch (e: JSONException) {
    null
}
