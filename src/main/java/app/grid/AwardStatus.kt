/*
 * Pairs an integer status code with a needTimes count; equality compares both fields.
 */
package app.grid

data class AwardStatus(
    val status: Int,
    val needTimes: Int
)
