/*
 * Fixed BaseError subtype with code -9002 and a StringDecoder message.
 */
package app.error.codes

import app.util.StringDecoder

class ErrorCode9002 : BaseError(-9002, StringDecoder.decode("", ""))
