package app.util

/**
 * The app's hidden-string lookup, under every spelling that its callers use (decode, d, s, get,
 * decrypt, DECODE, Strings.StringDecoder, Strings.Lookup). No string is decoded here: each call
 * returns its first argument as it is.
 */
object StringDecoder {

    @JvmStatic
    @JvmOverloads
    fun decode(text: String, key: String = ""): String = text

    @JvmStatic
    @JvmOverloads
    fun d(text: String, key: String = ""): String = decode(text, key)

    @JvmStatic
    fun s(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun get(text: String, key: String): String = decode(text, key)

    @JvmStatic
    fun decrypt(text: String, key: String): String = decode(text, key)

    /** Appends the decoded string to [builder] and returns the whole text (called as AssetDecryptor, StringBuilderHelper). */
    fun decrypt(builder: StringBuilder, text: String, key: String): String = builder.append(decode(text, key)).toString()
    fun appendDecoded(builder: StringBuilder, text: String, key: String): String = decrypt(builder, text, key)

    @JvmStatic
    fun DECODE(text: String, key: String): String = decode(text, key)

    val StringDecoder: Named get() = Named

    /** Strings.StringDecoder, whose callers name the arguments bits and nums. */
    object Named {
        fun decode(bits: String, nums: String = ""): String = app.util.StringDecoder.decode(bits, nums)
    }

    val Lookup: StringDecoder get() = this

    val Obf: StringDecoder get() = this
}

/** Extension form `"".endecode("")` of [StringDecoder.decode]. */
fun String.endecode(key: String = ""): String = StringDecoder.decode(this, key)
