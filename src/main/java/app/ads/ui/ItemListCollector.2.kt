/*
 * Takes wallet item lists from a flow, sorts them by ascending weight and hands them to the
 * activity's adapter. The lightest item is then selected for withdrawal.
 */
package app.ads.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ItemListCollector constructor(private val coinWalletActivity: CoinWalletActivity) :
    FlowCollector<List<WalletItem>> {
    suspend fun showSortedItems(sortedItems: List<WalletItem>) {
        val sorted: List<WalletItem> =
            sortedItems.sortedWith(SortByAmountComparator())
        CoinWalletActivity.getAdapterFrom(coinWalletActivity).setItems(sorted, true)
        // This guard keeps sorted[0] from throwing on an empty list, while the adapter still
        // receives the empty list.
        if (!sorted.isEmpty()) {
            coinWalletActivity.onWithdrawItem(sorted[0])
        }
    }

    override suspend fun emit(value: List<WalletItem>) {
        showSortedItems(value)
    }
}
