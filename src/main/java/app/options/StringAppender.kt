package app.options

import app.util.StringDecoder

/** Builds an event name on the given builder: the screen's class name, then its hidden-string suffix. */
object StringAppender {

    fun append(owner: Any, builder: StringBuilder, text: String, key: String): String =
        builder.append(owner.javaClass.simpleName).append(StringDecoder.decode(text, key)).toString()

    fun appendTo(owner: Any, builder: StringBuilder, text: String, key: String) = append(owner, builder, text, key)

    fun buildName(owner: Any, builder: StringBuilder, text: String, key: String) = append(owner, builder, text, key)
}
