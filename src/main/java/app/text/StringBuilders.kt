package app.text

import app.util.StringDecoder

/** Builds a string on the given builder: the value, then its hidden-string suffix (e.g. an intent action after the package name). */
object StringBuilders {

    fun concat(builder: StringBuilder, value: Any?, text: String, key: String): String =
        builder.append(value).append(StringDecoder.decode(text, key)).toString()

    fun buildAction(builder: StringBuilder, value: Any?, text: String, key: String) = concat(builder, value, text, key)

    fun buildActionString(builder: StringBuilder, value: Any?, text: String, key: String) = concat(builder, value, text, key)

    fun buildTag(builder: StringBuilder, value: Any?, text: String, key: String) = concat(builder, value, text, key)
}
