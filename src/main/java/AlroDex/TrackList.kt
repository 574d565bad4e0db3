package AlroDex

import util.Strings

data class TrackList(
    private val ylist: List<TrackInfo?>?
) {

    fun getTracks() = ylist

    override fun toString() = Strings.decode("", "") +
        "$ylist" +
        ")"
}
