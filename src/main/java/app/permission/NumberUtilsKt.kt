/*
 * Extension helpers that format percentages, floats, doubles and byte sizes, round numbers with
 * DecimalFormat, and match strings; each pattern comes from StringDecoder.
 */
package app.permission

import app.util.StringDecoder
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Formatter
import kotlin.math.log10
import kotlin.math.pow

const val MILLIS_PER_DAY = 86400000L

/**
 * The Int is read as hundredths: 1234 becomes 12.34f before formatting.
 */
val Int.formatPercentInt: String
    get() = Formatter().format(StringDecoder.decode("", ""), this * 0.01f).toString()
fun Int.formatPercentInt(): String = formatPercentInt

val Long.formatPercentLong: String
    get() = Formatter().format(StringDecoder.decode("", ""), this * 0.01f).toString()
fun Long.formatPercentLong(): String = formatPercentLong

/**
 * True for a nonzero remainder modulo 1, e.g. 2.5 but not 3.0.
 */
val Float.hasFraction
    get() = (this % 1 != 0f)
fun roundFloat(value: Float, count: Int) = value.roundFloat(count)

/**
 * Appends one '#' per digit of count to the decoded base, so count 0 or less adds none; the
 * formatted text is parsed back to a Float.
 */
fun Float.roundFloat(count: Int = 2, mode: RoundingMode = RoundingMode.FLOOR): Float {
    var formatStr = StringDecoder.decode("", "")
    for (i in 1..count) {
        formatStr += "#"
    }
    val formatter = DecimalFormat(formatStr)
    formatter.roundingMode = mode
    return formatter.format(this).toFloat()
}
val Float.formatFloat
    get() = String.format(StringDecoder.decode("", ""), this)

/**
 * Only rounds with FLOOR and returns a Float, not a string.
 */
fun Float.formatPercentLong(count: Int) = roundFloat(count)

fun roundDouble(value: Number, scale: Int) = value.toDouble().roundDouble(scale)
fun Float.roundDouble(count: Int) = toDouble().roundDouble(count)

fun Double.roundDouble(count: Int, mode: RoundingMode = RoundingMode.FLOOR): Double {
    var formatStr = StringDecoder.decode("", "")
    for (i in 1..count) {
        formatStr += "#"
    }
    val formatter = DecimalFormat(formatStr)
    formatter.roundingMode = mode
    return formatter.format(this).toDouble()
}


val Double.formatDouble
    get() = Formatter().format(StringDecoder.decode("", ""), this).toString()


val String.matchesRegex
    get() = matches(StringDecoder.decode("", "").toRegex())

val Long.formatBytes: String
    get() {
        // Zero and negative sizes return early, which also keeps log10 off nonpositive input.
        if (this <= 0) return StringDecoder.decode("", "")
        val units = arrayOf(
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", "")
        )
        val size = this.toDouble()
        // The base-1024 exponent: 1536 gives about 1.06, so group 1, shown as 1536/1024 = 1.5 with
        // units[1].
        val digitGroups = (log10(size) / log10(1024.0)).toInt()
        return String.format(StringDecoder.decode("", ""), size / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
    }
