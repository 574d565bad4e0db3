/*
 * Fixed BaseError subtype with code -4001 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode4001 : BaseError(-4001, StringDecoder.decode("", ""))
