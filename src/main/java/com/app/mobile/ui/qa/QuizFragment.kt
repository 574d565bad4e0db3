/*
 * Runs a two-button quiz screen backed by QaViewModel: setupViews opens the question database,
 * starts collectors for the pass-count hint and the current question, then configures and loads
 * results. Each question puts its correct answer on one button, marked by a tag, and the wrong
 * answer on the other. onClick compares a tapped button's tag with the decoded marker. A match
 * opens a reward dialog whose reward or dismissal advances the view model's count once, while a
 * mismatch shakes the button and plays a click sound. A lazily created RewardPlayer follows the
 * fragment's pause and destroy callbacks.
 */
package com.app.mobile.ui.qa

import ad.banner.DialogUtils
import ads.action.EventReporter as Analytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.animation.ShakeAnimations
import IxveTor.ActivityListener
import IxveTor.BaseBindingFragment
import app.qa.PassTimesConfig
import app.qa.QaViewModel
import app.qa.db.QaDatabaseSource
import app.sound.SoundPlayer
import media.RewardPlayer
import app.reward.dialog.RewardListener
import app.util.StringDecoder as Strings
import com.app.mobile.ui.core.TaskDialogs
import qa.QaBinding

class QuizFragment : BaseBindingFragment<QaBinding>(), View.OnClickListener {
    private val viewModel by viewModels<QaViewModel>()
    /**
     * Created on first access, so the pause or destroy callback may be the first to build it.
     */
    private val helper by lazy { RewardPlayer() }

    override fun getScreenName(): String {
        return Strings.decode("", "")
    }

    override fun setupViews() {
        QaDatabaseSource.initialize(requireContext())

        // Collection is tied to the fragment's lifecycle, so each new pass count rewrites the hint
        // until the fragment is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.passTimesState.collect {
                binding.qaHintText.text = getString(R.string.qa_pass_times, it)
            }
        }

        binding.answerButton0.setOnClickListener(this)
        binding.answerButton1.setOnClickListener(this)

        lifecycleScope.launchWhenCreated {
            viewModel.resultState.collect {
                // A null result leaves the question and both buttons as they were.
                if (it != null) {

                    binding.questionText.text = it.question
                    // The correct answer goes on a randomly chosen button
                    if ((1..2).random() == 1) {
                        // A roll of 1 puts the correct answer on button 0 and the wrong one on
                        // button 1, and a roll of 2 swaps them.
                        with(binding.answerButton0) {
                            styleCorrectButton(this, it.answerCorrect)
                        }

                        with(binding.answerButton1) {
                            styleWrongButton(this, it.answerIncorrect)
                        }
                    } else {
                        with(binding.answerButton1) {
                            styleCorrectButton(this, it.answerCorrect)
                        }

                        with(binding.answerButton0) {
                            styleWrongButton(this, it.answerIncorrect)
                        }
                    }
                }
            }
        }

        // The config, with a pass count of five, is set before loadResults is called.
        viewModel.setQaConfig(PassTimesConfig(passTimes = 5))
        viewModel.loadResults()
    }

    private fun styleCorrectButton(button: Button, text: String) {
        button.setBackgroundResource(R.drawable.bg_answer)
        button.text = text
        // onClick compares the tag with this same decode call to recognise the correct button.
        button.tag = Strings.decode("", "")
    }

    private fun styleWrongButton(button: Button, text: String) {
        button.setBackgroundResource(R.drawable.bg_answer)
        button.text = text
        button.tag = ""
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): QaBinding {
        return QaBinding.inflate(inflater, container, false)
    }

    override fun onClick(view: View) {
        // The event logged on a match carries the view model's current count as its parameter.
        if (view.tag == Strings.decode("", "")) {
            Analytics.logEvent(Strings.decode("", ""), params = mapOf(Strings.decode("", "") to viewModel.count))
            view.setBackgroundResource(R.drawable.bg_answer_correct)
            // Shared by both listeners, so the count rises once even if the reward fires and the
            // dialog is then dismissed.
            var isRewarded = false

            val dialog = TaskDialogs.createPositionDialog(Strings.decode("", ""))
            dialog.onRewardListener = RewardListener {
                if (!isRewarded) {
                    isRewarded = true
                    viewModel.increaseCount()
                }
            }
            // Dismissing without a reward still advances the count, unless the reward listener has
            // already done so.
            dialog.onDialogDismissListener = ActivityListener {
                if (!isRewarded) {
                    isRewarded = true
                    viewModel.increaseCount()
                }
            }
            val manager = childFragmentManager
            DialogUtils.show("", "", manager, "", "", dialog, manager)
        } else {
            // A wrong tap logs an event without parameters and does not touch the count.
            Analytics.logEvent(Strings.decode("", ""))
            ShakeAnimations.shakeHorizontal(view).start()
            SoundPlayer.playResource(com.app.mobile.ui.core.R.raw.click_sound)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the fragment is destroyed, whereas onPause only pauses it.
        helper.release()
    }

    override fun onPause() {
        super.onPause()
        helper.pause()
    }
}
