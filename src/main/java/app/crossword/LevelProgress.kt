/*
 * Pairs a level number with its CellState and a reward flag.
 */
package app.crossword

data class LevelProgress(
    val levelInt: Int,
    val levelStatus: CellState,
    val reward: Boolean
) {
    val level get() = levelInt
    val status get() = levelStatus
}

enum class CellState { ANSWERED, CURRENT, UNANSWERED }
