/*
 * Routes app logging through Timber: initialize plants a FilteredTree built from a Builder, and
 * the setters change that tree's flags afterwards. Tagged maps its many method names onto debug,
 * info, warn and error priorities, and all of them end in the private write. The object's
 * shortcuts delegate to a shared untagged Tagged, and each factory name returns a new Tagged.
 */
package app.logging

import android.os.Environment
import android.util.Log
import app.util.StringDecoder as Strings
import timber.log.Timber

object Logger {
    /**
     * Holds the most recently planted tree. It stays null until initialize runs, so setPrintable
     * and setWriteable do nothing before then.
     */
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
        // Each call plants another tree without removing earlier ones, and only the newest can be
        // reached through the setters.
        tree = FilteredTree(builder.printable, builder.writeable)
        Timber.Forest.plant(tree!!)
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

    /** Messages under one tag. */
    class Tagged(private val tag: String?) {
        fun log(message: String) = write(Log.DEBUG, tag, message)
        fun logLine(message: String) = log(message)
        /**
         * Formats only when arguments are given, so d("50%") logs as written while d("%d ms", 5)
         * logs "5 ms".
         */
        fun d(message: String, vararg args: Any?) = log(if (args.isEmpty()) message else message.format(*args))
        fun debug(message: String) = log(message)
        fun onBidWin(message: String) = log(message)
        fun write(message: String) = log(message)
        fun i(message: String) = write(Log.INFO, tag, message)
        fun info(message: String) = i(message)
        fun message(message: String) = i(message)
        fun warn(message: String) = write(Log.WARN, tag, message)
        fun e(message: String) = write(Log.ERROR, tag, message)
        fun error(message: String) = e(message)
        /**
         * A throwable whose message is null is logged with an empty message, and the throwable
         * itself is still passed along.
         */
        fun error(t: Throwable) = error(t.message.orEmpty(), t)
        fun error(message: String, t: Throwable) = write(Log.ERROR, tag, message, t)
    }

    /**
     * Shared receiver for the object's tag-free shortcuts. Its calls reach write with a null tag.
     */
    private val untagged = Tagged(null)
    /**
     * Each of these returns the Logger object itself, while debug below returns the untagged
     * writer instead.
     */
    val instance get() = this
    val Default get() = this
    val Logger get() = this
    val Companion get() = this
    val main get() = this
    val debug get() = untagged

    fun tag(tag: String) = Tagged(tag)
    fun withTag(tag: String) = Tagged(tag)
    @JvmStatic fun forTag(tag: String) = Tagged(tag)
    fun tagged(tag: String) = Tagged(tag)
    @JvmStatic fun getLogger(tag: String) = Tagged(tag)
    @JvmStatic fun get(tag: String) = Tagged(tag)
    fun writerFor(tag: String) = Tagged(tag)
    fun writer(tag: String) = Tagged(tag)
    fun getWriter(tag: String) = Tagged(tag)

    @JvmStatic fun log(message: String) = untagged.log(message)
    fun d(message: String) = untagged.log(message)
    fun report(message: String) = untagged.log(message)
    fun report(t: Throwable) = untagged.error(t)
    fun debug(message: String) = untagged.log(message)
    fun logd(message: String) = untagged.log(message)
    fun print(message: String) = untagged.log(message)
    fun show(message: String) = untagged.log(message)
    fun simple(message: String) = untagged.log(message)
    fun info(message: String) = untagged.info(message)
    fun warn(message: String) = untagged.warn(message)
    fun logWarning(message: String) = untagged.warn(message)
    fun error(message: String) = untagged.error(message)
    fun error(message: String, t: Throwable) = untagged.error(message, t)
    fun logException(t: Throwable) = untagged.error(t)
    /**
     * Unlike the other error overloads, this one skips Tagged and goes straight to write with the
     * given tag.
     */
    fun error(tag: String, message: String, t: Throwable) = write(Log.ERROR, tag, message, t)
    fun logError(message: String) = untagged.error(message)
    fun logError(t: Throwable) = untagged.error(t)

    /**
     * Timber.tag applies only to the next log call, so the tag and the log call must stay together
     * in one expression.
     */
    private fun write(priority: Int, tag: String?, message: String, t: Throwable? = null) =
        (if (tag == null) Timber.Forest else Timber.tag(tag)).log(priority, t, message)
}
