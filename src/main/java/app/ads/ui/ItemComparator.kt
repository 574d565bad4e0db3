/*
 * Orders wallet items by ascending weight; the item list collector sorts with it.
 */
package app.ads.ui

class ItemComparator : Comparator<WalletItem> {
    override fun compare(a: WalletItem, b: WalletItem): Int = compareValues(a.weight, b.weight)
}
