/*
 * Pairs an integer error code with a nullable message; toString joins a StringDecoder prefix, the
 * code and the message, closing with ')'.
 */
package app.error.codes

import adapter.BuilderTerminator
import app.ad.feed.IntAppender
import app.util.StringDecoder

open class BaseError(val errorCode: Int, val errorMessage: String?) {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        IntAppender.append(builder, errorCode, "", "")
        return BuilderTerminator.append(builder, errorMessage, ')')
    }
}
