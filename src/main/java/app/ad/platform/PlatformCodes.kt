package app.ad.platform

/**
 * 广告平台代码常量与校验。
 */
object PlatformCodes {
    const val CODE_1 = 1
    const val CODE_2 = 2
    const val CODE_3 = 3
    const val CODE_4 = 4
    const val CODE_5 = 5
    const val CODE_6 = 6
    const val CODE_7 = 7
    const val CODE_8 = 8
    const val CODE_9 = 9
    const val CODE_10 = 10

    /**
     * Codes 1 to 10, and 1000 itself, fail isValidCode, since that check is strictly greater than
     * 1000.
     */
    const val CODE_1000 = 1000
    const val CODE_1001 = 1001
    const val CODE_1002 = 1002
    const val CODE_1003 = 1003

    /** 代码大于 1000 时返回 true，null 按 0 处理。 */
    fun isValidCode(platformCode: Int?): Boolean = (platformCode ?: 0) > 1000
}
