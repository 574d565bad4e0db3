/*
 * Checks that an activity and a container are non-null, building each parameter name from two
 * strings through StringDecoder.decode.
 */
package ads.baidu.bridge

import app.util.StringDecoder as Strings
import kotlin.jvm.internal.Intrinsics

/** Null checks of showAd2's activity and container, named by the hidden parameter names */
object ViewArgChecker {
    @JvmStatic
    fun checkViewArgs(name1: String, name2: String, activity: Any?, name3: String, name4: String, parentView: Any?) {
        // Each check throws from Intrinsics with the decoded name when its value is null. The
        // activity is checked first, and both names are decoded on every call, even when nothing
        // is null.
        Intrinsics.checkNotNullParameter(activity, Strings.decode(name1, name2))
        Intrinsics.checkNotNullParameter(parentView, Strings.decode(name3, name4))
    }

    @JvmStatic
    fun checkDisplayContext(name1: String, name2: String, activity: Any?, name3: String, name4: String, parentView: Any?) =
        checkViewArgs(name1, name2, activity, name3, name4, parentView)

    @JvmStatic
    fun check(name1: String, name2: String, activity: Any?, name3: String, name4: String, parentView: Any?) =
        checkViewArgs(name1, name2, activity, name3, name4, parentView)
}

/**
 * The top-level function and both other methods delegate unchanged.
 */
fun checkViewArgs(name1: String, name2: String, activity: Any?, name3: String, name4: String, parentView: Any?) =
    ViewArgChecker.checkViewArgs(name1, name2, activity, name3, name4, parentView)
