/*
 * Holds one day entry: its position, display text and numeric state.
 */
package F6712eeFeee

data class Day(
    var index: Int,
    var day: String,
    var state: Int
)
