package app.startup

import app.util.StringDecoder

/** Builds a log line on the given builder: its hidden-string label, then the value. */
object LogMessageBuilder {

    @JvmStatic
    fun build(text: String, key: String, builder: StringBuilder, value: Any?): String =
        builder.append(StringDecoder.decode(text, key)).append(value).toString()

    fun buildErrorLog(text: String, key: String, builder: StringBuilder, message: String) =
        build(text, key, builder, message)
}
