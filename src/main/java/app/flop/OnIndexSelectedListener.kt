/*
 * Callback that receives the index that was selected.
 */
package app.flop

interface OnIndexSelectedListener {
    fun onIndexSelected(index: Int)
}
