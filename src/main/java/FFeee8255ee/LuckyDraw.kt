/*
 * Keeps a shared pool of UserProfile entries built from decoded strings, with two helpers that
 * draw from it at random. It also holds decoded text constants, a one-minute duration, and
 * splitAmount, which breaks an amount into random parts that sum back to it. All state lives in
 * this object and is set up once, on first access.
 */
package FFeee8255ee

import app.util.endecode as StringDecoder
import kotlin.random.Random

object LuckyDraw {
    /**
     * Sixty thousand milliseconds, one minute, typed as Long so arithmetic with timestamps stays
     * in Long.
     */
    const val oneMinuteMillis = 60000L

    @JvmField
    val constantText1 = "".StringDecoder("")
    @JvmField
    val constantText2 = "".StringDecoder("")
    @JvmField
    val constantText3 = "".StringDecoder("")
    @JvmField
    val constantText4 = "".StringDecoder("")
    @JvmField
    val constantText5 = "".StringDecoder("")
    @JvmField
    val constantText6 = "".StringDecoder("")
    @JvmField
    val constantText7 = "".StringDecoder("")
    @JvmField
    val constantText8 = "".StringDecoder("")
    @JvmField
    val constantText9 = "".StringDecoder("")

    // Splits amount into `total` random positive parts that add up to amount, in shuffled order.
    fun splitAmount(total: Int, amount: Long): ArrayList<Long> {
        // Returns an empty list instead of throwing when the amount cannot give each part at least
        // one unit, or when the count is below one.
        if (amount < total) {
            return ArrayList()
        }
        if (total < 1) {
            return ArrayList()
        }
        var reminingItemCount = total
        var remindAmount = amount
        val resultList = arrayListOf<Long>()
        for (index in 0 until total - 1) {
            // Integer division happens before doubling, so the bound is twice the floored average
            // of what remains; for 10 over 3 items that is 10 / 3 * 2 = 6.
            val randomIntMax = remindAmount / reminingItemCount * 2
            // The bound of nextLong is exclusive, so the part falls between 1 and randomIntMax -
            // 1; with bound 6 it is 1 to 5, and a draw of 4 leaves 6 over 2 items for the next
            // round.
            val current = Random.nextLong(randomIntMax - 1) + 1
            remindAmount -= current
            resultList.add(current)
            reminingItemCount -= 1
        }
        // The final part takes the whole remainder, so the sum equals amount exactly; the shuffle
        // then moves that part away from the last position.
        resultList.add(remindAmount)
        resultList.shuffle()
        return resultList
    }

    /**
     * nextInt excludes its upper bound, so any index can be chosen, and the same entry may come
     * back on later calls.
     */
    fun pickRandomItem(): UserProfile = items[Random.nextInt(0, items.size)]

    /**
     * Draws from a shuffled copy, so items keeps its order and the result has no duplicates; a
     * count above items.size returns every entry, and a negative count makes take throw.
     */
    fun takeRandomItems(count: Int): ArrayList<UserProfile> {
        val list = ArrayList<UserProfile>()
        list.addAll(items.shuffled().take(count))
        return list
    }

    /**
     * A mutable pool shared by both pickers, which read it directly, so any change made through
     * this field is seen by them.
     */
    @JvmField
    val items = arrayListOf(
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder("")),
        UserProfile("".StringDecoder(""), "".StringDecoder(""))
    )
}
