/*
 * Keeps a daily check-in reward scheme entirely in the SettingsProvider store: the last check-in
 * time, an expiry set seven days after each check-in, a streak counter, a string of recorded day
 * digits and a running bonus total. Every method calls SettingsProvider.get() again, so the object
 * itself holds no mutable state. Points per day come from LEVEL_TABLE, which is built on first
 * access and uses tierForDays as its divisor. formatMoney and highlightText prepare values for
 * display.
 */
package F6712eeFeee

import app.permission.truncateToHour
import app.util.StringDecoder
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import app.settings.SettingsProvider
import app.logging.Logger as Analytics2
import java.util.Calendar
import java.util.Formatter

object CheckInManager {

    // Stored amounts are in cents.
    fun formatMoney(money: Long): String = Formatter()
        .format(StringDecoder.decode("", ""), money * 0.01f)
        .toString()

    fun remainingVipDays(): Int {
        val e = SettingsProvider.get().getLong(keyExpireTime, 0L)
        if (e == 0L) return 6
        val remain = e - System.currentTimeMillis()
        // Integer division floors the result, so 2.5 days left gives 2, and anything under one
        // full day gives 0.
        return if (remain > 0 && remain >= MS_PER_DAY) (remain / MS_PER_DAY).toInt() else 0
    }

    /**
     * Three bands: 3 maps to 5, 7 maps to 10, and 12 maps to 15.
     */
    fun tierForDays(time: Int): Int = if (time > 5) (if (time > 10) 15 else 10) else 5

    fun markCheckIn() {
        val now = System.currentTimeMillis()
        SettingsProvider.get().putLong(keyLastCheckIn, now)
        // The new expiry is seven days from now, passed through truncateToHour.
        SettingsProvider.get().putLong(keyExpireTime, truncateToHour(now + 7 * MS_PER_DAY))
    }

    fun resetStreak() {
        SettingsProvider.get().putInt(keyStreakDays, 9)
    }

    fun currentStreak(): Int {
        val vip = SettingsProvider.get().getLong(keyVipExpire, 0L)
        val days = SettingsProvider.get().getInt(keyStreakDays, 9)
        // When the time stored under keyVipExpire falls on an earlier day, the stored count is
        // ignored and the default is returned instead.
        return if (isBeforeToday(vip)) 9 else days
    }

    fun decrementStreak() {
        val vip = SettingsProvider.get().getInt(keyStreakDays, 9) - 1
        // The counter is clamped so it never goes below zero.
        SettingsProvider.get().putInt(keyStreakDays, if (vip < 0) 0 else vip)
    }

    /**
     * Reads the raw stored counter, unlike hasStreak, which goes through the day check in
     * currentStreak.
     */
    fun hasStreakRecord(): Boolean = SettingsProvider.get().getInt(keyStreakDays, 9) > 0

    fun hasStreak(): Boolean = currentStreak() > 0

    fun isVipExpired(): Boolean {
        val e = SettingsProvider.get().getLong(keyExpireTime, 0L)
        return if (e == 0L) false else e <= System.currentTimeMillis()
    }

    fun recordDay(day: Int) {
        val key = SettingsProvider.get().getString(keyDaySequence, "")
        // The day is appended as decimal text, so recording 12 adds two characters.
        SettingsProvider.get().putString(keyDaySequence, key + day)
    }

    // True when the given time lies on an earlier calendar day than today.
    fun isBeforeToday(pre: Long): Boolean {
        val p = Calendar.getInstance().also { it.timeInMillis = pre }
        val i = Calendar.getInstance()
        return when {
            i[Calendar.YEAR] > p[Calendar.YEAR] -> true
            // Compares the year first and then the day of year in the default time zone, so any
            // time in a later year returns false.
            i[Calendar.YEAR] == p[Calendar.YEAR] -> i[Calendar.DAY_OF_YEAR] > p[Calendar.DAY_OF_YEAR]
            else -> false
        }
    }

    fun streakDigits(): List<Int> {
        val raw = SettingsProvider.get().getString(keyDaySequence, "") ?: ""
        // Each character is read back as its own digit, so a recorded 12 returns as 1 and 2. A
        // non-digit character makes digitToInt throw.
        return if (raw.isEmpty()) emptyList() else raw.map { it.digitToInt() }
    }

    fun daysSinceCheckIn(): Int {
        val now = System.currentTimeMillis()
        val last = SettingsProvider.get().getLong(keyLastCheckIn, 0L)
        if (last == 0L || last > now) return 0
        // The difference is floored to whole days, so check-ins 47 hours apart count as 1.
        return ((truncateToHour(now) - truncateToHour(last)) / MS_PER_DAY).toInt()
    }

    fun addTotal(add: Long): Long {
        val s = SettingsProvider.get().getLong(keyBonusTotal, 0L) + add
        SettingsProvider.get().putLong(keyBonusTotal, s)
        return s
    }

    fun pointsFor(time: Int): Int {
        // Any index outside 0 to DAY_LIMIT falls back to 1.
        val i = LEVEL_TABLE[time] ?: 1
        Analytics2.log(StringDecoder.decode("", "") + time + StringDecoder.decode("", "") + i)
        return i
    }

    fun highlightText(
        context: Context,
        colorRes: Int,
        srcContent: String,
        targetText: String
    ): SpannableString {
        val color = ForegroundColorSpan(
            ResourcesCompat.getColor(context.resources, colorRes, context.theme)
        )
        val span = SpannableString(srcContent)
        // Only the first case-sensitive match is styled. If the text is absent, the plain string
        // is returned.
        val start = srcContent.indexOf(targetText, 0, false)
        if (start >= 0) {
            span.setSpan(color, start, start + targetText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return span
    }

    const val MS_PER_DAY = 86_400_000L
    const val DAY_LIMIT = 70
    const val TOTAL_POINTS = 9900
    const val INITIAL_POINTS = 7990

    // Points per day index: day 0 gets INITIAL_POINTS, later days a tiered share of what is left of TOTAL_POINTS.
    val LEVEL_TABLE: Map<Int, Int> by lazy {
        val list = mutableListOf<Int>()
        // The loop builds 71 entries, indexes 0 through DAY_LIMIT. For example, k=1 gives
        // (9900−7990)/5 = 382, and k=2 gives (9900−8372)/5 = 305.
        for (k in 0 until DAY_LIMIT + 1) {
            val sum = list.sum()
            val points = if (list.size < 1) INITIAL_POINTS
            else (TOTAL_POINTS - sum) / tierForDays(k)
            // Once the remainder is used up or goes negative, each later day still gets 1.
            val d = if (points < 1) 1 else points
            list.add(d)
            Analytics2.log(
                StringDecoder.decode("", "") + k + StringDecoder.decode("", "") +
                        ((sum + d) / 100f) + StringDecoder.decode("", "") +
                        d / 100f)
        }
        list.withIndex().associate { (index, value) -> index to value }
    }

    @JvmField
    val keyBonus = StringDecoder.decode("", "")
    @JvmField
    val keyLastCheckIn = StringDecoder.decode("", "")
    @JvmField
    val keyExpireTime = StringDecoder.decode("", "")
    @JvmField
    val keyDigits = StringDecoder.decode("", "")
    @JvmField
    val keyDaySequence = StringDecoder.decode("", "")
    @JvmField
    val keyVipExpire = StringDecoder.decode("", "")
    @JvmField
    val keyStreakDays = StringDecoder.decode("", "")
    @JvmField
    val keyBonusTotal = StringDecoder.decode("", "")
    @JvmField
    val keyPoints = StringDecoder.decode("", "")
}
