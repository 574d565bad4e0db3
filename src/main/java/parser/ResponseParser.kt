package parser

import com.google.protobuf.MessageLite

/**
 * Turns the body of a server answer into a [type]: UTF-8 text for String,
 * `parseFrom(bytes)` for a protobuf message class.
 */
class ResponseParser<T>(private val type: Class<T>) {

    fun parse(body: ByteArray): T {
        if (type == String::class.java) return type.cast(String(body, Charsets.UTF_8))
        require(MessageLite::class.java.isAssignableFrom(type)) { "No parser for $type" }
        return type.cast(type.getMethod("parseFrom", ByteArray::class.java).invoke(null, body))
    }
}
