/*
 * Fixed BaseError subtype with code -8002 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode8002 : BaseError(-8002, StringDecoder.decode("", ""))
