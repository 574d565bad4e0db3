/*
 * Fixed BaseError subtype with code -9004 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode9004 : BaseError(-9004, StringDecoder.decode("", ""))
