/*
 * Fixed BaseError subtype with code -9001 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode9001 : BaseError(-9001, StringDecoder.decode("", ""))
