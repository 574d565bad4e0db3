package com.app.mobile.ui.flop

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.flop.CounterViewModel
import app.flop.FlopAnimStatus
import app.flop.FlopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import testing.StartState

/** The card flop, on the page its manifest entry opens (nothing in the tree starts it). The cards' standby shake
 *  hands itself from card to card for ever, and Robolectric's looper runs frames until no animation is left, so
 *  the test holds the frames back and makes the moves the cards report (onIndexSelected, flipCard). */
@RunWith(RobolectricTestRunner::class)
class FlopActivityTest {

    private fun openPage(): FlopFragment {
        val app = StartState.attach()
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(FlopActivity::class.java, Intent(app, FlopActivity::class.java)).setup().get()
        return activity.supportFragmentManager.fragments.single { it is FlopFragment } as FlopFragment
    }

    @Test
    fun aFlipSpendsOneOfThirtyNoneAtZeroAndAFullTableIsDealtAgain() {
        val page = openPage()
        val cards = page.binding.recyclerView.adapter as FlopAdapter
        assertEquals(9, cards.items.size)
        assertEquals("30", page.binding.divider.text.toString())

        cards.items[0].flopped = true
        page.onIndexSelected(0)  // a flipped card: one flip spent, the reward dialog asked for
        assertEquals("29", page.binding.divider.text.toString())
        ViewModelProvider(page)[CounterViewModel::class.java].countFlow.value = 0
        page.onIndexSelected(1)
        assertEquals("0", page.binding.divider.text.toString())

        page.flipCard(0)  // after a reward, with the auto-flip on: the next card flips by itself
        assertEquals(FlopAnimStatus.FLOP, cards.items[1].flopAnimStatus)
        cards.items.forEach { it.flopped = true }
        page.flipCard(8)  // all flipped: a new deal
        assertEquals(9, cards.items.count { !it.flopped && it.flopAnimStatus == FlopAnimStatus.STILLNESS })
    }

    /** A tapped card flops; until its flop ends it takes no second tap. */
    @Test
    fun aCardInItsFlopTakesNoSecondTap() {
        val page = openPage()
        val list = page.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 900, 1200) }
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image)!!
        card.performClick()
        assertEquals(FlopAnimStatus.RUNNING, (list.adapter as FlopAdapter).items[0].flopAnimStatus)
        assertFalse(card.isEnabled)
    }
}
