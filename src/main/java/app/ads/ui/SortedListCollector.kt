/*
 * Sorts each emitted withdraw list by weight and submits it to the activity's adapter; while
 * WithdrawState.isBannerEnabled is set, the first sorted item also goes to onWithdrawItem, and
 * WithdrawState.disableBanner is then called.
 */
package app.ads.ui

import kotlinx.coroutines.flow.FlowCollector

internal class SortedListCollector(private val activity: CoinWidgetConfigActivity) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        submitSorted(value)
    }

    private suspend fun submitSorted(list: List<WithdrawItem>) {
        val sorted = list.sortedWith(ItemOrderComparator())
        CoinWidgetConfigActivity.adapterOf(activity).submitList(sorted, true)
        if (!WithdrawState.isBannerEnabled) return
        if (sorted.isNotEmpty()) {
            activity.onWithdrawItem(sorted.first())
        }
        // This is reached for an empty list too, so onWithdrawItem is skipped but disableBanner
        // still runs.
        WithdrawState.disableBanner()
    }
}
