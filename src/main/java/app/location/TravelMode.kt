/*
 * Closed set of three singleton travel modes, each carrying a decoded label that value returns
 * unchanged.
 */
package app.location

import app.util.StringDecoder

/**
 * 出行方式。
 */
sealed class TravelMode(val label: String) {
    val value get() = label

    object WalkMode     : TravelMode(StringDecoder.decode("", ""))
    object TransitMode  : TravelMode(StringDecoder.decode("", ""))
    object DriveMode   : TravelMode(StringDecoder.decode("", ""))
}
