/*
 * Reads and writes a one-field style config as JSON. fromJson returns null for null or unparseable
 * text, and toJson writes customModel back under the same key.
 */
package app.rewards

import app.util.StringDecoder as Strings
import org.json.JSONObject

/** 信息流广告的样式配置（广告位 extra 里的 JSON）：customModel 选自渲染的模板 */
data class DeviceConfig(val customModel: String?)

@JvmName("parse")
fun fromJson(json: String?): DeviceConfig? = json.fromJson()

fun String?.fromJson(): DeviceConfig? = runCatching {
    DeviceConfig(JSONObject(this ?: return null).optString(Strings.decode("", "")))
}.getOrNull()

fun DeviceConfig.toJson(): JSONObject = JSONObject().put(Strings.decode("", ""), customModel)
