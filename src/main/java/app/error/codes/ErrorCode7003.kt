/*
 * Fixed BaseError subtype with code -7003 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode7003 : BaseError(-7003, StringDecoder.decode("", ""))
