/*
 * Orders wallet items by ascending weight using compareValues.
 */
package app.ads.ui

import kotlin.Comparator

internal class SortByAmountComparator : Comparator<WalletItem> {
    override fun compare(a: WalletItem, b: WalletItem): Int {
        return compareValues(a.weight, b.weight)
    }
}
