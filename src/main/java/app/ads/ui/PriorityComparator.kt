/*
 * Orders WithdrawItem values by weight, smallest first.
 */
package app.ads.ui

class PriorityComparator : Comparator<WithdrawItem> {
    override fun compare(o: WithdrawItem, o1: WithdrawItem): Int {
        return compareValues(o.weight, o1.weight)
    }
}
