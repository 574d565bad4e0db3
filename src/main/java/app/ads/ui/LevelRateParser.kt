/*
 * Parses a JSON array string into a LevelRateList: each element is re-serialized and handed to
 * parseItem, and elements that fail to parse are dropped rather than failing the whole list.
 */
package app.ads.ui

import app.util.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseItemList(json: String?): LevelRateList? {
    return try {
        val jArray = JSONArray(json.orEmpty())
        val items = (0 until jArray.length()).mapNotNull { index ->
            parseItem(jArray.optJSONObject(index).toString())
        }
        LevelRateList(items)
    } catch (e: JSONException) {
        null
    }
}

fun parseItem(item: String?): LevelRate? {
    return try {
        val jObj = JSONObject(item.orEmpty())
        // Missing keys give 0 or an empty string here, not an error.
        val firstNumber = jObj.optInt(StringDecoder.decode("", ""))
        val secondNumber = jObj.optInt(StringDecoder.decode("", ""))
        val text = jObj.optString(StringDecoder.decode("", ""))
        LevelRate(firstNumber, secondNumber, text)
    } catch (e: JSONException) {
        null
    }
}
