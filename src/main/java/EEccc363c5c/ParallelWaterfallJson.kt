/*
 * Converts ParallelWaterfall to and from org.json objects. Parsing reads parallelSize and
 * parallelTime as ints and passes each element of the waterfall array to
 * PageInfoJson.parsePageInfo as text. Serialising writes the same three keys and renders each
 * AdInfo with its toJsonObject. ParallelWaterfallJson only forwards to the two top-level
 * functions.
 */
package EEccc363c5c

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parallelWaterfallFromJson(json: String?): ParallelWaterfall? {
    return try {
        // Text that org.json cannot read as an object throws JSONException, which the catch turns
        // into a null result.
        val jsonObject = JSONObject(json.orEmpty())
        // optInt returns 0 when the key is absent or not numeric, so a missing size or time does
        // not fail the parse.
        val parallelSize = jsonObject.optInt("parallelSize")
        val parallelTime = jsonObject.optInt("parallelTime")
        // A missing waterfall key leaves the list null rather than empty.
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
        ParallelWaterfall(parallelSize, parallelTime, waterfall)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun ParallelWaterfall.toJson(): JSONObject {
    return JSONObject().apply {
        put("parallelSize", this@toJson.parallelSize)
        put("parallelTime", this@toJson.parallelTime)
        val array = JSONArray().apply {
            val list = this@toJson.waterfall
            if (list != null) {
                for (adInfo in list) {
                    put(adInfo.toJsonObject())
                }
            }
        }
        // A null list is written as an empty array, so after a round trip a null waterfall comes
        // back as an empty list.
        put("waterfall", array)
    }
}

object ParallelWaterfallJson {
    fun fromJson(json: String?): ParallelWaterfall? = parallelWaterfallFromJson(json)

    fun toJson(waterfall: ParallelWaterfall): JSONObject = waterfall.toJson()
}
