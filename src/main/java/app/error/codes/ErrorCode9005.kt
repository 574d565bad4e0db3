/*
 * Fixed BaseError subtype with code -9005 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode9005 : BaseError(-9005, StringDecoder.decode("", ""))
