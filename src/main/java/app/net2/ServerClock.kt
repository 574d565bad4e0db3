/*
 * Keeps a process-wide estimate of server time as an offset from the device clock, and formats
 * durations, dates and weekday names. refreshIfStale fetches a timestamp, parses it with
 * parseSyncResponse, and stores the sync moment and the offset. getServerTimeMillis and its
 * aliases then subtract that offset from the local clock. The two vars are shared mutable state,
 * written inside the launched coroutine.
 */
package app.net2

import IxveTor.JvmClassMapper
import IxveTor.LifecycleScopes
import network.RequestFactory
import androidx.lifecycle.ProcessLifecycleOwner
import app.util.StringDecoder as Strings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object ServerClock {
    val TAG = Strings.decode("", "")
    /**
     * Server-clock milliseconds at the last sync. While it is 0, the first staleness check sees
     * the clock as stale.
     */
    var lastSyncTime = 0L
    /**
     * Local minus server milliseconds. For example, local 1,000,000 with a server value of 990 s
     * gives 10,000, so server time then reads as local minus 10,000.
     */
    var serverOffset = 0L
    const val SYNC_INTERVAL_MS = 30 * 60 * 1000 // 30分钟
    val DATE_FORMAT = SimpleDateFormat(Strings.decode("", ""), Locale.CHINA)
    fun getServerTimeMillis(): Long = System.currentTimeMillis() - serverOffset

    // The callers' other forms (also imported as AppConfig)
    val ServerClock get() = this
    val instance get() = this
    /**
     * JvmName keeps this getter from clashing on the JVM with the getServerTimeMillis function,
     * which would otherwise have the same signature.
     */
    val serverTimeMillis: Long @JvmName("serverTimeMillisValue") get() = getServerTimeMillis()
    fun currentTimeMillis(): Long = getServerTimeMillis()

    fun formatDuration(seconds: Int): String {
        // Example: 3725 gives 1 hour, a remainder of 125, 2 minutes and 5 seconds.
        val hours = seconds / 3600
        val remainder = seconds % 3600
        val minutes = remainder / 60

        val remainingSeconds = remainder % 60
        return String.format(Strings.decode("", ""), hours, minutes, remainingSeconds)
    }

    /**
     * Formats the device clock, not the offset-corrected server time.
     */
    fun formatNow(): String = DATE_FORMAT.format(Date())


    fun getWeekdayLabel(time: Long): String {
        val calendar = Calendar.getInstance().apply { timeInMillis = time }
        // DAY_OF_WEEK is read in the device's default time zone.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> Strings.decode("", "")
            Calendar.MONDAY -> Strings.decode("", "")
            Calendar.TUESDAY -> Strings.decode("", "")
            Calendar.WEDNESDAY -> Strings.decode("", "")
            Calendar.THURSDAY -> Strings.decode("", "")
            Calendar.FRIDAY -> Strings.decode("", "")
            Calendar.SATURDAY -> Strings.decode("", "")
            else -> ""
        }
    }

    fun getWeekdayAbbr(time: Long): String {
        val calendar = Calendar.getInstance().apply { timeInMillis = time }
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> Strings.decode("", "")
            Calendar.MONDAY -> Strings.decode("", "")
            Calendar.TUESDAY -> Strings.decode("", "")
            Calendar.WEDNESDAY -> Strings.decode("", "")
            Calendar.THURSDAY -> Strings.decode("", "")
            Calendar.FRIDAY -> Strings.decode("", "")
            Calendar.SATURDAY -> Strings.decode("", "")
            else -> ""
        }
    }


    fun formatTime(time: Long, format: String?): String {
        val date = Date(time)
        return SimpleDateFormat(format).format(date)
    }

    fun refreshIfStale(force: Boolean = false) {
        val now = getServerTimeMillis()
        // Both sides are in server-clock milliseconds, and force skips the 30-minute check.
        if (now - lastSyncTime > SYNC_INTERVAL_MS || force) {
            val owner = ProcessLifecycleOwner.get()
            // The request runs asynchronously, so both fields change only after this call has
            // returned.
            LifecycleScopes.scopeOf("", "", owner, owner).launch {
                // Errors in the flow are caught and dropped, so a failed request leaves both
                // fields unchanged.
                RequestFactory.create(Strings.decode("", ""))
                    .toFlow(JvmClassMapper.forClass(String::class.java))
                    .catch { }
                    .collect { res ->
                        val data = parseSyncResponse(res)
                        lastSyncTime = (data?.data?.timestamp ?: 0L) * 1000
                        // The local clock is read after the response arrives, so network delay is
                        // folded into the offset.
                        val localTime = System.currentTimeMillis()
                        // the server timestamp is in seconds
                        serverOffset = localTime - (data?.data?.timestamp ?: 0L) * 1000
                    }
            }
        }
    }
}
