package app.ads.ui

import app.util.StringDecoder
import kotlinx.coroutines.flow.FlowCollector

class SortedListCollector(
    private val activity: WithdrawActivity) : FlowCollector<List<CoinBalance?>?> {
    override suspend fun emit(value: List<CoinBalance?>?) {
        if (value != null) {
            activity.adapter.setItems(
                value.sortedWith(
                    // Sort by the number after the last delimiter of the flag; missing values come first
                    compareBy {
                        it?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
                    }
                ),
                true
            )
        }
    }
}
