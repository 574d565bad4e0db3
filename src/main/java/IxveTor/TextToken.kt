/*
 * Sealed set of singleton tokens, each with text fixed from the string decoder when the object is
 * first initialised.
 */
package IxveTor

import app.util.StringDecoder as Strings

sealed class TextToken(
    val text: String
) {

    object EmptyText : TextToken(Strings.get("", ""))

    object BlankText : TextToken(Strings.get("", ""))

    object NullText : TextToken(Strings.get("", ""))

    object SpaceText : TextToken(Strings.get("", ""))

    object DashText : TextToken(Strings.get("", ""))

    object ZeroText : TextToken(Strings.get("", ""))

    object DotText : TextToken(Strings.get("", ""))
}
