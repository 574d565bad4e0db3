package app.logging

import MMrr908rr3r.B134r6rrrBr_2
import android.os.Environment
import app.util.StringDecoder as Strings

object Logger {
    private var tree: FilteredTree? = null

    class Builder {
        var printable = false
        var writeable = false
        var dataPath = Environment.getDataDirectory().getAbsolutePath() + Strings.decode(
            "",
            ""
        )
        var cachePath = Environment.getDataDirectory().getAbsolutePath() + Strings.decode(
            "",
            ""
        )
        var prefix = ""
        var suffix = ""
    }

    fun initialize(builder: Builder) {
        tree = FilteredTree(builder.printable, builder.writeable)
        B134r6rrrBr_2.B114ee6eeeB.Bjjj802Bjj2(tree!!)
    }

    fun setPrintable(printable: Boolean) {
        tree?.let {
            it.printable = printable
        }
    }

    fun setWriteable(writeable: Boolean) {
        tree?.let {
            it.writeable = writeable
        }
    }
}
