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
) {
    /** 按调用方的命名创建（NativeAdWrapper）：平台 ID 在第 4 位，广告位 ID 为 slotId */
    constructor(id: Int, slotId: String, providerId: String, platformId: Int, name: String, type: Int) :
        this(platformId = platformId, platformAppId = providerId, platformAdId = slotId, waterFallId = id, waterFallAdId = name, ecpm = type)

    companion object {
        /** 按 TopOn 信息流（NativeAdWrapper2）的命名创建：实际展示的网络、其广告位与瀑布流平台 */
        operator fun invoke(networkID: Int, networkName: String, networkUnitID: String?, waterfallId: Int, precision: String, cpm: Int) =
            AdInfo(platformId = networkID, platformAppId = networkName, platformAdId = networkUnitID, waterFallId = waterfallId, waterFallAdId = null, ecpm = cpm)
    }
}
