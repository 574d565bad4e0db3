/*
 * On each true value from a Boolean flow, sets the host activity's flag through ActivityUtils;
 * false values do nothing.
 */
package ad.banner

import utils.ActivityUtils
import kotlinx.coroutines.flow.FlowCollector

class ActivityFlagCollector(private val fragment: BaseBindingFragment<*>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            ActivityUtils.updateActivityFlag(fragment.requireActivity(), true)
        }
    }
}
