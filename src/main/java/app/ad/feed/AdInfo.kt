package app.ad.feed

/**
 * 广告平台信息。
 *
 * @property platformId      广告平台 ID
 * @property platformAppId   广告平台 AppId
 * @property platformAdId    广告平台广告位 ID（可空）
 * @property waterFallId     瀑布流 ID（可空）
 * @property waterFallAdId   瀑布流广告位 ID（可空）
 * @property ecpm            广告价格（ECPM）
 */
data class AdInfo(
    val platformId: Int,
    val platformAppId: String,
    val platformAdId: String?,
    val waterFallId: Int?,
    val waterFallAdId: String?,
    val ecpm: Int
)
