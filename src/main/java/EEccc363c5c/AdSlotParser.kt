/*
 * Converts ad slot JSON to and from AdSlot2, reading and writing each field under a key produced
 * by StringDecoder. parse reads the four plain fields directly. It then turns each nested object
 * back into text and hands that text to the matching parser for the group. toJsonObject writes the
 * same keys and passes each non-null group to its own serializer.
 */
package EEccc363c5c

import app.util.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object AdSlotParser {
    @JvmStatic
    fun parse(json: String?): AdSlot2? {
        var result: AdSlot2? = null
        try {
            // A null input becomes an empty string, which JSONObject rejects with a JSONException,
            // so parse then returns null.
            val jsonObject = JSONObject(json ?: "")
            // The opt lookups do not throw when a key is missing: a missing number reads as 0 and
            // a missing string reads as empty.
            val slotId = jsonObject.optInt(StringDecoder.decode(
                "", 
                ""))
            val slotName = jsonObject.optString(StringDecoder.decode(
                "", 
                ""))
            val enable = jsonObject.optInt(StringDecoder.decode(
                "", 
                ""))
            val globalTime = jsonObject.optInt(StringDecoder.decode(
                "", 
                ""))
            val biddingAdString = jsonObject.optJSONObject(StringDecoder.decode(
                "", 
                ""))
            // When the nested object is missing, null reaches BiddingAdJson.parse, which turns it
            // into an empty string, catches the resulting exception and returns null.
            val biddingAd: BiddingAd? = BiddingAdJson.parse(biddingAdString?.toString())
            val priceAdString = jsonObject.optJSONObject(StringDecoder.decode(
                "", 
                ""))
            val priceAd: ParallelWaterfall? = ParallelWaterfallJson.fromJson(priceAdString?.toString())
            val bottomAdString = jsonObject.optJSONObject(StringDecoder.decode(
                "", 
                ""))
            val bottomAd: WaterfallList? = WaterfallListJson.fromJson(bottomAdString?.toString())
            result = AdSlot2(slotId, slotName, enable, globalTime, biddingAd, priceAd, bottomAd)
        } catch (e: JSONException) {
            // Only JSONException is caught here; the trace is printed and result stays null.
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun toJsonObject(adSlot: AdSlot2): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), adSlot.slotId)
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), adSlot.slotName)
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), adSlot.enable)
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), adSlot.globalTime)
        // For a null group the value put is null, and org.json's put removes the key for a null
        // value, so that field is left out of the output.
        val biddingAdString = if (adSlot.biddingAD != null) BiddingAdJson.toJsonObject(adSlot.biddingAD) else null
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), biddingAdString)
        val priceAdString = if (adSlot.priceAD != null) ParallelWaterfallJson.toJson(adSlot.priceAD) else null
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), priceAdString)
        val bottomAdString = if (adSlot.bottomAD != null) WaterfallListJson.toJson(adSlot.bottomAD) else null
        jsonObject.put(StringDecoder.decode(
            "", 
            ""), bottomAdString)
        return jsonObject
    }
}
