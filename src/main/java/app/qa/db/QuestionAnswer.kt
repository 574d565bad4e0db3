package app.qa.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One quiz question with its right and its wrong answer (table of the prepackaged QA database). */
@Entity(tableName = "question")
data class QuestionAnswer(
    @PrimaryKey
    val id: Int,
    val question: String,
    val answerCorrect: String,
    val answerIncorrect: String,
)
