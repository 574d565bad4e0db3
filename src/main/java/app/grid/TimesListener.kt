/*
 * Declares one callback that takes a needTimes count and returns nothing.
 */
package app.grid

interface TimesListener {
    fun onTimesChanged(needTimes: Int)
}
