/*
 * Data for one reward row: its day number and amount text.
 */
package app.checkin

data class DayReward(
    var day: Int = 0,
    var money: String = ""
)
