package EEffff327f5

/**
 * 广告加载失败时的信息
 */
data class AdErrorInfo(
    /**
     * 加载失败的mediationRit，可能为空
     */
    val mediationRit: String?,

    /**
     * adn名称
     */
    val adnName: String?,

    /**
     * 广告位类型
     */
    val adType: String?,

    val errCode: Int?,
    val errMsg: String?
)
