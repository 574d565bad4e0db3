package app.crossword.seed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the idiom_bank table.
 */
@Entity(tableName = "idiom_bank")
data class IdiomEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = FIRST_WORD) val first: String,
    @ColumnInfo(name = SECOND_WORD) val second: String
) {
    val firstWord get() = first
    val secondWord get() = second

    /**
     * The ColumnInfo annotations use these names, so each column name is written in one place
     * only.
     */
    companion object {
        const val FIRST_WORD = "first_word"
        const val SECOND_WORD = "second_word"
    }
}
