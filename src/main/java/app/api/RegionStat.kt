/*
 * Converts between JSON and a record of seven string fields. parseList reads a top-level object,
 * takes the array stored under a decoded key, and maps each object element through
 * fromJson(JSONObject); toJson builds the reverse object. Every key comes from
 * StringDecoder.decode, so key names are not visible here.
 */
package app.api

import app.util.StringDecoder
import org.json.JSONException
import org.json.JSONObject

data class RegionStat(
    val province: String = "",
    val type98: String = "",
    val updateTime: String = "",
    val type89: String = "",
    val type0: String = "",
    val type95: String = "",
    val type92: String = "") {

    companion object {
        @Throws(JSONException::class)
        fun fromJson(jsonString: String) = parseList(jsonString)

        @Throws(JSONException::class)
        fun parseList(jsonString: String): List<RegionStat> {
            // Empty input yields an empty list instead of reaching JSONObject; blank or malformed
            // text still throws JSONException at the constructor.
            if (jsonString.isEmpty()) {
                return emptyList()
            }
            val providersList = ArrayList<RegionStat>()
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""))
            // A missing or non-array value also produces an empty list.
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    // Non-object elements are skipped, so [obj, 5, obj] yields two records.
                    val json: JSONObject = jsonArray.optJSONObject(i) ?: continue
                    providersList.add(fromJson(json))
                }
            }
            return providersList
        }

        fun fromJson(jsonObject: JSONObject): RegionStat {
            // Missing keys fall back to empty strings, matching the constructor defaults.
            val province: String = jsonObject.optString(StringDecoder.decode("", ""), "")
            val type98: String = jsonObject.optString(StringDecoder.decode("", ""), "")
            val updateTime: String = jsonObject.optString(StringDecoder.decode("", ""), "")
            val type89: String = jsonObject.optString(StringDecoder.decode("", ""), "")
            val type0: String = jsonObject.optString(StringDecoder.decode("", ""), "")
            val type95: String = jsonObject.optString(StringDecoder.decode("", ""), "")
            val type92: String = jsonObject.optString(StringDecoder.decode("", ""), "")
            return RegionStat(province, type98, updateTime, type89, type0, type95, type92)
        }
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        // JSONObject.put is what the @Throws on toJson covers.
        jsonObject.put(StringDecoder.decode("", ""), this.province)
        jsonObject.put(StringDecoder.decode("", ""), this.type98)
        jsonObject.put(StringDecoder.decode("", ""), this.updateTime)
        jsonObject.put(StringDecoder.decode("", ""), this.type89)
        jsonObject.put(StringDecoder.decode("", ""), this.type0)
        jsonObject.put(StringDecoder.decode("", ""), this.type95)
        jsonObject.put(StringDecoder.decode("", ""), this.type92)
        return jsonObject
    }
}
