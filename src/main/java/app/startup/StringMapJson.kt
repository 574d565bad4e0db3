/*
 * Converts string maps to and from JSONObject. A null map yields an empty object, and a null
 * object yields null.
 */
package app.startup

import org.json.JSONObject

/** 广告配置里 extra 这类字符串表与 JSON 对象的互转 */
object StringMapJson {
    fun toJson(map: Map<String, String>?): JSONObject = JSONObject().apply {
        map?.forEach { (key, value) -> put(key, value) }
    }

    fun fromJsonObject(json: JSONObject?): Map<String, String>? =
        json?.keys()?.asSequence()?.associateWith { json.optString(it) }
}
