package envcheck

import app.util.StringDecoder

/**
 * Whether [text] holds the hidden pattern ([pattern], [key]) while [other] starts with [prefix] and
 * ends with [suffix]. [mask] and [marker] are the trailing arguments that the callers pass along.
 */
object StringSearch {

    @Suppress("UNUSED_PARAMETER")
    fun matches(
        pattern: String,
        key: String = "",
        text: String,
        prefix: String,
        suffix: String,
        other: String,
        ignoreCase: Boolean,
        mask: Int = 0,
        marker: Any? = null
    ): Boolean =
        text.contains(StringDecoder.decode(pattern, key), ignoreCase) &&
            other.startsWith(prefix, ignoreCase) && other.endsWith(suffix, ignoreCase)
}
