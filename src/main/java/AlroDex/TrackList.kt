/*
 * Wraps a nullable list of nullable tracks, and items drops the null entries.
 */
package AlroDex

import app.util.StringDecoder as Strings

data class TrackList(
    private val ylist: List<TrackInfo?>?
) {

    fun getTracks() = ylist

    val items: List<TrackInfo>? get() = ylist?.filterNotNull()

    override fun toString() = Strings.decode("", "") +
        "$ylist" +
        ")"
}
