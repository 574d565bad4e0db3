/*
 * Fixed BaseError subtype with code -7001 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode7001 : BaseError(-7001, StringDecoder.decode("", ""))
