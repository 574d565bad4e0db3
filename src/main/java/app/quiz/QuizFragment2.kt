/*
 * Shows quiz items from an activity-scoped view model one at a time, wrapping around the list. The
 * action button alternates between showing the result for the current item and advancing to the
 * next one, and the reveal button also shows the result. The click listeners and showResult share
 * the answered flag, the current index and the captured current item.
 */
package app.quiz

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import IxveTor.BaseBindingFragment
import app.permission.hideView
import app.permission.showView
import app.ui.binding2.FragmentQuizBinding2
import app.util.StringDecoder
import neo.android.ctscroge.tjb.R

class QuizFragment2 : BaseBindingFragment<FragmentQuizBinding2>() {

    /**
     * Increases on every advance and is never reset; reads take it modulo the list size, so with 3
     * items index 4 shows item 1.
     */
    private var currentIndex = 0
    /**
     * Chooses the action button's branch: false shows the result, true advances.
     */
    private var answered = false
    override fun getScreenName(): String = StringDecoder.decode("", "")

    private val viewModel: ShuffledItems by activityViewModels()



    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuizBinding2 {
        return FragmentQuizBinding2.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // Declared var so both listeners see the item replaced on advance; an empty item list
        // throws ArithmeticException from the modulo.
        var currentItem = viewModel.items[currentIndex % viewModel.items.size]
        binding.questionText.text = currentItem.question
        binding.answerText.text = StringDecoder.decode("", "") + currentItem.answer
        binding.explanationText.text = currentItem.explanation

        binding.actionButton.setOnClickListener {
            if (!answered) {
                showResult(StringDecoder.decode("", ""), currentItem.answer)
            } else {
                // Both icons are hidden so only the next result's icon appears.
                hideView(binding.correctIcon)
                hideView(binding.wrongIcon)
                answered = false
                currentIndex++
                currentItem = viewModel.items[currentIndex % viewModel.items.size]
                binding.questionText.text = currentItem.question
                binding.answerText.text = StringDecoder.decode("", "") + currentItem.answer
                binding.explanationText.text = currentItem.explanation
                binding.actionButton.text = StringDecoder.decode("", "")
                binding.actionButton.background = resources.getDrawable(R.drawable.bg_button_default)
                // Restores the reveal button that showResult hid, so it can only be tapped once
                // per item.
                showView(binding.revealButton)
            }
        }

        binding.revealButton.setOnClickListener {
            showResult(StringDecoder.decode("", ""), currentItem.answer)
        }
    }

    private fun showResult(userAnswer: String, correctAnswer: String) {
        answered = true
        // Kotlin == compares string contents, not references.
        val correct = userAnswer == correctAnswer
        showView(if (correct) binding.correctIcon else binding.wrongIcon)
        hideView(binding.revealButton)
        binding.userAnswerText.text = StringDecoder.decode("", "") + userAnswer
        binding.resultText.text = StringDecoder.decode(if (correct) "" else "", "")
        binding.actionButton.text = StringDecoder.decode("", "")
        binding.actionButton.background = resources.getDrawable(R.drawable.bg_button_answered)
    }
}
