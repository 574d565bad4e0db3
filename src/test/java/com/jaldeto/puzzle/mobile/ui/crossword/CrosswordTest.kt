package com.jaldeto.puzzle.mobile.ui.crossword

import android.content.Intent
import app.crossword.CellState.ANSWERED
import app.crossword.CellState.CURRENT
import app.crossword.CellState.UNANSWERED
import app.crossword.CrosswordViewModel
import app.crossword.LevelProgress
import app.crossword.LevelTimes
import app.util.StringDecoder
import com.app.mobile.ui.core.FragmentHostActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class CrosswordTest {

    // Nothing in the tree opens the page; its host does, with the fragment's class name. It stops at once:
    // DatabaseSeeder.populate names both Room databases by hidden strings, and Room refuses an empty name.
    @Test
    fun thePageStopsAtTheHiddenDatabaseName() {
        val app = StartState.attach()
        val intent = Intent(app, FragmentHostActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), CrosswordFragment::class.java.name)
        val e = assertThrows(IllegalArgumentException::class.java) { Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup() }
        assertEquals(true, e.message!!.contains("empty name"))
    }

    @Test
    fun tenPlaysThenARefillAndTheLevelStripWithAPrizeEveryFifth() {
        val vm = CrosswordViewModel(StartState.attach())
        vm.loadPuzzle(LevelTimes(20, 20, 10, 5))
        assertEquals(10 to 10, vm.hintCount.value to vm.undoCount.value)
        repeat(10) { vm.advanceCell() }
        assertEquals(0, vm.hintCount.value)
        vm.refillHints()
        assertEquals(10 to 9, vm.hintCount.value to vm.undoCount.value)
        vm.advanceCell()
        assertEquals(12, vm.currentIndex)
        assertEquals(12, CrosswordViewModel(StartState.attach()).currentIndex)
        vm.refreshBoard()  // the strip comes first; the idiom and word lookups then stop at the databases
        val strip = runBlocking { withTimeout(5000) { vm.gridCells.first { it != null }!! } }
        assertEquals((11..20).toList(), strip.map { it.levelInt })
        assertEquals(listOf(ANSWERED, CURRENT) + List(8) { UNANSWERED }, strip.map { it.levelStatus })
        assertEquals(listOf(15, 20), strip.filter(LevelProgress::reward).map { it.levelInt })
    }

    // The colour of every cell is hidden (Color.parseColor("") throws at its first character), so a level lays out no cell; the shared
    // character is found first
    @Test
    fun twoIdiomsCrossAtTheirSharedCharacter() {
        val view = CrosswordWordView(StartState.attach())
        assertThrows(StringIndexOutOfBoundsException::class.java) { view.layoutWords("一心一意", "一马当先") }
        assertEquals("一", view.crossLetter)
    }
}
