package app.quiz

import android.content.Intent
import android.view.View
import app.util.StringDecoder
import com.app.mobile.ui.core.FragmentHostActivity
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StartState

/** The flashcards, opened (as nothing in the tree opens them) by their host with the fragment's class name.
 *  Every card's text is hidden (so each answer matches), and the moves show in which views are up. */
@RunWith(RobolectricTestRunner::class)
class QuizFragment2Test {

    @Test
    fun revealShowsTheResultAndNextBringsTheNextCardBack() {
        val intent = Intent(StartState.attach(), FragmentHostActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), QuizFragment2::class.java.name)
        val activity = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        val view = activity.supportFragmentManager.fragments.single { it is QuizFragment2 }.requireView()
        fun v(id: Int) = view.findViewById<View>(id)!!
        fun up(id: Int) = v(id).visibility == View.VISIBLE
        fun state() = listOf(up(R.id.correctIcon), up(R.id.wrongIcon), up(R.id.revealButton))

        v(R.id.revealButton).performClick()
        assertEquals(listOf(true, false, false), state())
        v(R.id.actionButton).performClick()
        assertEquals(listOf(false, false, true), state())
        v(R.id.actionButton).performClick()  // answering without the reveal
        assertEquals(listOf(true, false, false), state())
    }
}
