/*
 * Drives a word-puzzle screen made of a grid of letter choices, a word view and a footer row, all
 * redrawn from flows that the view model emits. setupViews wires the adapters and starts one
 * collector per flow before it asks the view model to load a level and refresh, so the first
 * emissions land in views that are already bound. A chosen letter comes back through onResult: a
 * match opens a reward dialog and advances the cell, and a mismatch plays the wrong-answer
 * animation and sound. The word view reports the end of its correct-answer animation through
 * onAnimEnd, which refreshes the board again. Both hint buttons share one listener, which requests
 * an ad and refills hints when the ad rewards the user.
 */
package com.jaldeto.puzzle.mobile.ui.crossword

import app.permission.setOrientationLocked
import ads.loader.AdLoadCallback
import ads.loader.AdSlotManager
import app.error.codes.BaseError
import ad.cache.AdEventListener
import ad.cache.AdPresenter
import ad.cache.NullChecks
import ads.action.EventReporter
import IxveTor.ActivityListener
import IxveTor.BaseBindingFragment
import IxveTor.ResultCallback
import com.app.mobile.ui.core.R as CoreR
import com.app.mobile.ui.core.TaskDialogs
import app.permission.AppGlobals
import app.permission.hideView
import app.permission.showView
import databinding.FragmentBinding
import app.util.StringDecoder
import ad.banner.DialogUtils
import app.crossword.CrosswordViewModel
import app.crossword.LevelTimes
import app.crossword.WordAdapter
import app.reward.dialog.RewardListener
import com.jaldeto.puzzle.mobile.ui.crossword.CrosswordWordView as CrosswordView
import app.crossword.seed.DatabaseSeeder
import media.RewardPlayer
import app.sound.SoundPlayer
import app.permission.ToastHelper.showToast

import android.animation.Animator
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registered as the grid adapter's click callback and as the word view's answer listener, so the
 * views call onResult and onAnimEnd rather than this class.
 */
class CrosswordFragment : BaseBindingFragment<FragmentBinding>(), ResultCallback<String>,
    CrosswordView.OnAnswerRightAnimEndListener {
    // 创建 ViewModel，Fragment 会自动管理其生命周期
    private val viewModel: CrosswordViewModel by viewModels()

    /**
     * Built on first access in setupViews, once the fragment is attached, because requireContext
     * throws before that; letter clicks return through onResult.
     */
    private val gridAdapter by lazy {
        WordAdapter(requireContext()).apply {
            clickCallback = this@CrosswordFragment
        }
    }
    private val footerAdapter by lazy {
        CrosswordCellAdapter(requireContext())
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBinding {
        return FragmentBinding.inflate(inflater, container, false)
    }

    override fun getScreenName(): String = StringDecoder.decode("", "")

    override fun setupViews() {
        // Runs on every setupViews call, before loadPuzzle reads the level below.
        DatabaseSeeder.populate(requireContext())
        binding.scoreText.typeface = Typeface.createFromAsset(
            requireContext().assets,
            StringDecoder.decode("", "")
        )
        binding.scoreText.paint.isFakeBoldText = true

        binding.gridRecycler.adapter = gridAdapter
        binding.footerRecycler.adapter = footerAdapter
        // Each end of the animation schedules a replay 1.5 seconds later, so the info button loops
        // with a pause; the pending replay is cancelled with lifecycleScope when the fragment is
        // destroyed.
        binding.infoButton.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                //延迟动画
                lifecycleScope.launch {
                    delay(1500)
                    binding.infoButton.playAnimation()
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}

        })
        binding.infoButton.playAnimation()
        binding.infoButton.setOnClickListener {
            showInfoDialog(it)
        }
        binding.wordView.setAnswerListener(this)
        // Each flow gets its own coroutine, so a collector that never completes does not hold back
        // the others.
        lifecycleScope.launchWhenCreated {
            viewModel.puzzleConfig.collect { config ->
                config?.let {
                    binding.scoreText.text = "${config.increaseTimes}"
                    binding.hintLabel.text = getString(R.string.stringFour, config.increaseTimes)
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.hintCount.collect { index ->
                binding.progressText.text = getString(R.string.stringTwo, index)
                // Only zero swaps the grid and word view for the completion banner and hint label,
                // and any other value restores the grid; the sound plays only while the fragment
                // is visible, so a hidden screen stays silent.
                if (index == 0) {
                    if (isVisible) {
                        soundPlayer.play(CoreR.raw.fillSound, 0)
                    }
                    binding.hintLabel.showView()
                    binding.completeBanner.showView()
                    binding.gridRecycler.hideView()
                    binding.wordView.hideView()
                } else {
                    binding.hintLabel.hideView()
                    binding.completeBanner.hideView()
                    binding.gridRecycler.showView()
                    binding.wordView.showView()
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            // The same undoCount value is read by the hint listener, which checks for zero.
            viewModel.undoCount.collect { index ->
                binding.timerText.text = getString(R.string.stringOne, index)
            }
        }
        lifecycleScope.launchWhenCreated {
            // A null pair skips the layout, but a pair with a null half throws
            // NullPointerException at the !! checks.
            viewModel.clueHint.collect { hints ->
                hints?.let {
                    //重新布局
                    binding.wordView.layoutWords(
                        hints.first!!,
                        hints.second!!
                    )
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.wordList.collect { words ->
                //加载词条
                if (words.isNullOrEmpty().not()) {
                    words!!.add(binding.wordView.crossLetter)
                    gridAdapter.updateItems(words.shuffled(), true)
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.gridCells.collect { cells ->
                if (!cells.isNullOrEmpty()) {
                    footerAdapter.updateItems(cells, true)
                }
            }
        }
        // Loads the level and then refreshes; the collectors above are already running, so their
        // results reach the views.
        viewModel.loadPuzzle(LevelTimes(20, 20, 10, 5))
        viewModel.refreshBoard()

        binding.hintLabel.setOnClickListener(hintClickListener)
        binding.hintButton.setOnClickListener(hintClickListener)
    }

    /**
     * Refreshing here instead of in onResult keeps the board unchanged until the word view
     * finishes its correct-answer animation.
     */
    override fun onAnimEnd() {
        viewModel.refreshBoard()
    }

    override fun onResult(t: String) {
        // Exact string equality with the word view's cross letter, so a letter in a different case
        // counts as wrong.
        if (t == binding.wordView.crossLetter) {
            //答对了
            // 埋点: 单词完成上报
            EventReporter.recordAndForward(
                StringDecoder.decode("", ""),
                params = mapOf(
                    StringDecoder.decode("", "") to viewModel.currentIndex
                )
            )


            // Either callback may fire; the answer is revealed only once
            var flag = false
            TaskDialogs.createPositionDialog(
                StringDecoder.decode("", ""),
            ).apply {
                setOnRewardListener(object : RewardListener {
                    override fun onReward() {
                        if (!flag) {
                            flag = true
                            this@CrosswordFragment.binding.wordView.showRightAnswer(t, lifecycleScope)
                        }
                    }
                })
                setOnDialogDismissListener(object : ActivityListener {
                    override fun onActivityReady(activity: FragmentActivity) {
                        if (!flag) {
                            flag = true
                            this@CrosswordFragment.binding.wordView.showRightAnswer(t, lifecycleScope)
                        }
                    }

                })
            }.show(childFragmentManager, StringDecoder.decode("", ""))

            // Runs right after show() rather than when the dialog closes, so the view model moves
            // on while the dialog is still open; the reveal uses the captured t, not the new cell.
            viewModel.advanceCell()
        } else {
            //答错了
            // 埋点: 错误上报
            EventReporter.recordAndForward(
                StringDecoder.decode("", "")
            )

            // On a wrong answer only the shake animation and sound run; no view-model state
            // changes.
            binding.wordView.startAnswerAnimation()
            SoundPlayer.play(CoreR.raw.wrongSound)
        }
    }

    private fun showInfoDialog(it: View) {
        TaskDialogs.createPositionDialog(
            StringDecoder.decode("", ""),
        ).run {
            DialogUtils.showDialog(
                "",
                "",
                childFragmentManager,
                "",
                "",
                this,
                childFragmentManager
            )
        }
    }

    /**
     * Created lazily; if nothing used it before onDestroy, the release call creates it first.
     */
    private val soundPlayer by lazy {
        RewardPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer.release()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        soundPlayer.pause()
    }

    /**
     * Unlocks the orientation each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().setOrientationLocked(false)
    }


    /**
     * One instance serves both hintLabel and hintButton, so both buttons behave the same.
     */
    private val hintClickListener by lazy {
        HintClickListener()
    }

    inner class HintClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventReporter.recordAndForward(
                StringDecoder.decode("", "")
            )

            // The toast does not return early; the ad request below runs whether or not any undo
            // count is left.
            if (viewModel.undoCount.value == 0) {
                //没有次数了
                showToast("", "", AppGlobals)
            }
            val hint =
                StringDecoder.decode("", "")
            showHintText(hint)
            val manager = AdSlotManager.getInstanceLazy()
            // Exactly one of onAdLoaded or onAdFailed is expected back, and both call
            // notifyHostSecond first.
            manager.requestAd(
                2000,
                callback = object :
                    AdLoadCallback {

                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        notifyHostSecond()
                        adFlyweight.showAd(
                            requireActivity(),
                            binding.adContainer,
                            object : AdEventListener {
                                override fun onAdShown() {
                                }

                                // A failure while showing an ad only shows a toast; no hints are
                                // refilled.
                                override fun onAdFailed(
                                    adError: BaseError
                                ) {
                                    //广告失败
                                    showToast("", "", AppGlobals)
                                }

                                override fun onAdClosed() {
                                }

                                // Only this callback refills hints, and refreshBoard runs after
                                // refillHints so the board is redrawn with the new counts.
                                override fun onDeviceRewarded(
                                    uuid: String,
                                    slotId: Int,
                                    platformId: Int,
                                    adId: String,
                                    price: Long,
                                    adActivityTime: Long,
                                    requestId: String
                                ) {
                                    NullChecks.checkNonNullStrings(
                                        "",
                                        "",
                                        uuid,
                                        "",
                                        "",
                                        adId,
                                        "",
                                        "",
                                        requestId
                                    )
                                    showToast("", "", AppGlobals)
                                    viewModel.refillHints()
                                    viewModel.refreshBoard()
                                }
                            })
                    }


                    // If the ad fails to load, the user sees only a toast and the hint count stays
                    // the same.
                    override fun onAdFailed() {
                        notifyHostSecond()
                        //广告失败
                        showToast("", "", AppGlobals)
                    }
                }, scope = lifecycleScope
            )
        }
    }
}
