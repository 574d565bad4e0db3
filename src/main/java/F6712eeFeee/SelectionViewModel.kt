/*
 * Holds 38 decoded labels and a seven-entry list of days, each exposed through a state flow.
 * syncSelection rebuilds the day list off the main thread: it marks the days reported by
 * CheckInManager's streak with state 2, marks the current day with state 1, and then publishes the
 * result. Days that are not marked keep the state they had in the flow's current value.
 */
package F6712eeFeee

import IxveTor.BaseViewModel
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.util.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SelectionViewModel(application: Application) : BaseViewModel(application) {

    private val labels by lazy {
        listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    /**
     * Reading labels here forces the lazy list to be built when the view model is constructed.
     */
    val labelsFlow = MutableStateFlow(labels)

    /**
     * Every day starts at state 0, and its first field runs from 1 to 7, matching its list index
     * plus one.
     */
    private val items = listOf(
        Day(1, StringDecoder.decode("", ""), 0),
        Day(2, StringDecoder.decode("", ""), 0),
        Day(3, StringDecoder.decode("", ""), 0),
        Day(4, StringDecoder.decode("", ""), 0),
        Day(5, StringDecoder.decode("", ""), 0),
        Day(6, StringDecoder.decode("", ""), 0),
        Day(7, StringDecoder.decode("", ""), 0)
    )

    val itemsFlow = MutableStateFlow(items)

    fun syncSelection() {
        viewModelScope.launch(Dispatchers.IO) {
            // The marking is done on copies, so the list the flow currently holds is never changed
            // in place before the new value is assigned.
            val items = itemsFlow.value.map { it.copy() }
            val streakDigits = CheckInManager.streakDigits()
            if (streakDigits.isNotEmpty()) {
                for (dayNumber in streakDigits) {
                    // Each streak digit must be between 1 and 7, because it is used as a one-based
                    // index into the seven items.
                    items[dayNumber - 1].state = 2
                }
            }

            // For example, 0 days since check-in gives diff 1, which marks the first day, while 7
            // days gives diff 8, which marks no day.
            val diff = CheckInManager.daysSinceCheckIn() + 1
            if (diff in 1..7) {
                // A day already marked with state 2 by the streak is not lowered to state 1.
                if (!streakDigits.contains(diff)) {
                    items[diff - 1].state = 1
                }
            }
            itemsFlow.value = items
        }
    }
}
