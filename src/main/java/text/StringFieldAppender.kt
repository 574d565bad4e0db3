package text

import app.util.StringDecoder

/** Appends a text value, then the hidden string that [text] and [key] decode to (see IntAppender for numbers). */
object StringFieldAppender {
    fun appendValue(builder: StringBuilder, value: Any?, text: String, key: String): StringBuilder =
        builder.append(value).append(StringDecoder.decode(text, key))
    fun buildActionString(builder: StringBuilder, value: Any?, text: String, key: String): String =
        appendValue(builder, value, text, key).toString()
    fun concat(builder: StringBuilder, value: Any?, text: String, key: String) = buildActionString(builder, value, text, key)
    fun buildAction(builder: StringBuilder, value: Any?, text: String, key: String) = buildActionString(builder, value, text, key)
    fun buildTag(builder: StringBuilder, value: Any?, text: String, key: String) = buildActionString(builder, value, text, key)
}
