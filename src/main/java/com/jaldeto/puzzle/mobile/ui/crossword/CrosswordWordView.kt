/*
 * Lays out two words as a cross on a square grid of four-by-four cells, with their first shared
 * letter in one highlighted cell. layoutWords builds the child TextViews and records crossIndex
 * and crossPosition; onMeasure and onLayout then place every child by those two indices.
 * showRightAnswer and startAnswerAnimation later find cells by id, so layoutWords must run first.
 * Letter cells get ids resolved at runtime with getIdentifier from a decoded name plus an index,
 * and the cross cell uses the fixed id R.id.cross_cell.
 */
package com.jaldeto.puzzle.mobile.ui.crossword

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.TextView
import app.logging.Logger as Analytics2
import app.animation.ShakeAnimations
import app.util.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CrosswordWordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Callback fired by showRightAnswer after a delay meant to cover the ring animation.
     */
    interface OnAnswerRightAnimEndListener {
        fun onAnimEnd()
    }

    /**
     * Only one listener is held, and each set call replaces it; while it is null, the end callback
     * is skipped.
     */
    private var answerListener: OnAnswerRightAnimEndListener? = null

    fun setOnAnswerRightAnimEndListener(onAnswerRightAnimEndListener: OnAnswerRightAnimEndListener) {
        answerListener = onAnswerRightAnimEndListener
    }

    fun setAnswerListener(listener: OnAnswerRightAnimEndListener) = setOnAnswerRightAnimEndListener(listener)

    /**
     * The view is measured here with EXACTLY cellSize in both directions because this group's
     * onMeasure never measures its children, and onLayout relies on the cell size alone.
     */
    fun createLetterView(text: String): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER

            this.text = text
            setIncludeFontPadding(false)
            setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(com.jaldeto.puzzle.mobile.ui.core.R.dimen.letter_text_size)
            )

            setBackground(resources.getDrawable(R.drawable.bg_letter_cell, null))
            clipToPadding = false
            clipChildren = false
            gravity = Gravity.CENTER

            measure(
                MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Like createLetterView, but with no text and a LoadingBarDrawable background that starts at
     * once; layoutWords uses it for the cross cell, and showRightAnswer later swaps its background
     * and fills in the text.
     */
    fun createHighlightView(): TextView {
        return TextView(context).apply {
            val loadingDrawable = LoadingBarDrawable(context)
            background = loadingDrawable
            loadingDrawable.start()
            setIncludeFontPadding(false)
            setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            clipToPadding = false
            clipChildren = false
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(com.jaldeto.puzzle.mobile.ui.core.R.dimen.letter_text_size)
            )
            gravity = Gravity.CENTER
            measure(
                MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellSize.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Both sizes are read from dimension resources in pixels on every access, not cached.
     */
    val gapSize: Float
        get() = resources.getDimension(com.jaldeto.puzzle.mobile.ui.core.R.dimen.letter_cell_gap)

    val cellSize: Float
        get() = resources.getDimension(com.jaldeto.puzzle.mobile.ui.core.R.dimen.letter_cell_size)

    /**
     * Index in word1 of the shared letter, used as the cross column; -1 means no shared letter was
     * found.
     */
    private var crossIndex = -1
    /**
     * Index in word0 of the shared letter, used as the cross row; -1 also means no cross.
     */
    private var crossPosition = -1
    /**
     * layoutWords never clears this, so it keeps the previous letter when a new pair shares none.
     */
    var crossLetter = ""
        private set

    // Lights up the cells ring by ring outward from the cross cell, then notifies the listener.
    fun showRightAnswer(answer: String, scope: CoroutineScope) {
        // The !! throws if layoutWords found no shared letter, because then no view has this id.
        val crossView = findViewById<TextView>(R.id.cross_cell)!!
        crossView.setBackground(resources.getDrawable(R.drawable.bg_letter_right, null))
        crossView.setText(answer)

        // maxI is the larger distance from the cross to either end of a four-cell line, which is
        // the number of rings after the centre. For example, crossIndex 1 and crossPosition 0 give
        // [1, 2, 0, 3], so maxI is 3; with indices in 0..3 it is at least 2.
        val maxI = listOf(
            crossIndex - 0,
            kotlin.math.abs(crossIndex - 3),
            crossPosition - 0,
            kotlin.math.abs(crossPosition - 3)
        ).sortedDescending()[0]

        // Ring i collects the cells i steps from the cross in each direction along both lines, so
        // they all animate together.
        scope.launch {
            for (i in 0..maxI) {
                val viewList = mutableListOf<View>()
                if (i == 0) {
                    findViewById<View>(R.id.cross_cell)!!.also {
                        viewList.add(it)
                    }
                } else {
                    // Indices such as -1 or 4 fall outside the word, and when no view matches they
                    // are skipped by the null checks below.
                    resources.getIdentifier(
                        StringDecoder.decode("", "") + (crossPosition - i),
                        StringDecoder.decode("", ""),
                        context.packageName
                    ).let {
                        findViewById<View>(it).apply {
                            if (this != null) {
                                viewList.add(this)
                            }
                        }
                    }

                    resources.getIdentifier(
                        StringDecoder.decode("", "") + (crossPosition + i),
                        StringDecoder.decode("", ""),
                        context.packageName
                    ).let {
                        findViewById<View>(it).apply {
                            if (this != null) {
                                viewList.add(this)
                            }
                        }
                    }

                    resources.getIdentifier(
                        StringDecoder.decode("", "") + (crossIndex - i),
                        StringDecoder.decode("", ""),
                        context.packageName
                    ).let {
                        findViewById<View>(it).apply {
                            if (this != null) {
                                viewList.add(this)
                            }
                        }
                    }

                    resources.getIdentifier(
                        StringDecoder.decode("", "") + (crossIndex + i),
                        StringDecoder.decode("", ""),
                        context.packageName
                    ).let {
                        findViewById<View>(it).apply {
                            if (this != null) {
                                viewList.add(this)
                            }
                        }
                    }
                }

                viewList.forEach {
                    it.setBackground(resources.getDrawable(R.drawable.bg_letter_right, null))
                    // Each cell scales 1 → 1.2 → 1 over 300 ms with a bounce; the animators run on
                    // their own, so the loop does not wait for them.
                    ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                        duration = 300L
                        interpolator = BounceInterpolator()
                        addUpdateListener { animation ->
                            it.scaleX = animation.animatedValue as Float
                            it.scaleY = animation.animatedValue as Float
                        }
                        start()
                    }
                }

                // This 150 ms pause between rings creates the outward ripple.
                delay(150)
            }

            // The nested launch starts after the loop ends. With maxI 3, the four rings take 600
            // ms, and this adds 300 × 2 = 600 ms, so the listener fires about 1200 ms after the
            // start.
            scope.launch {
                delay(300L * (maxI - 1))
                answerListener?.onAnimEnd()
            }
        }
    }

    /**
     * The !! has the same requirement as in showRightAnswer: a cross cell must exist.
     */
    fun startAnswerAnimation() {
        val answerView = findViewById<View>(R.id.cross_cell)!!
        ShakeAnimations.shakeHorizontal(answerView).start()
    }

    // Lays out both words, sharing their first common letter in the cross cell.
    fun layoutWords(word0: String, word1: String) {
        // Clears the old children and indices so a new word pair starts from an empty grid.
        removeAllViews()
        crossIndex = -1
        crossPosition = -1
        var hasCross = false

        // The outer loop takes the first i in word0 that has any match in word1, together with the
        // first matching j. crossIndex < 0 stops the search for later i, and hasCross stops later
        // j at the same i from overwriting the match. For example, "CAT" and "ACE" match at i 0
        // and j 1.
        for (i in word0.indices) {
            if (crossIndex < 0) {
                for (j in word1.indices) {
                    if (word0[i] == word1[j] && !hasCross) {
                        crossLetter = word0[i].toString()
                        crossIndex = j
                        crossPosition = i

                        val crossView = createHighlightView()
                        crossView.id = R.id.cross_cell

                        Analytics2.Logger.log(
                            StringDecoder.decode(
                                "",
                                ""
                            ) + word0[i] + StringDecoder.decode("", "") + crossIndex + StringDecoder.decode("", "") + crossPosition
                        )
                        addView(crossView)

                        // If the match comes at a later i, all of word1's letters were already
                        // created while i == 0, so the letter at j is removed here in favour of
                        // the cross cell.
                        val replacedView =
                            findViewById<View>(resources.getIdentifier(StringDecoder.decode("", "") + j, StringDecoder.decode("", ""), context.packageName))
                        removeView(replacedView)
                        hasCross = true
                    } else if (i == 0) {
                        val letterView = createLetterView(word1[j].toString())
                        letterView.id =
                            resources.getIdentifier(StringDecoder.decode("", "") + j, StringDecoder.decode("", ""), context.packageName)
                        addView(letterView)
                        Analytics2.Logger.log(StringDecoder.decode("", "") + word1[j])
                    }
                }
            }

            // word0's letter at the cross position is skipped because the cross cell already
            // stands for it.
            if (crossPosition != i) {
                val letterView = createLetterView(word0[i].toString())
                letterView.id =
                    resources.getIdentifier(StringDecoder.decode("", "") + i, StringDecoder.decode("", ""), context.packageName)
                addView(letterView)
                Analytics2.Logger.log(StringDecoder.decode("", "") + word0[i])
            }
        }

        // The new children need a layout pass to get their grid positions.
        requestLayout()
    }

    /**
     * Each cell goes to column × (cellSize + gapSize) and row × (cellSize + gapSize). For example,
     * with a cell of 40 px, a gap of 4 px and crossIndex 2, the column's x is 88.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0..3) {
            findViewById<View>(
                resources.getIdentifier(
                    StringDecoder.decode("", "") + i,
                    StringDecoder.decode("", ""),
                    context.packageName
                )
            )?.also {
                val x = (cellSize + gapSize) * i
                val y = (cellSize + gapSize) * crossPosition
                it.layout(x.toInt(), y.toInt(), (x + cellSize).toInt(), (y + cellSize).toInt())
            }
        }
        for (i in 0..3) {
            findViewById<View>(
                resources.getIdentifier(
                    StringDecoder.decode("", "") + i,
                    StringDecoder.decode("", ""),
                    context.packageName
                )
            )?.also {
                val x = (cellSize + gapSize) * crossIndex
                val y = (cellSize + gapSize) * i
                it.layout(x.toInt(), y.toInt(), (x + cellSize).toInt(), (y + cellSize).toInt())
            }
        }

        // The cross cell is placed last, at (crossIndex, crossPosition), where the two lines meet.
        findViewById<View>(R.id.cross_cell)?.also {
            val x = (cellSize + gapSize) * crossIndex
            val y = (cellSize + gapSize) * crossPosition
            it.layout(x.toInt(), y.toInt(), (x + cellSize).toInt(), (y + cellSize).toInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size ignores the measure specs and always fits four cells and three gaps: a cell of
        // 40 px and a gap of 4 px give 172 × 172.
        val width = (cellSize * 4 + gapSize * 3).toInt()
        val height = width
        setMeasuredDimension(width, height)
    }
}
