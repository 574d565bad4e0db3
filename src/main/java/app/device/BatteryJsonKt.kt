/*
 * Converts between JSON text and GeoLocation or ApiResponse objects in both directions, with every
 * key produced by StringDecoder.decode. parseDetail passes its nested object to parseSummary, and
 * toDetailJson nests toSummaryJson, so the two pairs mirror each other.
 */
package app.device

import app.util.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseSummary(json: String?): GeoLocation? = try {
    // Malformed JSON lands in the catch and yields null, but missing keys never throw because the
    // opt getters return defaults instead.
    val root = JSONObject(json ?: "")
    GeoLocation(
        province = root.optString(StringDecoder.decode("", "")),
        city = root.optString(StringDecoder.decode("", "")),
        county = root.optString(StringDecoder.decode("", "")),
        lat = root.optDouble(StringDecoder.decode("", "")),
        lon = root.optDouble(StringDecoder.decode("", ""))
    )
} catch (e: JSONException) {
    null
}

fun parseDetail(json: String?): ApiResponse? = try {
    val root = JSONObject(json ?: "")
    ApiResponse(
        code = root.optInt(StringDecoder.decode("", "")),
        msg = root.optString(StringDecoder.decode("", "")),
        data = root.optJSONObject(StringDecoder.decode("", ""))?.toString().let(::parseSummary)
    )
} catch (e: JSONException) {
    null
}

fun ApiResponse.toDetailJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), code)
    put(StringDecoder.decode("", ""), msg)
    // JSONObject.put with a null value removes the key, so a null data is left out of the output.
    put(StringDecoder.decode("", ""), data?.toSummaryJson())
}

fun GeoLocation.toSummaryJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), province)
    put(StringDecoder.decode("", ""), city)
    put(StringDecoder.decode("", ""), county)
    put(StringDecoder.decode("", ""), lat)
    put(StringDecoder.decode("", ""), lon)
}
