package app.location

/**
 * @param needCache 设置是否开启缓存
 * @param once 设置是否单次定位
 * @param openGnss 设置是否开启GPS
 * @param needAddress 设置是否需要详细地址信息
 * @param interval 设置定位间隔
 */
data class LocationOption(
    private val openGnss: Boolean,
    private val once: Boolean,
    private val needAddress: Boolean,
    private val needCache: Boolean,
    private val interval: Int,
) {

    fun isOpenGnss(): Boolean {
       return openGnss
    }

    fun isOnce(): Boolean {
        return once
    }

    fun isNeedAddress(): Boolean {
        return needAddress
    }

    fun isNeedCache(): Boolean {
        return needCache
    }

    fun getIntervalValue(): Int {
        return interval
    }
}
