/*
 * Checks that three string arguments are non-null. checkNonNullStrings does the work, and every
 * other method passes its nine arguments unchanged to it, so they differ only in name.
 */
package ad.cache

import app.util.StringDecoder as Strings
import kotlin.jvm.internal.Intrinsics

object NullChecks {
    /** 判空方法 */
    @JvmStatic
    fun checkNonNullStrings(
        prefix1: String?,
        prefix2: String?,
        value1: String?,
        prefix3: String?,
        prefix4: String?,
        value2: String?,
        prefix5: String?,
        prefix6: String?,
        fallback: String?,
    ) {
        // Each parameter name is built from a pair of prefixes, with null prefixes turned into
        // empty strings. The name is built before the check, so decode runs even when the value is
        // present.
        Intrinsics.checkNotNullParameter(value1, Strings.decode(prefix1.orEmpty(), prefix2.orEmpty()))
        Intrinsics.checkNotNullParameter(value2, Strings.decode(prefix3.orEmpty(), prefix4.orEmpty()))
        // The checks run in the order value1, value2, fallback. The first null throws a
        // NullPointerException from Intrinsics, and the remaining values are not checked.
        Intrinsics.checkNotNullParameter(fallback, Strings.decode(prefix5.orEmpty(), prefix6.orEmpty()))
    }

    /** 判空（SplashAdDialog 上报奖励前） */
    @JvmStatic
    fun nonNullOrThrowStrings(
        prefix1: String?, prefix2: String?, value1: String?, prefix3: String?, prefix4: String?,
        value2: String?, prefix5: String?, prefix6: String?, fallback: String?,
    ) = checkNonNullStrings(prefix1, prefix2, value1, prefix3, prefix4, value2, prefix5, prefix6, fallback)

    /** 上报奖励前的判空（AdEventReporter.report） */
    @JvmStatic
    fun report(
        prefix1: String?, prefix2: String?, value1: String?, prefix3: String?, prefix4: String?,
        value2: String?, prefix5: String?, prefix6: String?, fallback: String?,
    ) = checkNonNullStrings(prefix1, prefix2, value1, prefix3, prefix4, value2, prefix5, prefix6, fallback)

    /**
     * Same contract as checkNonNullStrings: prefix1 and prefix2 name value1, prefix3 and prefix4
     * name value2, and prefix5 and prefix6 name fallback.
     */
    @JvmStatic
    fun check(
        prefix1: String?, prefix2: String?, value1: String?, prefix3: String?, prefix4: String?,
        value2: String?, prefix5: String?, prefix6: String?, fallback: String?,
    ) = checkNonNullStrings(prefix1, prefix2, value1, prefix3, prefix4, value2, prefix5, prefix6, fallback)

    /**
     * Writes no log; it only runs the same three checks and returns Unit.
     */
    @JvmStatic
    fun onLog(
        prefix1: String?, prefix2: String?, value1: String?, prefix3: String?, prefix4: String?,
        value2: String?, prefix5: String?, prefix6: String?, fallback: String?,
    ) = checkNonNullStrings(prefix1, prefix2, value1, prefix3, prefix4, value2, prefix5, prefix6, fallback)

    /**
     * Alias of checkNonNullStrings; a null in value1, value2 or fallback throws.
     */
    @JvmStatic
    fun nonNullStrings(
        prefix1: String?, prefix2: String?, value1: String?, prefix3: String?, prefix4: String?,
        value2: String?, prefix5: String?, prefix6: String?, fallback: String?,
    ) = checkNonNullStrings(prefix1, prefix2, value1, prefix3, prefix4, value2, prefix5, prefix6, fallback)

    /** 判空（奖励回调里的 requireAll 形式） */
    @JvmStatic
    fun requireAll(
        prefix1: String?, prefix2: String?, value1: String?, prefix3: String?, prefix4: String?,
        value2: String?, prefix5: String?, prefix6: String?, fallback: String?,
    ) = checkNonNullStrings(prefix1, prefix2, value1, prefix3, prefix4, value2, prefix5, prefix6, fallback)

    /** 判空（InterstitialActivity 上报奖励前） */
    @JvmStatic
    fun isEmptyStrings(
        prefix1: String?, prefix2: String?, value1: String?, prefix3: String?, prefix4: String?,
        value2: String?, prefix5: String?, prefix6: String?, fallback: String?,
    ) = checkNonNullStrings(prefix1, prefix2, value1, prefix3, prefix4, value2, prefix5, prefix6, fallback)

    /**
     * Another alias with the same nine-argument order and the same checks.
     */
    @JvmStatic
    fun checkArgs(
        prefix1: String?, prefix2: String?, value1: String?, prefix3: String?, prefix4: String?,
        value2: String?, prefix5: String?, prefix6: String?, fallback: String?,
    ) = checkNonNullStrings(prefix1, prefix2, value1, prefix3, prefix4, value2, prefix5, prefix6, fallback)
}
