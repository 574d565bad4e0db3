package app.crossword.seed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the word_bank table.
 */
@Entity(tableName = "word_bank")
data class WordEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = WORD) val word: String
) {
    /**
     * WordDao's query writes the word column name out in full, so renaming WORD also means
     * changing that query.
     */
    companion object {
        const val WORD = "word"
    }
}
