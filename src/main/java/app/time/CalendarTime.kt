package app.time

import java.util.Calendar

/** A calendar at [timestamp] (ms) with [field] set to [value]. */
fun timestampToCalendar(timestamp: Long, field: Int, value: Int): Calendar =
    Calendar.getInstance().apply {
        timeInMillis = timestamp
        set(field, value)
    }
