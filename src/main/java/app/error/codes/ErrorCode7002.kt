/*
 * Fixed BaseError subtype with code -7002 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode7002 : BaseError(-7002, StringDecoder.decode("", ""))
