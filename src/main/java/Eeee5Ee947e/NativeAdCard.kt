/*
 * Holds one native ad card's values as private constructor properties and exposes each through a
 * read accessor, so callers can read but not reassign them.
 */
package Eeee5Ee947e

data class NativeAdCard(
    private val netType: Int,
    private val title: String,
    private val description: String,
    private val coverUrl: String,
    private val iconUrl: String,
    private val choiceIconUrl: String?,
    private val from: String?,
    private val call2Action: String?,
) {
    fun readNetType(): Int {
        return netType
    }

    fun readTitle(): String {
        return title
    }

    fun readDescription(): String {
        return description
    }

    fun readCoverUrl(): String {
        return coverUrl
    }

    fun readIconUrl(): String {
        return iconUrl
    }

    /**
     * This accessor and readCall2Action and readFrom can return null, while the other fields are
     * non-null by type.
     */
    fun readChoiceIconUrl(): String? {
        return choiceIconUrl
    }

    fun readCall2Action(): String? {
        return call2Action
    }

    fun readFrom(): String? {
        return from
    }
}
