/*
 * Holds three screen type codes as compile-time constants, plus seven string keys that
 * StringDecoder.decode produces when the object first loads.
 */
package app.webpage

import app.util.StringDecoder

/**
 * Constants for the web page screens
 */
object WebConstants {

    const val TYPE_DEFAULT = 0
    const val TYPE_ONE = 1
    const val TYPE_TWO = 2

    // Decoded once when the object is initialised
    @JvmField
    val KEY_ENCODED_1: String = StringDecoder.decode("", "")
    @JvmField
    val KEY_ENCODED_2: String = StringDecoder.decode("", "")
    @JvmField
    val KEY_ENCODED_3: String = StringDecoder.decode("", "")
    @JvmField
    val KEY_ENCODED_4: String = StringDecoder.decode("", "")
    @JvmField
    val KEY_ENCODED_5: String = StringDecoder.decode("", "")
    @JvmField
    val KEY_ENCODED_6: String = StringDecoder.decode("", "")
    @JvmField
    val KEY_ENCODED_7: String = StringDecoder.decode("", "")
}
