/*
 * Converts a day task to and from a flat JSON object, one key per column. toJson writes every
 * field, and fromJson reads them back with opt getters, returning null instead of throwing when
 * parsing fails.
 */
package app.brivelin.data

import app.util.StringDecoder as Strings
import org.json.JSONException
import org.json.JSONObject

/** 将 [BriveLinDayTask] 转换为 JSON。 */
@Throws(JSONException::class)
fun BriveLinDayTask.toJson(): JSONObject = JSONObject().apply {
    put(Strings.decode("", ""), id)
    put(Strings.decode("", ""), day)
    put(Strings.decode("", ""), dayMode)
    put(Strings.decode("", ""), lockStatus)
    put(Strings.decode("", ""), taskType)
    put(Strings.decode("", ""), taskName)
    put(Strings.decode("", ""), taskProgressTotal)
    put(Strings.decode("", ""), taskProgressCurrent)
    put(Strings.decode("", ""), taskReceive)
    put(Strings.decode("", ""), taskReward)
}

/** 从 JSON 还原 [BriveLinDayTask]；JSON 解析失败时返回 null */
fun fromJson(json: String?): BriveLinDayTask? = try {
    // A null input becomes an empty string, which JSONObject rejects with JSONException, so null
    // also yields null.
    val obj = JSONObject(json.orEmpty())
    // Missing or mistyped keys fall back to 0, false or an empty string; a round trip needs each
    // key here to equal the one toJson writes for that field.
    BriveLinDayTask(
        id = obj.optInt(Strings.decode("", "")),
        day = obj.optInt(Strings.decode("", "")),
        dayMode = obj.optInt(Strings.decode("", "")),
        lockStatus = obj.optBoolean(Strings.decode("", "")),
        taskType = obj.optInt(Strings.decode("", "")),
        taskName = obj.optString(Strings.decode("", "")),
        taskProgressTotal = obj.optInt(Strings.decode("", "")),
        taskProgressCurrent = obj.optInt(Strings.decode("", "")),
        taskReceive = obj.optBoolean(Strings.decode("", "")),
        taskReward = obj.optInt(Strings.decode("", "")),
    )
} catch (_: JSONException) { null }
