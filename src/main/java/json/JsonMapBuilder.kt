package json

import org.json.JSONArray
import org.json.JSONObject

/** Turns a JSON object into a map: nested objects become maps, arrays lists. */
class JsonMapBuilder {
    private val map = LinkedHashMap<String, Any?>()

    fun load(json: JSONObject) {
        json.keys().forEach { map[it] = convert(json.opt(it)) }
    }

    fun build(): Map<String, Any?> = map

    private fun convert(value: Any?): Any? = when (value) {
        is JSONObject -> JsonMapBuilder().also { it.load(value) }.build()
        is JSONArray -> (0 until value.length()).map { convert(value.opt(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
