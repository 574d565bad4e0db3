/*
 * Reads and writes BiddingAd JSON under two keys produced by StringDecoder. parse reads a time
 * value and an array whose elements are each parsed through PageInfoJson. toJsonObject writes the
 * time value and an array built from each entry's own toJsonObject.
 */
package EEccc363c5c

import app.util.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object BiddingAdJson {
    @JvmStatic
    fun parse(json: String?): BiddingAd? {
        var result: BiddingAd? = null
        try {
            val jsonObject = JSONObject(json ?: "")
            val biddingTime = jsonObject.optInt(StringDecoder.decode(
                "", 
                ""))
            val waterfallArray = jsonObject.optJSONArray(StringDecoder.decode(
                "", 
                ""))
            var waterfallList: MutableList<AdInfo>? = null
            // An absent array keeps the list null, while an empty array gives an empty list.
            if (waterfallArray != null) {
                waterfallList = mutableListOf()
                for (i in 0 until waterfallArray.length()) {
                    val adDataJson = waterfallArray.optJSONObject(i)
                    val adData: AdInfo = PageInfoJson.parsePageInfo(adDataJson.toString())
                    waterfallList.add(adData)
                }
            }
            result = BiddingAd(biddingTime, waterfallList)
        } catch (e: JSONException) {
            // Ignore exceptions
        }
        return result
    }

    @JvmStatic
    fun toJsonObject(biddingAd: BiddingAd): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), biddingAd.biddingTime)
        val waterfallArray = JSONArray()
        // A null waterfall still writes an empty array, so a round trip turns a null list into an
        // empty one.
        biddingAd.waterfall?.forEach { adInfo ->
            waterfallArray.put(adInfo.toJsonObject())
        }
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), waterfallArray)
        return jsonObject
    }
}
