/*
 * Converts GeoLocation values to and from JSONObject and supplies a fixed fallback location.
 * toJson writes six fields and fromJson reads the same six back, each under a key produced by
 * Strings.decode.
 */
package app.location

import app.util.StringDecoder as Strings
import org.json.JSONException
import org.json.JSONObject

fun GeoLocation.toJson(): JSONObject {
    val result = JSONObject()
    // putOpt skips a null value, so a null field is left out of the object instead of being
    // written as null.
    result.putOpt(Strings.decode("", ""), name)
    result.putOpt(Strings.decode("", ""), address)
    result.putOpt(Strings.decode("", ""), city)
    result.putOpt(Strings.decode("", ""), latitude)
    result.putOpt(Strings.decode("", ""), longitude)
    result.putOpt(Strings.decode("", ""), errorCode)
    return result
}

fun fromJson(string: String?): GeoLocation? {
    var result: GeoLocation? = null
    try {
        // A null input becomes an empty string, which is not valid object text, so the constructor
        // throws and the function returns null, just as for malformed input.
        val json = JSONObject(string ?: "")
        // Missing keys fall back to the opt defaults: an empty string, NaN for the coordinates and
        // 0 for errorCode.
        result = GeoLocation(
                name = json.optString(Strings.decode("", "")),
                address = json.optString(Strings.decode("", "")),
                city = json.optString(Strings.decode("", "")),
                latitude = json.optDouble(Strings.decode("", "")),
                longitude = json.optDouble(Strings.decode("", "")),
                errorCode = json.optInt(Strings.decode("", ""))
        )
    } catch (e: JSONException) {
        //ignore
    }
    return result
}

fun defaultLocation(): GeoLocation = GeoLocation(Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), 39.909187, 116.397455, 0)
