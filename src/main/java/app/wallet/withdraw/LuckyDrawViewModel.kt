/*
 * Runs a nine-cell lucky-draw grid. The prizes and the highlighted cell index are kept as state
 * flows, and startDraw animates the highlight around the border cells in slotOrder so that it
 * stops on the cell matching a requested cash amount. When the animation ends, the caller's
 * callback gets onFinished.
 */
package app.wallet.withdraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Application
import android.view.animation.AccelerateDecelerateInterpolator
import app.dialog.ActionCallback
import IxveTor.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class LuckyDrawViewModel(application: Application) : BaseViewModel(application) {
    // Prizes of the nine grid cells, indexed row by row
    val prizes = MutableStateFlow<List<CashPrize>>(mutableListOf())
    // Grid index of the highlighted cell, -1 while none is highlighted
    val currentSlot = MutableStateFlow(-1)

    // Border cells in clockwise order; the centre cell (4) is never highlighted
    val slotOrder: List<Int> = listOf(0, 1, 2, 5, 8, 7, 6, 3)

    init {
        // The centre cell is the only disabled prize, and it is not in slotOrder, so the highlight
        // never reaches it.
        prizes.value = mutableListOf(
            CashPrize(cashNum = 2000, enable = true),
            CashPrize(cashNum = 100, enable = true),
            CashPrize(cashNum = 0, enable = true),
            CashPrize(cashNum = 30, enable = true),
            CashPrize(cashNum = 0, enable = false),
            CashPrize(cashNum = 200, enable = true),
            CashPrize(cashNum = 300, enable = true),
            CashPrize(cashNum = 1000, enable = true),
            CashPrize(cashNum = 0, enable = true),
        )
    }


    fun startDraw(endCashNum: Int, luckyDrawCallback: ActionCallback) {
        val targetExactIndex: Int =
            if (endCashNum != 0) {
                // The first matching amount wins, so 200 gives grid index 5; an amount that is not
                // in the grid gives -1.
                prizes.value.indexOfFirst { it.getCashNumber() == endCashNum }
            } else {
                // Zero-cash cells on the border
                listOf(2, 8).random()
            }

        val startPosition = slotOrder.indexOf(targetExactIndex)

        val totalLoops = 4
        // Four full laps plus the target's offset along the border: for 200 the offset is 4, so
        // 8*4+4 = 36 steps, and 36 % 8 = 4 picks slotOrder[4] = 5.
        val totalSteps = slotOrder.size * totalLoops + startPosition

        val animator = ValueAnimator.ofInt(totalSteps)
        animator.addUpdateListener {
            val step = it.animatedValue as Int
            currentSlot.value = slotOrder[step % slotOrder.size]
        }
        // The highlight speeds up and then slows down over the 4000 ms run before it stops.
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 4000
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The caller is told once the highlight has settled on the target cell.
                luckyDrawCallback.onFinished()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.start()
    }




    fun resetDraw(endCashNum: Int) {

    }
}
