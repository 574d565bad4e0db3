/*
 * Converts Reward to and from JSON objects with keys from Strings.decode, returning null on
 * malformed text.
 */
package app.rewards

import app.util.StringDecoder as Strings
import org.json.JSONException
import org.json.JSONObject

fun parseReward(json: String?): Reward? {
    try {
        // Null input becomes an empty string, which JSONObject rejects.
        val jsonObject = JSONObject(json ?: "")
        // Absent fields default to an empty name and zero amount.
        return Reward(
                jsonObject.optString(Strings.decode("", "")),
                jsonObject.optInt(Strings.decode("", ""))
        )
    } catch (e: JSONException) {
        return null
    }
}

@Throws(JSONException::class)
fun Reward.toJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(Strings.decode("", ""), rewardName)
    jsonObject.put(Strings.decode("", ""), rewardAmount)
    return jsonObject
}
