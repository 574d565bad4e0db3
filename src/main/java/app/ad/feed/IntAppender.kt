package app.ad.feed

import app.util.StringDecoder

/** Appends a number, then the hidden string that [text] and [key] decode to. */
object IntAppender {
    fun append(builder: StringBuilder, value: Int, text: String, key: String): StringBuilder =
        builder.append(value).append(StringDecoder.decode(text, key))

    fun appendValue(builder: StringBuilder, value: Int?, text: String, key: String): StringBuilder =
        builder.append(value).append(StringDecoder.decode(text, key))

    fun appendSlot(builder: StringBuilder, slotId: Int, text: String, key: String) = append(builder, slotId, text, key)
}
