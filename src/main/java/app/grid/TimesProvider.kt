/*
 * Declares one lookup that maps an integer index to an integer count.
 */
package app.grid

interface TimesProvider {
    fun getTimesAt(index: Int): Int
}
