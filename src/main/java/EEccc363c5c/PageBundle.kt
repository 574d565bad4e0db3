/*
 * Holds one bundle: an integer-keyed string map, an integer list and a list of AdSlot2 entries,
 * any of which may be null.
 */
package EEccc363c5c

import app.util.StringDecoder

data class PageBundle(
    val platformInfo: Map<Int, String>?,
    val contents: List<Int>?,
    val adList: List<AdSlot2?>?
) {
    /**
     * Returns the adList reference itself, so both properties always read the same list.
     */
    val slotList: List<AdSlot2?>? get() = adList

    override fun toString(): String =
        StringBuilder().run {
            append(StringDecoder.decode("", "")).append(platformInfo)
            append(StringDecoder.decode("", "")).append(contents)
            append(StringDecoder.decode("", "")).append(adList).append(')')
        }.toString()

}
