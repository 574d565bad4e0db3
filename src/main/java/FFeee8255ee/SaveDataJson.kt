/*
 * Converts user profiles, batches of them and wallets to and from org.json objects. Each parser
 * catches JSONException, which here comes from text that cannot be parsed, and returns null.
 * parseSaveData reaches the entry and wallet parsers by turning each nested object back into a
 * string. The writers nest the same way: saveDataToJson calls saveEntryToJson for each user and
 * walletToJson for the total.
 */
package FFeee8255ee

import app.util.StringDecoder as Strings
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Parses the json into a UserProfile; null if the json is invalid.
fun parseSaveEntry(json: String): UserProfile? {
    try {
        val jsonObject = JSONObject(json)
        // The opt getters return defaults for missing or mismatched fields instead of throwing, so
        // a sparse object still yields a profile.
        return UserProfile(
            jsonObject.optString(Strings.decode("", "")),
            jsonObject.optString(Strings.decode("", "")),
            jsonObject.optLong(Strings.decode("", "")),
            jsonObject.optString(Strings.decode("", ""))
        )
    } catch (e: JSONException) {
        return null
    }
}

// Parses the json into a UserBatch; null if the json is invalid.
fun parseSaveData(json: String): UserBatch? {
    try {
        val jsonObject = JSONObject(json)
        var userList: ArrayList<UserProfile?>? = null
        // A missing array leaves userList null, which differs from an empty list when the array is
        // present but empty.
        val jsonArray = jsonObject.optJSONArray(Strings.decode("", ""))
        if (jsonArray != null) {
            userList = ArrayList<UserProfile?>()
            for (i in 0..<jsonArray.length()) {
                val profileJson = jsonArray.optJSONObject(i)
                userList.add(parseSaveEntry(profileJson.toString()))
            }
        }

        val walletJson = jsonObject.optJSONObject(Strings.decode("", ""))
        val wallet = if (walletJson != null) {
            // Without a wallet object, the batch carries a null wallet rather than failing.
            parseWallet(walletJson.toString())
        } else {
            null
        }

        return UserBatch(userList, wallet)
    } catch (e: JSONException) {
        return null
    }
}


// Writes the UserProfile to json.
@Throws(JSONException::class)
fun UserProfile.saveEntryToJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(Strings.decode("", ""), this.name)
    jsonObject.put(Strings.decode("", ""), this.avatar)
    jsonObject.put(Strings.decode("", ""), this.cash)
    jsonObject.put(Strings.decode("", ""), this.time)
    return jsonObject
}


// Writes the UserBatch to json.
@Throws(JSONException::class)
fun UserBatch.saveDataToJson(): JSONObject {
    val jsonObject = JSONObject()
    val profileArray = JSONArray()
    this.users?.forEach { profile ->
        profileArray.put(profile?.saveEntryToJson())
    }
    // The array is written even when users is null, so a round trip through parseSaveData turns a
    // null list into an empty one.
    jsonObject.put(Strings.decode("", ""), profileArray)

    jsonObject.put(Strings.decode("", ""), this.totalData?.walletToJson())
    return jsonObject
}


// Writes the Wallet to json.
@Throws(JSONException::class)
fun Wallet.walletToJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(Strings.decode("", ""), count)
    jsonObject.put(Strings.decode("", ""), money)
    return jsonObject
}

// Parses the json into a Wallet; null if the json is invalid.
fun parseWallet(json: String): Wallet? {
    try {
        val jsonObject = JSONObject(json)
        // Missing keys read as 0 through optInt, not as the constructor defaults of 8 and 128.
        return Wallet(
            jsonObject.optInt(Strings.decode("", "")),
            jsonObject.optInt(Strings.decode("", ""))
        )
    } catch (e: JSONException) {
        return null
    }
}
