package IxveTor

/**
 * <pre>
 * 用户间隔时间内的推送样式
 * </pre>
 */
data class IntervalStyles(
    /**
     * 间隔时间
     */
    val interval: Int,

    /**
     * 这个间隔时间内的[PushStyle]
     */
    val styles: List<PushStyle?>?
)
