/*
 * Holds one quiz question with its answer and explanation text.
 */
package app.quiz

data class QuizItem (
    var question: String,
    var answer: String,
    var explain: String,
) {
    val explanation get() = explain
}
