/*
 * Fixed BaseError subtype with code -9003 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode9003 : BaseError(-9003, StringDecoder.decode("", ""))
