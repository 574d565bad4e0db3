/*
 * Keeps a counter that persists in settings, and exposes it, a pass-times config and the first
 * stored answer for the counter as state flows. init reads the counter; increaseCount saves the
 * new value, publishes it and reloads answers; loadResults queries the database on the IO
 * dispatcher.
 */
package app.qa

import android.app.Application
import androidx.lifecycle.viewModelScope
import IxveTor.BaseViewModel
import app.qa.db.QaDatabaseSource
import app.qa.db.QuestionAnswer
import app.settings.SettingsProvider
import app.util.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class QaViewModel(application: Application) : BaseViewModel(application) {

    private val requestCode = 472

    val qaConfigState = MutableStateFlow<PassTimesConfig?>(null)
    val passTimesState = MutableStateFlow(0)

    var count = 1
        private set
    val resultState = MutableStateFlow<QuestionAnswer?>(null)
    private val storageKey = StringDecoder.decode("", "")

    init {
        // Falls back to 1 when settings hold no value.
        count = SettingsProvider.getInstance().getInt(storageKey, 1)
    }

    fun setQaConfig(qaConfig: PassTimesConfig) {
        qaConfigState.value = qaConfig
        // Publishes the current counter, not qaConfig.passTimes.
        passTimesState.value = count
    }

    fun loadResults() {
        viewModelScope.launch(Dispatchers.IO) {
            val results = QaDatabaseSource.getDao().getAnswers(count)
            // An empty result leaves the previous answer in resultState.
            if (results.isNotEmpty())
                resultState.value = results[0]
        }
    }

    fun increaseCount() {
        count = count.plus(1)
        SettingsProvider.getInstance().putInt(storageKey, count)
        passTimesState.value = count
        loadResults()
    }
}
