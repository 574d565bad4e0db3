/*
 * Callback that reports a message id together with its position, and can be written as a lambda.
 */
package app.chat.home

fun interface OnMessagePositionListener {
    fun onMessagePosition(messageId: Int, position: Int)
}
