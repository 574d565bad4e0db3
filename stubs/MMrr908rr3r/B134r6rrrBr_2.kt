// Stands in for the tree-planting logging library that the app names MMrr908rr3r.B134r6rrrBr_2 (served
// under these names by no registry): the forest that app.logging.Logger plants its tree in, and the tree
// that prints each message to android.util.Log.
package MMrr908rr3r

import android.util.Log

object B134r6rrrBr_2 {
    /** The forest: every message goes to each planted tree. */
    object B114ee6eeeB {
        val trees = mutableListOf<B114ee6eeeB_2>()

        fun Bjjj802Bjj2(tree: B114ee6eeeB_2) {
            trees += tree
        }
    }

    /** The tree that prints to the Android log. */
    open class B114ee6eeeB_2 {
        open fun BB6657zzzzz(priority: Int, tag: String?, message: String, t: Throwable?) {
            Log.println(priority, tag, if (t == null) message else message + '\n' + Log.getStackTraceString(t))
        }
    }
}
