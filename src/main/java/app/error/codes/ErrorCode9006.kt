/*
 * Fixed BaseError subtype with code -9006 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode9006 : BaseError(-9006, StringDecoder.decode("", ""))
