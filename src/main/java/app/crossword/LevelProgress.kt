package app.crossword

data class LevelProgress(
    val levelInt: Int,
    val levelStatus: CellState,
    val reward: Boolean
)
