/*
 * Converts between JSON text and Content or ApiResponse values in both directions, with all keys
 * supplied by StringDecoder; the envelope's nested object is handled by the Content parser and
 * serializer.
 */
package app.ads.ui

import app.util.StringDecoder
import org.json.JSONException
import org.json.JSONObject

// Returns null when the input is not valid JSON.
fun String?.parseTextPayload(): Content? = try {
    Content(JSONObject(orEmpty()).optString(StringDecoder.decode("", "")))
} catch (e: JSONException) {
    null
}

/**
 * Missing fields fall back to org.json's opt defaults: 0 for code and an empty msg.
 */
fun String?.parseEnvelopePayload(): ApiResponse? = try {
    val root = JSONObject(orEmpty())
    // A missing nested object gives null data, while the envelope itself still parses.
    ApiResponse(
        code = root.optInt(StringDecoder.decode("", "")),
        msg = root.optString(StringDecoder.decode("", "")),
        data = root.optJSONObject(StringDecoder.decode("", ""))?.toString().parseTextPayload()
    )
} catch (e: JSONException) {
    null
}

fun Content.toJson(): JSONObject = JSONObject().put(StringDecoder.decode("", ""), content)

/**
 * A null data is put as null, which org.json treats as removing the key, so the output omits it.
 */
fun ApiResponse.toEnvelopeJson(): JSONObject = JSONObject()
    .put(StringDecoder.decode("", ""), code)
    .put(StringDecoder.decode("", ""), msg)
    .put(StringDecoder.decode("", ""), data?.toJson())
