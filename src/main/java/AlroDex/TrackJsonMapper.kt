/*
 * Converts tracks and track lists to and from org.json objects, using keys produced by
 * Strings.decode. A list is parsed by re-serializing each array element and passing it through
 * fromJson.
 */
package AlroDex

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util.StringDecoder as Strings

/**
 * Deserializes a json to an [TrackInfo].
 */
fun fromJson(json: String?): TrackInfo? {
    return try {
        // A null input becomes "", which JSONObject rejects with JSONException, so the result is
        // null.
        val jsonObject = JSONObject(json ?: "")

        // optString gives "" for a missing key, so parsed fields are never null.
        TrackInfo(
            title = jsonObject.optString(Strings.decode("", "")),
            time = jsonObject.optString(Strings.decode("", "")),
            img1 = jsonObject.optString(Strings.decode("", "")),
            img2 = jsonObject.optString(Strings.decode("", "")),
            mp3Url = jsonObject.optString(Strings.decode("", "")),
            level = jsonObject.optString(Strings.decode("", "")),
        )
    } catch (exception: JSONException) {
        null
    }
}

/**
 * Deserializes a json to an [TrackList].
 */
fun listFromJson(json: String?): TrackList? {
    return try {
        val jsonObject = JSONObject(json ?: "")

        // If the array is missing, items is null. A non-object element becomes "null", and
        // fromJson turns that into a null entry.
        val items = jsonObject.optJSONArray(Strings.decode("", ""))
            ?.run {
                (0 until length()).map { optJSONObject(it).toString() }.map(::fromJson)
            }

        TrackList(
            ylist = items,
        )
    } catch (exception: JSONException) {
        null
    }
}

/**
 * Serializes an [TrackInfo] to a json.
 */
fun toJson(trackList: TrackInfo): JSONObject {
    return JSONObject().apply {
        // Android's put with a null value leaves the key out, and fromJson later reads that key as
        // "".
        put(Strings.decode("", ""), trackList.getHeading())
        put(Strings.decode("", ""), trackList.getTimeLabel())
        put(Strings.decode("", ""), trackList.getThumbnail())
        put(Strings.decode("", ""), trackList.getBanner())
        put(Strings.decode("", ""), trackList.getAudioUrl())
        put(Strings.decode("", ""), trackList.getLevelLabel())
    }
}

/**
 * Serializes an [TrackList] to a json.
 */
fun listToJson(trackList: TrackList): JSONObject {
    return JSONObject().apply {
        val arr = JSONArray().apply {
            // A null track list yields an empty array.
            trackList.getTracks()?.forEach { put(it?.let(::toJson)) }
        }
        put(Strings.decode("", ""), arr)
    }
}
