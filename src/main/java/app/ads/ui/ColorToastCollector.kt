/*
 * Sets the host activity's status bar to a color parsed from a StringDecoder string each time the
 * observed Boolean flow emits true. An emitted false changes nothing.
 */
package app.ads.ui

import android.graphics.Color
import utils.ActivityUtils
import app.util.StringDecoder
import kotlinx.coroutines.flow.FlowCollector

class ColorToastCollector(
    private val fragment: WalletFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            ActivityUtils.setStatusBarColor(
                fragment.requireActivity(),
                Color.parseColor(StringDecoder.decode("", ""))
            )
        }
    }
}
