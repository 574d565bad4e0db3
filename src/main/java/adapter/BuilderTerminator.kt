package adapter

/** Ends a message: appends [text] and the closing [end] character and returns the whole string. */
object BuilderTerminator {
    fun append(builder: StringBuilder, text: String?, end: Char): String = builder.append(text).append(end).toString()
}
