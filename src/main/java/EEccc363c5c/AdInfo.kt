/*
 * Holds one ad slot's settings as an immutable data class whose string form interleaves each field
 * with a label from Strings.decrypt.
 */
package EEccc363c5c

import app.util.StringDecoder as Strings

data class AdInfo(
    val platformId: Int,
    val adId: String,
    val model: String,
    val price: Int,
    val enable: Int,
    val extra: Map<String, String>?
) {
    /**
     * Replaces the generated toString; a missing extra prints as null, and the closing parenthesis
     * is appended directly.
     */
    override fun toString(): String {
        return buildString {
            append(Strings.decrypt("", ""))
            append(platformId).append(Strings.decrypt("", ""))
            append(adId).append(Strings.decrypt("", ""))
            append(model).append(Strings.decrypt("", ""))
            append(price).append(Strings.decrypt("", ""))
            append(enable).append(Strings.decrypt("", ""))
            append(extra)
            append(')')
        }
    }
}
