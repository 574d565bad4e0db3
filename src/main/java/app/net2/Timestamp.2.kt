/*
 * Wraps one Long timestamp value in an immutable data class.
 */
package app.net2

data class Timestamp(
    val timestamp: Long
)
