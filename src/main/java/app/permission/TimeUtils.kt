/*
 * Extension helpers on millisecond timestamps that format durations and dates, zero selected
 * calendar fields, and shift by hours or years. Each calendar helper builds a fresh Calendar,
 * edits fields and returns timeInMillis, so calls share no state.
 */
package app.permission

import app.time.timestampToCalendar
import app.util.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

@JvmField
val ENCODED_1: String = StringDecoder.decode("",
    "")

@JvmField
val ENCODED_2: String = StringDecoder.decode("",
    "")

@JvmField
val ENCODED_3: String = StringDecoder.decode("",
    "")

// 格式化时间差
fun Long.formatDuration(): String {
    // Hours are not wrapped at 24, unlike minutes and seconds: 90,061,000 ms gives 25, 1 and 1.
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
    
    return String.format(StringDecoder.decode("",
        ""), hours, minutes, seconds)
}

// 时间对齐到当天零点
fun Long.truncateToHour(): Long {
    return timestampToCalendar(this, Calendar.HOUR_OF_DAY, 0).apply {
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
/**
 * Both this function and the extension above would compile to a static truncateToHour(long), so
 * this one needs a different JVM name.
 */
@JvmName("truncateToHourOf")
fun truncateToHour(time: Long): Long = time.truncateToHour()

// 添加小时数
fun Long.addHours(gap: Int): Long {
    return Calendar.getInstance().apply { 
        timeInMillis = this@addHours
        add(Calendar.HOUR, gap)
    }.timeInMillis
}

// 时间对齐到整点
fun Long.truncateToMinute(): Long {
    return timestampToCalendar(this, Calendar.MINUTE, 0).apply {
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

// 日期设为 0（即上月最后一天）并对齐到零点
fun Long.truncateToDay(): Long {
    return timestampToCalendar(this, Calendar.DAY_OF_MONTH, 0).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

// 获取周数
fun Long.weekOfYear(): Int {
    // The result depends on the default locale's week rules, so a late-December date can report
    // week 1.
    return Calendar.getInstance().apply {
        timeInMillis = this@weekOfYear
    }.get(Calendar.WEEK_OF_YEAR)
}

// 添加年数
fun Long.addYears(gap: Int): Long {
    return Calendar.getInstance().apply {
        timeInMillis = this@addYears
        add(Calendar.YEAR, gap)
    }.timeInMillis
}

// 时间格式化扩展
@JvmName("formatDateOf")
fun formatDate(millis: Long, pattern: String) = millis.formatDate(pattern)

fun Long.formatDate(pattern: String): String {
    // Each call creates a new SimpleDateFormat because that class is not thread-safe. An invalid
    // pattern throws IllegalArgumentException.
    return SimpleDateFormat(pattern, java.util.Locale.CHINA).format(java.util.Date(this))
}
