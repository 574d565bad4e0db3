package AlroDex

import app.util.StringDecoder as Strings

data class TrackList(
    private val ylist: List<TrackInfo?>?
) {

    fun getTracks() = ylist

    override fun toString() = Strings.decode("", "") +
        "$ylist" +
        ")"
}
