/*
 * Converts AdBidInfo to and from org.json objects, with each field's key produced by
 * StringDecoder.decode. Parsing returns null for malformed JSON text.
 */
package app.ads

import app.util.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun AdBidInfo.toJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), uuid)
        put(StringDecoder.decode("", ""), slotId)
        put(StringDecoder.decode("", ""), platformId)
        put(StringDecoder.decode("", ""), adId)
        put(StringDecoder.decode("", ""), price)
    }
}

/**
 * Absent fields don't fail: optString yields an empty string and optInt yields 0, so only
 * unparsable input produces null.
 */
fun fromJson(json: String): AdBidInfo? {
    return try {
        val obj = JSONObject(json)
        AdBidInfo(
            uuid = obj.optString(StringDecoder.decode("", "")),
            slotId = obj.optInt(StringDecoder.decode("", "")),
            platformId = obj.optInt(StringDecoder.decode("", "")),
            adId = obj.optString(StringDecoder.decode("", "")),
            price = obj.optInt(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        // Only JSONException is caught; other exceptions propagate.
        null
    }
}

// Call form that FirstTaskManager uses
@JvmName("toJsonObject")
fun toJson(info: AdBidInfo): JSONObject = info.toJson()
