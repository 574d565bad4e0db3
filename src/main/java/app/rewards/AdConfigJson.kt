/*
 * Converts AdConfig to and from JSON objects, taking every key from Strings.decode at call time.
 * parseAdConfig reads four fields and returns null on malformed text, while toJson writes the same
 * four fields and declares JSONException.
 */
package app.rewards

import app.util.StringDecoder as Strings
import org.json.JSONException
import org.json.JSONObject

fun parseAdConfig(json: String?): AdConfig? {
    try {
        // A null input becomes an empty string, which JSONObject rejects, so the catch returns
        // null.
        val jsonObject = JSONObject(json ?: "")
        // Missing keys do not fail: optInt gives 0 and optString gives an empty string.
        return AdConfig(
                jsonObject.optInt(Strings.decode("", "")),
                jsonObject.optInt(Strings.decode("", "")),
                jsonObject.optString(Strings.decode("", "")),
                jsonObject.optString(Strings.decode("", ""))
        )
    } catch (e: JSONException) {
        return null
    }
}

@Throws(JSONException::class)
fun AdConfig.toJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(Strings.decode("", ""), duration)
    jsonObject.put(Strings.decode("", ""), platformId)
    jsonObject.put(Strings.decode("", ""), platformAppId)
    jsonObject.put(Strings.decode("", ""), platformAdId)
    return jsonObject
}
