package IxveTor

/**
 * <pre>
 * 推送样式
 * </pre>
 */
data class PushStyle(
    /**
     * 样式别名
     */
    val alias: String?,

    /**
     * 直接资源地址
     */
    val iconUrl: String?,

    /**
     * [IntervalStyles] 的间隔时间
     */
    val interval: Int?,

    /**
     * 图文样式的权重
     */
    val weight: Int?,


    val target: String?,

    val scene: List<String>?,


    /**
     * 图文样式 title 可选
     */
    val titleList: List<String>?,

    /**
     * 图文样式 content 可选
     */
    val contentList: List<String>?
)
