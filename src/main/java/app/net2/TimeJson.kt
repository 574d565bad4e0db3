/*
 * Converts sync replies between JSON text and ApiResponse/Timestamp objects with org.json.
 * parseSyncResponse hands the nested payload to parseServerTime, and the two extensions rebuild
 * JSON in the same nested shape.
 */
package app.net2

import app.util.StringDecoder as Strings
import org.json.JSONException
import org.json.JSONObject

/**
 * Malformed JSON returns null. Missing keys take the opt defaults.
 */
fun parseSyncResponse(json: String): ApiResponse? {
    return try {
        val obj = JSONObject(json)
        ApiResponse(
            code = obj.optInt(Strings.decode("", "")),
            msg = obj.optString(Strings.decode("", "")),
            data = obj.optJSONObject(Strings.decode("", ""))
                ?.let { parseServerTime(it.toString()) }
        )
    } catch (e: JSONException) {
        null
    }
}

fun parseServerTime(json: String): Timestamp? {
    return try {
        val obj = JSONObject(json)
        // optLong yields 0 when the key is absent or not numeric.
        Timestamp(obj.optLong(Strings.decode("", "")))
    } catch (e: JSONException) {
        null
    }
}

fun ApiResponse.syncResponseToJson(): JSONObject {
    return JSONObject().apply {
        put(Strings.decode("", ""), this@syncResponseToJson.code)
        put(Strings.decode("", ""), this@syncResponseToJson.msg)
        // A null payload goes to put, which drops the key.
        put(Strings.decode("", ""), this@syncResponseToJson.data?.let { it.serverTimeToJson() })
    }
}

fun Timestamp.serverTimeToJson(): JSONObject {
    return JSONObject().apply {
        put(Strings.decode("", ""), this@serverTimeToJson.timestamp)
    }
}
