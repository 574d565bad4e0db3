/*
 * Collects Boolean emissions and shows a coin toast in the fragment's activity, with -1 as the
 * argument, for each true value; false does nothing.
 */
package app.ads.ui

import utils.ActivityUtils
import kotlinx.coroutines.flow.FlowCollector

class ToggleCollector(
    private val fragment: CoinsFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = onToggle(value)
    suspend fun onToggle(enabled: Boolean) {
        if (enabled) {
            ActivityUtils.showCoinToast(fragment.requireActivity(), -1)
        }
    }
}
