/*
 * Holds map display settings (gesture switches, zoom controls, compass, my-location display and an
 * Int icon value) and renders them as text.
 */
package app.location

import app.util.StringDecoder as Strings

data class MapOptions(
        val scrollGesturesEnabled: Boolean,
        val zoomGesturesEnabled: Boolean,
        val tiltGesturesEnabled: Boolean,
        val rotateGesturesEnabled: Boolean,
        val zoomControlsEnable: Boolean,
        val compassEnabled: Boolean,
        val myLocationEnabled: Boolean,
        val myLocationIcon: Int) {
    /**
     * Read-only alias of zoomControlsEnable. Data-class equality, copy and components use only the
     * constructor name.
     */
    val zoomControlsEnabled get() = zoomControlsEnable

    /**
     * Replaces the generated toString. It puts the values in constructor order, separates them
     * with text from Strings.decode and closes with a parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(Strings.decode("", ""))
                .append(scrollGesturesEnabled)
                .append(Strings.decode("", ""))
                .append(zoomGesturesEnabled)
                .append(Strings.decode("", ""))
                .append(tiltGesturesEnabled)
                .append(Strings.decode("", ""))
                .append(rotateGesturesEnabled)
                .append(Strings.decode("", ""))
                .append(zoomControlsEnable)
                .append(Strings.decode("", ""))
                .append(compassEnabled)
                .append(Strings.decode("", ""))
                .append(myLocationEnabled)
                .append(Strings.decode("", ""))
                .append(myLocationIcon)
                .append(')')
                .toString()
    }
}
