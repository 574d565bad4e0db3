/*
 * Receives wallet item lists, sorts them by ascending weight and submits them to the fragment's
 * adapter. Only while WalletManager's banner flag is on, it passes the lightest item to
 * onWithdrawItem. It then disables the banner unless the channel name equals a StringDecoder
 * string.
 */
package app.ads.ui

import app.util.StringDecoder
import com.app.mobile.ui.core.TaskDialogs
import kotlinx.coroutines.flow.FlowCollector

class ItemsFlowCollector(
    private val fragment: WalletFragment
) : FlowCollector<List<WalletItem>> {

    override suspend fun emit(value: List<WalletItem>) {
        // sortedBy is stable, so items with equal weight keep their emitted order.
        val sortedItems = value.sortedBy { it.weight }
        fragment.adapter.submitList(sortedItems, true)

        val manager = WalletManager
        if (!manager.isBannerEnabled) {
            return
        }

        if (sortedItems.isNotEmpty()) {
            fragment.onWithdrawItem(sortedItems.first())
        }

        val channelName = TaskDialogs.getChannelName()
        if (channelName != StringDecoder.decode("", "")) {
            manager.disableBanner()
        }
    }
}
