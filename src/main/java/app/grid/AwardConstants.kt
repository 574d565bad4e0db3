/*
 * Groups three integer status constants with the values 0, 1 and 2.
 */
package app.grid

object AwardConstants {
    const val STATUS_0 = 0
    const val STATUS_1 = 1
    const val STATUS_2 = 2
}
