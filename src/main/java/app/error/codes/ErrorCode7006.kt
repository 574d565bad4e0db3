/*
 * Fixed BaseError subtype with code -7006 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode7006 : BaseError(-7006, StringDecoder.decode("", ""))
