/*
 * Turns JSON text into a response holding status, code, message and data, with zero or an empty
 * string for any field that is absent. Text enters through fromJsonString, or through parse, which
 * calls it; that builds a JSONObject and hands it to fromJson.
 */
package app.api

import app.util.StringDecoder
import org.json.JSONObject

data class ApiResponse(
    val status: Int = 0,
    val code: Int = 0,
    val message: String = "",
    val data: String = ""
) {
    companion object Parser {
        /**
         * Returns the companion itself, so the parser property and the companion name reach the
         * same methods.
         */
        val parser get() = this

        fun parse(jsonString: String) = fromJsonString(jsonString)

        fun fromJson(jsonObject: JSONObject): ApiResponse {
            return ApiResponse(
                status = jsonObject.optInt(StringDecoder.decode("", ""), 0),
                code = jsonObject.optInt(StringDecoder.decode("", ""), 0),
                message = jsonObject.optString(StringDecoder.decode("", ""), ""),
                data = jsonObject.optString(StringDecoder.decode("", ""), "")
            )
        }

        // Returns null when the text is not valid JSON.
        fun fromJsonString(jsonString: String): ApiResponse? {
            return try {
                fromJson(JSONObject(jsonString))
            } catch (e: Exception) {
                // Any exception here is printed and turned into null, so callers never see it
                // thrown.
                e.printStackTrace()
                null
            }
        }
    }
}
