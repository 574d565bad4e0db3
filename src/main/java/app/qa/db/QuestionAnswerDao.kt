package app.qa.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface QuestionAnswerDao {

    @Query("SELECT * FROM question WHERE id = :id")
    fun findById(id: Int): List<QuestionAnswer>

    /** The question of the given pass (questions are numbered from 1). */
    fun getAnswers(count: Int): List<QuestionAnswer> = findById(count)
}
