/*
 * Orders WithdrawItem values by ascending weight, using compareValues, which places null before
 * any value.
 */
package app.ads.ui

internal class ItemOrderComparator : Comparator<WithdrawItem> {
    override fun compare(o1: WithdrawItem, o2: WithdrawItem): Int {
        val o1Weight = o1.weight
        val o2Weight = o2.weight
        return compareValues(o1Weight, o2Weight)
    }
}
