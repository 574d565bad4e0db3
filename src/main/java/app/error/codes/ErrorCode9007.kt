/*
 * Fixed BaseError subtype with code -9007 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode9007 : BaseError(-9007, StringDecoder.decode("", ""))
