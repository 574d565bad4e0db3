/*
 * Bundles free, increase and awarded counts into one immutable value with value-based equality.
 */
package app.grid

data class AwardState(
    val freeTimes: Int,
    val increaseTimes: Int,
    val awardedTimes: Int
)
