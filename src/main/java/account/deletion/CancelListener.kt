/*
 * The cancel dialog calls this when its cancel button is tapped.
 */
package account.deletion

interface CancelListener {
    fun onCancel()
}
