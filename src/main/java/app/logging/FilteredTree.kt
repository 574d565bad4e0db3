package app.logging

import MMrr908rr3r.B134r6rrrBr_2

class FilteredTree(var printable: Boolean, var writeable: Boolean) : B134r6rrrBr_2.B114ee6eeeB_2() {
    override fun BB6657zzzzz(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        if (printable) {
            super.BB6657zzzzz(priority, tag, message, t)
        }
    }

    // Intentionally does nothing.
    fun write(priority: Int, tag: String?, message: String?, t: Throwable?) {
    }
}
