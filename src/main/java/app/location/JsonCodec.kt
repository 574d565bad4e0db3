/*
 * Converts the location API's JSON into model objects and back using org.json. parseEnvelope reads
 * the response wrapper and passes its data object to parseTrip, which turns each array element
 * back into text for parsePlace; the toJson extensions follow the same nesting in reverse. Each
 * parser returns null instead of throwing when its input is not a JSON object.
 */
package app.location

import app.util.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
 * JSON ↔ 模型对象转换器。将 JSON 字符串反序列化为模型对象，或将模型序列化回 JSON 格式。
 *
 * 使用 org.json（Android 内置库）手动解析。
 */

/** 解析单个 POI/地点对象，容错字段缺失；JSON 无法解析时返回 null。 */
fun parsePlace(json: String?): PoiItem? = try {
    // Null input becomes an empty string, which the JSONObject constructor rejects with
    // JSONException, so the function returns null instead of failing.
    val obj = JSONObject(json.orEmpty())
    // Missing fields do not throw: optString gives an empty string, optDouble gives NaN, and a
    // missing array leaves the list null.
    PoiItem(
        id = obj.optString(StringDecoder.decode("", "")),
        name = obj.optString(StringDecoder.decode("", "")),
        lat = obj.optDouble(StringDecoder.decode("", "")),
        lon = obj.optDouble(StringDecoder.decode("", "")),
        address = obj.optJSONArray(StringDecoder.decode("", ""))?.let { arr ->
            buildList { for (i in 0 until arr.length()) add(arr.optString(i)) }
        },
        pCode = obj.optString(StringDecoder.decode("", "")),
        pName = obj.optString(StringDecoder.decode("", "")),
        cityCode = obj.optString(StringDecoder.decode("", "")),
        cityName = obj.optString(StringDecoder.decode("", "")),
        adCode = obj.optString(StringDecoder.decode("", "")),
        adName = obj.optString(StringDecoder.decode("", "")),
        tel = obj.optJSONArray(StringDecoder.decode("", ""))?.let { arr ->
            buildList { for (i in 0 until arr.length()) add(arr.optString(i)) }
        }
    )
} catch (e: JSONException) {
    null
}

/** 解析分页结果，支持嵌套解析每个地点对象。 */
fun parseTrip(json: String?): PageResult? = try {
    val obj = JSONObject(json.orEmpty())
    // An element that is not an object becomes the text "null", which parsePlace cannot parse, so
    // items may hold null entries; missing counts read as 0.
    PageResult(
        items = obj.optJSONArray(StringDecoder.decode("", ""))?.let { arr ->
            buildList { for (i in 0 until arr.length()) add(parsePlace(arr.optJSONObject(i).toString())) }
        },
        total = obj.optInt(StringDecoder.decode("", "")),
        page = obj.optInt(StringDecoder.decode("", "")),
        size = obj.optInt(StringDecoder.decode("", ""))
    )
} catch (e: JSONException) {
    null
}

/**
 * 解析统一 API 响应信封。
 * data 字段委托给 [parseTrip] 处理分页结构。
 */
fun parseEnvelope(json: String?): ApiResponse? = try {
    // A missing or non-object data field passes null to parseTrip, so data is null while code and
    // msg are still read.
    val obj = JSONObject(json.orEmpty())
    ApiResponse(
        code = obj.optInt(StringDecoder.decode("", "")),
        msg = obj.optString(StringDecoder.decode("", "")),
        data = parseTrip(obj.optJSONObject(StringDecoder.decode("", ""))?.toString())
    )
} catch (e: JSONException) {
    null
}

/** 将 [PageResult] 序列化为 JSONObject。 */
@Throws(JSONException::class)
fun PageResult.toJson(): JSONObject = JSONObject().apply {
    // Null items are appended as null entries, and a null items list still writes an empty array.
    put(StringDecoder.decode("", ""), JSONArray().apply {
        for (item in items.orEmpty()) put(item?.toJson())
    })
    put(StringDecoder.decode("", ""), total)
    put(StringDecoder.decode("", ""), page)
    put(StringDecoder.decode("", ""), size)
}

/** 将 [ApiResponse] 序列化为 JSONObject。 */
@Throws(JSONException::class)
fun ApiResponse.toJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), code)
    put(StringDecoder.decode("", ""), msg)
    // Putting a null value with org.json removes the key, so a response without data has no data
    // entry.
    put(StringDecoder.decode("", ""), data?.toJson())
}

/** 将 [PoiItem] 序列化为 JSONObject。 */
@Throws(JSONException::class)
fun PoiItem.toJson(): JSONObject = JSONObject().apply {
    put(StringDecoder.decode("", ""), id)
    put(StringDecoder.decode("", ""), name)
    put(StringDecoder.decode("", ""), lat)
    put(StringDecoder.decode("", ""), lon)
    put(StringDecoder.decode("", ""), JSONArray().apply { for (s in address.orEmpty()) put(s) })
    put(StringDecoder.decode("", ""), address?.let { JSONArray(it) })
    put(StringDecoder.decode("", ""), pCode)
    put(StringDecoder.decode("", ""), pName)
    put(StringDecoder.decode("", ""), cityCode)
    put(StringDecoder.decode("", ""), cityName)
    put(StringDecoder.decode("", ""), adCode)
    put(StringDecoder.decode("", ""), adName)
    // A null tel list is written as an empty array instead of being left out.
    put(StringDecoder.decode("", ""), JSONArray().apply { for (i in 0 until (tel?.size ?: 0)) put(tel?.get(i) ?: null) })
}

/** 将 PoiItem 转换为业务层的 GeoLocation 类型。 */
fun PoiItem.toGeoLocation(): GeoLocation = GeoLocation(
    name = name.orEmpty(),     address = address?.joinToString(StringDecoder.decode("", "")).orEmpty(),
    city = cityName,
    latitude = lat?.toDouble() ?: .0,
    longitude = lon?.toDouble() ?: .0,
    0
)

/** The codec under the name its Kotlin callers use (JsonCodec.parsePoiResponse, JsonCodec.toGeoLocation). */
object JsonCodec {
    // Both members only forward to the top-level functions, so callers can reach them through
    // JsonCodec.
    fun parsePoiResponse(json: String?) = parseEnvelope(json)

    fun toGeoLocation(item: PoiItem) = item.toGeoLocation()
}
