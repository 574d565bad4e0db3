/*
 * Fixed BaseError subtype with code -8001 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode8001 : BaseError(-8001, StringDecoder.decode("", ""))
