/*
 * Bundles remainder, increase and remainder-awarded counts into one immutable data value.
 */
package app.grid

data class RemainderState(
    val remainderTimes: Int,
    val increaseTimes: Int,
    val remainderAwardedTimes: Int
)
