/*
 * Converts PageBundle to and from org.json. fromJson reads three optional sections into a
 * PageBundle, and toJsonObject writes them back under StringDecoder-decoded keys. PageBundleJson
 * forwards to fromJson. A section that is absent is read as null but always written as an empty
 * object or array, so a round trip turns null into empty.
 */
package EEccc363c5c

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util.StringDecoder

/**
 * Returns null when org.json throws JSONException; any other exception propagates to the caller.
 */
fun fromJson(json: String?): PageBundle? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        val platformObject = jsonObject.optJSONObject(StringDecoder.decode("", ""))
        val platformInfo = platformObject?.run {
            buildMap {
                platformObject.keys().forEach {
                    // Each key must be a decimal integer string. A key such as "x" throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    put(
                        Integer.parseInt(it),
                        platformObject.optString(it)
                    )
                }
            }
        }
        val contentArray = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        val contents = contentArray?.run {
            buildList {
                repeat(length()) {
                    // optInt falls back to 0, so [3, "x"] reads as [3, 0].
                    add(contentArray.optInt(it))
                }
            }
        }
        val adArray = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        val adList = adArray?.run {
            buildList {
                repeat(length()) {
                    add(
                        AdSlotParser.parse(adArray.optJSONObject(it).toString())
                    )
                }
            }
        }
        PageBundle(platformInfo, contents, adList)
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

@Throws(JSONException::class)
fun PageBundle.toJsonObject(): JSONObject {
    return JSONObject().run {
        val platformObject = JSONObject().apply {
            // Integer keys are turned back into strings, so 7 is written as "7".
            this@toJsonObject.platformInfo?.forEach { (key, value) ->
                put(key.toString(), value)
            }
        }
        put(StringDecoder.decode("", ""), platformObject)

        val contentArray = JSONArray().apply {
            this@toJsonObject.contents?.forEach {
                put(it)
            }
        }
        put(StringDecoder.decode("", ""), contentArray)

        val adArray = JSONArray().apply {
            this@toJsonObject.adList?.forEach {
                // Null slots are put as null and never reach AdSlotParser.toJsonObject.
                put(it?.let { slot -> AdSlotParser.toJsonObject(slot) })
            }
        }
        put(StringDecoder.decode("", ""), adArray)
        this
    }
}

/** 整个广告策略（PageBundle）的 JSON 读取 */
object PageBundleJson {
    fun fromJson(json: String?): PageBundle? = EEccc363c5c.fromJson(json)
}
