/*
 * A single-method callback that receives a Boolean through onFirstChanged.
 */
package GartaNix

interface FirstChangeListener {
    fun onFirstChanged(isFirst: Boolean)
}
