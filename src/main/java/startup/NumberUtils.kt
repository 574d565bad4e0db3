/*
 * Reads a number string as a Double after trimming spaces. Null, blank or malformed text gives
 * 0.0, e.g. " 12.5 " gives 12.5 and "abc" gives 0.0.
 */
package startup

/** 把平台给的 ecpm 等数字串读成 Double，读不出时为 0 */
object NumberUtils {
    fun parseDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    fun toDouble(value: String?): Double = parseDouble(value)

    fun decode(value: String?): Double = parseDouble(value)

    fun parseNumber(value: String?): Double = parseDouble(value)
}

fun String?.parseDouble(): Double = NumberUtils.parseDouble(this)
