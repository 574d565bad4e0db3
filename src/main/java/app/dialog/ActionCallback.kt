/*
 * Declares a callback interface with one no-argument, no-result method, onFinished.
 */
package app.dialog

interface ActionCallback {
    fun onFinished()
}
