/*
 * An immutable record of one track's nullable text fields, read through accessors by TrackAdapter
 * and the JSON mapper.
 */
package AlroDex

import app.util.StringDecoder as Strings

data class TrackInfo(
    private val title: String?,
    private val time: String?,
    /** For the row list */
    private val img1: String?,
    private val img2: String?,
    private val mp3Url: String?,
    private val level: String?,
) {

    /**
     * The row list shows img1, while getBanner returns img2.
     */
    fun getThumbnail() = img1

    fun getBanner() = img2

    fun getLevelLabel() = level

    fun getAudioUrl() = mp3Url

    fun getTimeLabel() = time

    fun getHeading() = title

    /**
     * Each field is joined after a decoded prefix, so a null field prints as "null".
     */
    override fun toString() = Strings.decode("", "") +
        "$title" + Strings.decode("", "") +
        "$time" + Strings.decode("", "") +
        "$img1" + Strings.decode("", "") +
        "$img2" + Strings.decode("", "") +
        "$mp3Url" + Strings.decode("", "") +
        "$level" +
        ")"
}
