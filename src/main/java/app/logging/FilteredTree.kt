/*
 * Timber debug tree that forwards log calls to DebugTree output only while printable is true.
 */
package app.logging

import timber.log.Timber

class FilteredTree(var printable: Boolean, var writeable: Boolean) : Timber.DebugTree() {
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // Checked on every call, so toggling the flag takes effect immediately.
        if (printable) {
            super.log(priority, tag, message, t)
        }
    }

    // Intentionally does nothing.
    fun write(priority: Int, tag: String?, message: String?, t: Throwable?) {
    }
}
