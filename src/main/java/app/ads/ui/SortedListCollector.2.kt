/*
 * Collects emitted WithdrawItem lists, sorts each by weight and submits the sorted list to the
 * fragment's adapter.
 */
package app.ads.ui

import kotlinx.coroutines.flow.FlowCollector

class SortedListCollector(
    private val fragment: CoinsFragment,
) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) = onSorted(value)
    suspend fun onSorted(list: List<WithdrawItem>) {
        val sortedList = list.sortedWith(PriorityComparator())
        CoinsFragment.getAdapterOf(fragment).submitList(sortedList, true)
        // An empty list still reaches the adapter but selects nothing; for weights 5 and 1, the
        // weight-1 item is passed on.
        if (sortedList.isNotEmpty()) {
            fragment.onWithdrawItem(sortedList.first())
        }
    }
}
