/*
 * Manages a daily reminder in the system calendar through the CalendarContract provider. Callers
 * check or request the read and write calendar permissions first, because scheduleDailyEvents
 * returns silently without them. With permission, it picks the first calendar, keeps or removes
 * any event with the same title, and inserts a repeating event plus an alert reminder.
 */
package app.calendar

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.StringDecoder as Strings
import java.util.Calendar
import java.util.TimeZone

/**
 * Daily reminder in the system calendar (asked after a cash-out; HomeActivity handles request code 12345).
 */
object CalendarHelper {
    /**
     * Both permissions are needed because the code reads Calendars and Events and writes Events
     * and Reminders.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /**
     * A null context counts as not granted.
     */
    fun hasCalendarPermissions(context: Context?): Boolean = context != null &&
        PERMISSIONS.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun requestCalendarPermissions(activity: Activity?) {
        // The request code 12345 is what the result handler matches on. A null activity does
        // nothing.
        activity?.let { ActivityCompat.requestPermissions(it, PERMISSIONS, 12345) }
    }

    /** Adds a daily recurring event with a reminder to the first calendar, unless it is there already and not [force]d. */
    fun scheduleDailyEvents(context: Context?, force: Boolean) {
        if (context == null || !hasCalendarPermissions(context)) return
        val resolver = context.contentResolver
        val title = Strings.decode("", "")
        // Takes the first row of an unordered query. If there are no calendars or the cursor is
        // null, the call ends.
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        // Collects the ids of every event whose title matches exactly, in any calendar. A null
        // cursor gives an empty list.
        val existing = resolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.TITLE} = ?", arrayOf(title), null)?.use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } }.orEmpty()
        // With force, every matching event is deleted before one new event is inserted, so
        // repeated forced calls do not stack copies.
        if (existing.isNotEmpty() && !force) return
        existing.forEach { resolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events._ID} = ?", arrayOf(it.toString())) }
        // Starts tomorrow at 12:00:00 local time; for example, a call on the 4th at 18:30 starts
        // on the 5th at 12:00. Milliseconds are not cleared.
        val start = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        }.timeInMillis
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, Strings.decode("", ""))
            put(CalendarContract.Events.DTSTART, start)
            // Recurring events take an RFC 5545 DURATION instead of DTEND; here the duration is
            // ten minutes.
            put(CalendarContract.Events.DURATION, "PT10M")
            put(CalendarContract.Events.RRULE, "FREQ=DAILY")
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // The new event's id is the last path segment of the returned URI. If the insert fails, no
        // reminder is added.
        val eventId = resolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment?.toLongOrNull() ?: return
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            // Zero minutes means the alert fires at the event's start time.
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
    }
}
