/*
 * Holds the state of a crossword screen as state flows: a puzzle config, hint and undo counters, a
 * clue pair, candidate words and a block of ten progress cells. Counters and the current index are
 * read from and written to the preferences store under prefixed keys. loadPuzzle should run before
 * refreshBoard so the cells use the config's passTimes rather than the fallback of 5.
 */
package app.crossword

import IxveTor.BaseViewModel

import android.app.Application

import androidx.lifecycle.viewModelScope

import app.crossword.seed.DatabaseSeeder as ClueDatabase
import app.net2.ServerClock
import app.permission.truncateToHour
import app.settings.SettingsProvider as ToggleRegistry
import app.util.StringDecoder as Strings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CrosswordViewModel(application: Application) : BaseViewModel(application) {

    val puzzleConfig = MutableStateFlow<LevelTimes?>(null)
    val hintCount = MutableStateFlow(0)
    val undoCount = MutableStateFlow(0)
    val clueHint = MutableStateFlow<Pair<String, String>?>(null)
    val wordList = MutableStateFlow<MutableList<String>?>(null)
    val gridCells = MutableStateFlow<List<LevelProgress>?>(null)

    private val maxHints = 10
    private val maxUndos = 10
    private val hintKey = Strings.decode("", "")
    private val undoKey = Strings.decode("", "")
    private val indexKey = Strings.decode("", "")
    private val statsKey = Strings.decode("", "")
    
    /**
     * Read once when the view model is built, with 1 as the default; after that only advanceCell
     * changes it.
     */
    var currentIndex = ToggleRegistry.preferences()
        .getInt(indexKey, 1)
        private set

    private val refillDelay = 300
    private val puzzleCount = 2500

    fun loadPuzzle(crosswordConfig: LevelTimes) {
        puzzleConfig.value = crosswordConfig
        // The key starts with the server time passed through truncateToHour, so when that value
        // changes a new key is read and the count falls back to 10.
        hintCount.value = ToggleRegistry.preferences()
            .getInt(ServerClock.serverTimeMillis.truncateToHour().toString() + hintKey, maxHints)
        undoCount.value = ToggleRegistry.preferences()
            .getInt(ServerClock.serverTimeMillis.truncateToHour().toString() + undoKey, maxUndos)
    }

    fun refreshBoard() {
        viewModelScope.launch(Dispatchers.IO) {
            // Block of ten cells that contains the current index
            val end = ((currentIndex / 10 + (if (currentIndex % 10 == 0) 0 else 1)) * 10)
            val start = end - 9
            gridCells.value = (start..end).map {
                LevelProgress(
                    it,
                    if (it > currentIndex) CellState.UNANSWERED else if (it == currentIndex) CellState.CURRENT else CellState.ANSWERED,
                    it % (puzzleConfig.value?.passTimes ?: 5) == 0
                )
            }
            val hints = ClueDatabase.instance.idiomDao.findIdioms(currentIndex)
            // With no idiom found, the previous clue pair stays in place.
            if (hints.isNotEmpty()) {
                clueHint.value = Pair(hints[0].firstWord, hints[0].secondWord)
            }
            // Four distinct ids are drawn from 1 to 2500, and ids with no words are dropped, so
            // the list can hold fewer than four entries.
            wordList.value = (1..puzzleCount).shuffled().take(4)
                .map { ClueDatabase.instance.wordDao.findWords(it) }
                .filter { it.isNotEmpty() }
                .map { it[0] }.toMutableList()
        }
    }

    fun advanceCell() {
        // Each step uses one hint and saves both the hour-keyed count and the new index.
        currentIndex++
        hintCount.value--
        ToggleRegistry.preferences().putInt(ServerClock.serverTimeMillis.truncateToHour().toString() + hintKey, hintCount.value)
        ToggleRegistry.preferences().putInt(indexKey, currentIndex)
    }

    fun refillHints() {
        // Spends one undo to set hints back to 10, then saves both counters under the current time
        // prefix.
        undoCount.value--
        hintCount.value = maxHints
        ToggleRegistry.preferences().putInt(ServerClock.serverTimeMillis.truncateToHour().toString() + hintKey, hintCount.value)
        ToggleRegistry.preferences().putInt(ServerClock.serverTimeMillis.truncateToHour().toString() + undoKey, undoCount.value)
    }

}
