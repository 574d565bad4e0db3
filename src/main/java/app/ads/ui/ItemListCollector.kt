package app.ads.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ItemListCollector<T>(private val fragment: CoinWithdrawFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        handleItems(value as List<WalletItem>)
    }

    suspend fun handleItems(items: List<WalletItem>) {
        val sorted = items.sortedWith(ItemComparator())
        fragment.adapter.setItems(sorted, true)
        if(sorted.isNotEmpty()) fragment.applyTopItem(sorted.first())
        // A full list of six items may trigger the popup after a short delay
        if (sorted.size == 6 && WalletManager.instance.isPopupEnabled) {
            delay(200)
            fragment.showPopupIfNeeded()
        }
    }
}
