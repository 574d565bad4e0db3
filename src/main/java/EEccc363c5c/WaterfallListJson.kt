/*
 * Converts WaterfallList to and from org.json objects using only the waterfall key. Parsing passes
 * each array element to PageInfoJson.parsePageInfo, and serialising writes each AdInfo with
 * toJsonObject. WaterfallListJson only forwards to the two top-level functions.
 */
package EEccc363c5c

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun waterfallListFromJson(json: String?): WaterfallList? {
    return try {
        // Input that org.json cannot read as an object is returned as null. Only JSONException is
        // caught, so any other exception raised while parsing an element propagates.
        val jsonObject = JSONObject(json.orEmpty())
        val waterfall = jsonObject.optJSONArray("waterfall")?.let { array ->
            val result = mutableListOf<AdInfo>()
            val size = array.length()
            for (i in 0 until size) {
                val obj = array.optJSONObject(i)
                val pageInfo = PageInfoJson.parsePageInfo(obj.toString())
                result.add(pageInfo)
            }
            result
        }
        WaterfallList(waterfall)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun WaterfallList.toJson(): JSONObject {
    return JSONObject().apply {
        val array = JSONArray().apply {
            val list = this@toJson.waterfall
            if (list != null) {
                for (adInfo in list) {
                    put(adInfo.toJsonObject())
                }
            }
        }
        // A null list is written as an empty array.
        put("waterfall", array)
    }
}

object WaterfallListJson {
    fun fromJson(json: String?): WaterfallList? = waterfallListFromJson(json)

    fun toJson(waterfall: WaterfallList): JSONObject = waterfall.toJson()
}
