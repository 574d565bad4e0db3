/*
 * Reads and writes one AdInfo with org.json. parsePageInfo fills six fields from decoded keys and
 * hands the nested map to StringMapJson. toJsonObject writes those same six fields back.
 * PageInfoJson.parsePageInfo turns the null failure result into a thrown JSONException.
 */
package EEccc363c5c

import app.startup.StringMapJson
import org.json.JSONException
import org.json.JSONObject
import app.util.StringDecoder

fun parsePageInfo(json: String?): AdInfo? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        // Missing or mistyped fields do not fail the parse: optInt falls back to 0 and optString
        // to its default.
        AdInfo(
            platformId = jsonObject.optInt(StringDecoder.decode("", "")),
            adId = jsonObject.optString(StringDecoder.decode("", "")),
            model = jsonObject.optString(StringDecoder.decode("", "")),
            price = jsonObject.optInt(StringDecoder.decode("", "")),
            enable = jsonObject.optInt(StringDecoder.decode("", "")),
            extra = StringMapJson.fromJsonObject(jsonObject.optJSONObject(StringDecoder.decode("", ""))),
        )
    } catch (e : JSONException) {
        e.printStackTrace()
        null
    }
}

@Throws(JSONException::class)
fun AdInfo.toJsonObject(): JSONObject {
    return JSONObject().run {
        put(StringDecoder.decode("", ""), platformId)
        put(StringDecoder.decode("", ""), adId)
        put(StringDecoder.decode("", ""), model)
        put(StringDecoder.decode("", ""), price)
        put(StringDecoder.decode("", ""), enable)
        put(StringDecoder.decode("", ""), StringMapJson.toJson(extra))
        this
    }
}

/** 一条广告（AdInfo）的 JSON 读取，解析失败抛 JSONException */
object PageInfoJson {
    /**
     * Callers get either a non-null AdInfo or a JSONException whose message is the raw input text.
     */
    fun parsePageInfo(json: String?): AdInfo = EEccc363c5c.parsePageInfo(json) ?: throw JSONException(json)
}
