/*
 * Fixed BaseError subtype with code -7005 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode7005 : BaseError(-7005, StringDecoder.decode("", ""))
